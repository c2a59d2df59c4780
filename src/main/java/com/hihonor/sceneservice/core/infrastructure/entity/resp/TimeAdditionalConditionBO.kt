/*
 * Time-based additional condition read by Jackson; every property is nullable and defaults to
 * null, so any key absent from the JSON stays null.
 */
package com.hihonor.sceneservice.core.infrastructure.entity.resp

import com.fasterxml.jackson.annotation.JsonTypeName
import com.fasterxml.jackson.annotation.JsonIgnoreProperties

/**
 * Names this subtype "time" for Jackson; unknown JSON keys are skipped rather than failing
 * deserialization.
 */
@JsonTypeName("time")
@JsonIgnoreProperties(ignoreUnknown = true)
class TimeAdditionalConditionBO : AbstractAdditionalCondition() {

    var cron: String? = null
    var repeat: String? = null
    var startTime: String? = null
    var endTime: String? = null
    var limits: String? = null
    var timeRangeList: List<TimeRange>? = null

    var daysOfWeek: String? = null
    var period: Long? = null
    var month: Int? = null
    var year: Int? = null
    var day: Int? = null
    var effectiveState: String? = null

    data class TimeRange(
        // Start time
        val startTime: String? = null,
        // End time
        val endTime: String? = null
    )

}
