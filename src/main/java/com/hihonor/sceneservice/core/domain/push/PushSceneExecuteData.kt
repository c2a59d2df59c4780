package com.hihonor.sceneservice.core.domain.push

import androidx.annotation.Keep

/**
 * push 场景执行结果推送BodyString
 *
 * @property data 数据
 * @property type 类型
 */
@Keep
data class PushSceneExecuteData(
    val data: SceneExecuteData?,
    val type: String
)
