package com.hihonor.sceneservice.core.infrastructure.entity.req

/**
 * 自动化离线的action检测的类。
 *
 */
data class OfflineActionLog(
    var actionId: String,

    var status: String,

    var message: String,

    var failedCode: String? = null,

    var failedReason: String? = null,

    var updateTime: Long
)
