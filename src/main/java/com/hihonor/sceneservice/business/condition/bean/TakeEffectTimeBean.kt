/*
 * Holds one scene condition's effective-time settings and checks single fields against the regex
 * or bound annotations declared on them. Each public validity method passes a field name and its
 * value to one of two private helpers. The helper finds the field by reflection, reads its
 * annotation and tests the value, so the annotation on a field defines its rule. checkLimitsPeriod
 * separately throws when sceneId or a positive period is missing.
 */
package com.hihonor.sceneservice.business.condition.bean

import androidx.annotation.Keep
import java.util.regex.Pattern
import unnamed.Max
import unnamed.Min
import unnamed.RegexPattern
import unnamed.SceneLog

/**
 * Take effect time bean.
 */
@Keep
class TakeEffectTimeBean {
    /**
     * Scene ID
     */
    var sceneId: String? = null

    /**
     * Condition key
     */
    var eventKey: String? = null

    /**
     * "all" or "part"
     */
    @RegexPattern(regexp = "al{2}|part")
    var effectiveState: String? = null

    /**
     * End time
     */
    @RegexPattern(regexp = "^([0-1]?[0-9]|2[0-3]):([0-5][0-9])$")
    var endTime: String? = null

    /**
     * Start time
     */
    @RegexPattern(regexp = "^([0-1]?[0-9]|2[0-3]):([0-5][0-9])$")
    var startTime: String? = null

    /**
     * Cron expression.
     */
    var cron: String? = null

    /**
     * Repeat setting.
     */
    var repeat: String? = null

    /**
     * Day: [1, 31]
     */
    @Min(1)
    @Max(31)
    var day: Int? = null

    /**
     * Month: [1, 12]
     */
    @Min(1)
    @Max(12)
    var month: Int? = null

    /**
     * Year
     */
    var year: Int? = null

    /**
     * Comma-separated days of week, each in [1, 7]
     */
    @RegexPattern(regexp = "([1-7],){0,6}[1-7]")
    var daysOfWeek: String? = null

    /**
     * Limited frequency policy.
     * The default value is 0.
     */
    var limits: String = "0"

    /**
     * If limits is not 0, the period field must be set and valid.
     */
    var period: Long? = null

    /**
     * Time range list.
     */
    var timeRangeList: List<TimeRange>? = null

    /**
     * @suppress
     */
    @Keep
    data class TimeRange(
        val startTime: String? = null,
        val endTime: String? = null
    )

    /**
     * Is multi time range.
     */
    fun isMultiTimeRange(): Boolean {
        /**
         * True only for a non-null list with at least one entry; a null list and an empty list
         * both give false.
         */
        return timeRangeList?.isNotEmpty() == true
    }

    /**
     * @suppress
     */
    fun effectiveStateIsValid(): Boolean {
        return isValidByPatternAnnotation("effectiveState", effectiveState)
    }

    /**
     * @suppress
     */
    fun startTimeIsValid(): Boolean {
        return isValidByPatternAnnotation("startTime", startTime)
    }

    /**
     * @suppress
     */
    fun endTimeIsValid(): Boolean {
        return isValidByPatternAnnotation("endTime", endTime)
    }

    /**
     * @suppress
     */
    fun effectiveStateIsAll(): Boolean {
        // Exact, case-sensitive match, so a null, "part" or "ALL" value gives false.
        return "all" == effectiveState
    }

    /**
     * @suppress
     */
    fun monthIsValid(): Boolean {
        return isValidByMaxMinAnnotation("month", month)
    }

    /**
     * @suppress
     */
    fun dayIsValid(): Boolean {
        return isValidByMaxMinAnnotation("day", day)
    }

    /**
     * @suppress
     */
    fun daysOfWeekIsValid(): Boolean {
        // For example "1,3,5" and "7" pass, while "1,3,", "0" and "8" fail, because the whole
        // string must match and at most seven entries are allowed.
        return isValidByPatternAnnotation("daysOfWeek", daysOfWeek)
    }

    /**
     * Returns true without looking at the value when the field has no RegexPattern, and false with
     * a warning when it has one but the value is null.
     */
    private fun isValidByPatternAnnotation(fieldName: String, value: String?): Boolean {
        // The name string must match a declared property's backing field exactly, so renaming a
        // property without updating its caller's string makes getDeclaredField throw
        // NoSuchFieldException.
        val field = javaClass.getDeclaredField(fieldName)
        field.isAccessible = true
        val patternAnnotation = field.getAnnotation<RegexPattern>(RegexPattern::class.java) ?: return true
        if (value == null) {
            SceneLog.logWarn(tag, "isValidByPatternAnnotation:fieldName=$fieldName")
            return false
        }
        // matches() requires the whole value to fit, so for startTime "9:05" and "23:59" pass
        // while "24:00" and "9:5" fail.
        return Pattern.compile(patternAnnotation.regexp).matcher(value).matches()
    }

    /**
     * A field with neither Min nor Max is valid even when null; with either annotation present, a
     * null value is invalid and logged.
     */
    private fun isValidByMaxMinAnnotation(fieldName: String, value: Int?): Boolean {
        val field = javaClass.getDeclaredField(fieldName)
        field.isAccessible = true
        val max = field.getAnnotation<Max>(Max::class.java)
        val min = field.getAnnotation<Min>(Min::class.java)

        if (min != null || max != null) {
            return if (value == null) {
                SceneLog.logWarn(tag, "isValidByMaxMinAnnotation:fieldName=$fieldName")
                false
            } else {
                // Valid unless the value lies outside the annotated bounds
                !when {
                    // For example, month = 13 with Min(1) and Max(12) makes this true, so the
                    // negation returns false; month = 12 gives false here and is valid, because
                    // both bounds are inclusive.
                    min != null && max != null -> value < min.value || value > max.value
                    min == null && max != null -> value > max.value
                    min != null -> value < min.value
                    else -> false
                }
            }
        }

        return true
    }

    /**
     * Check limits period
     */
    public fun checkLimitsPeriod() {
        // Checks only sceneId and period and never reads limits; a null sceneId, a null period or
        // a period of 0 or below throws, so period = 0 fails while period = 1 passes.
        if (sceneId == null || period == null || period!! <= 0) {
            SceneLog.logVerbose(
                tag,
                "checkLimitsPeriod: sceneId = " + this.sceneId + ", period = " + this.period
            )
            throw IllegalArgumentException("period must valid when limits is not 0, #${this.period}")
        }
    }

    public override fun toString(): String {
        return "TakeEffectTimeBean(" +
            "tag='$tag', " +
            "sceneId=$sceneId, " +
            "eventKey=$eventKey, " +
            "effectiveState=$effectiveState, " +
            "endTime=$endTime, " +
            "startTime=$startTime, " +
            "cron=$cron, " +
            "repeat=$repeat, " +
            "day=$day, " +
            "month=$month, " +
            "year=$year, " +
            "daysOfWeek=$daysOfWeek, " +
            "limits='$limits', " +
            "period=$period, " +
            "timeRangeList=$timeRangeList)"
    }

    private val tag = "TakeEffectTimeBean"

    public companion object {
        private const val TAG: String = "TakeEffectTimeBean"
    }
}
