package com.hihonor.sceneservice.core.infrastructure.entity.req

/**
 * 本地自动化离线的action检测的上报类
 *
 */
data class LocalScheduleOfflineActionLog(
    var actionId: String,

    var type:String,

    var status: String,

    var failedCode: String? = null,

    var failedReason: String? = null,

    var updateTime: Long
)
