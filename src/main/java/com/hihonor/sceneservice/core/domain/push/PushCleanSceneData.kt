package com.hihonor.sceneservice.core.domain.push

import androidx.annotation.Keep

/**
 * push 删除场景推送BodyString
 *
 * @property data 数据
 * @property type 类型
 */
@Keep
data class PushCleanSceneData(
    val data: CleanSceneData?,
    val type: String
)
