package com.hihonor.sceneservice.core.domain.push

import androidx.annotation.Keep

/**
 * push 云端场景变更推送BodyString
 *
 * @property data 数据
 * @property type 类型
 */
@Keep
data class PushSceneSyncData(
    val data: SceneSyncData?,
    val type: String
)
