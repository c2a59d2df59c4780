package com.hihonor.sceneservice.core.domain.push

import androidx.annotation.Keep

/**
 * 场景数据同步承担数据
 *
 * @property sceneId 场景ID
 */
@Keep
data class SceneSyncData(
    val sceneId: String
)
