package com.hihonor.sceneservice.core.domain.action

import androidx.annotation.Keep
import com.hihonor.sceneservice.core.domain.execute.ActionLog

/**
 * 延迟action数据
 */
@Keep
data class DelayActionData(
    val actionId: String?,
    val type: String?,
    val actionLogId: String?,
    val eventId: String?,
    val actionSource: String = "auto",
    val pageType: String = "home_page",
    val delayTimeData: DelayTimeData = DelayTimeData(),
    val sceneTraceId: String? = "",
    val sceneId: String? = "",
    val actionTraceId: String? = "",
    val sceneLogId: String? = "",
    val actionLogList: List<ActionLog>? = null
)
