/*
 * Holds an auto-push time-window setting and checks its fields against constraints declared as
 * annotations on those fields. Each xxxIsValid method passes a field name and value to a private
 * helper. The helper finds the field by reflection, reads its RegexPattern or Max/Min annotations,
 * and tests the value. A field without those annotations passes, while a null value on an
 * annotated field fails.
 */
package com.hihonor.sceneservice.business.condition.bean

import androidx.annotation.Keep
import java.util.regex.Pattern
import unnamed.Max
import unnamed.Min
import unnamed.RegexPattern
import unnamed.SceneLog

@Keep
class AutoPushTakeEffectTime2Bean {
    /**
     * The pattern accepts exactly "all" or "part".
     */
    @field:RegexPattern(regexp = "al{2}|part")
    var effectiveState: String? = null

    var repeat: String? = null

    /**
     * The 1 to 31 bound is checked alone, and dayIsValid does not compare it with month.
     */
    @field:Max(31)
    @field:Min(1)
    var day: Int? = null

    @field:Max(12)
    @field:Min(1)
    var month: Int? = null

    var year: Int? = null

    /**
     * This accepts one to seven comma-separated digits from 1 to 7, such as "1,3,5".
     */
    @field:RegexPattern(regexp = "([1-7],){0,6}[1-7]")
    var daysOfWeek: String? = null

    var timePeriodList: List<TimeRange>? = null

    private val tag = TAG

    @Keep
    data class TimeRange(
        val startTime: String? = null,
        val endTime: String? = null
    )

    /**
     * Field names come from property references, so the reflective lookup follows any renaming of
     * the property.
     */
    fun effectiveStateIsValid() = isValidByPatternAnnotation(fieldName =
    AutoPushTakeEffectTime2Bean::effectiveState.name, effectiveState)

    fun effectiveStateIsAll() = "all" == effectiveState

    fun dayIsValid() = isValidByMaxMinAnnotation(fieldName =
    AutoPushTakeEffectTime2Bean::day.name, day)

    fun monthIsValid() = isValidByMaxMinAnnotation(fieldName =
    AutoPushTakeEffectTime2Bean::month.name, month)

    fun daysOfWeekIsValid() = isValidByPatternAnnotation(fieldName =
    AutoPushTakeEffectTime2Bean::daysOfWeek.name, daysOfWeek)

    private fun isValidByPatternAnnotation(fieldName: String, value: String?): Boolean {
        val field = AutoPushTakeEffectTime2Bean::class.java.getDeclaredField(fieldName)
        field.isAccessible = true
        // If the field has no RegexPattern, the value is accepted without checking whether it is
        // null.
        val annotation = field.getAnnotation(RegexPattern::class.java) ?: return true
        if (value == null) {
            SceneLog.logWarn(tag, "isValidByPatternAnnotation:fieldName=$fieldName")
            return false
        }
        val regexp = annotation.regexp
        val pattern = Pattern.compile(regexp)
        val matcher = pattern.matcher(value)
        // matches() needs the whole string to fit, so "alls" fails the effectiveState pattern.
        return matcher.matches()
    }

    private fun isValidByMaxMinAnnotation(fieldName: String, value: Int?): Boolean {
        val field = AutoPushTakeEffectTime2Bean::class.java.getDeclaredField(fieldName)
        field.isAccessible = true
        val maxAnnotation = field.getAnnotation(Max::class.java)
        val minAnnotation = field.getAnnotation(Min::class.java)
        if (maxAnnotation == null && minAnnotation == null) return true
        if (value == null) {
            SceneLog.logWarn(tag, "isValidByMaxMinAnnotation:fieldName=$fieldName")
            return false
        }
        // flag is true when the value is out of bounds. For example, with Min 1 and Max 31, day=0
        // gives 0 < 1, so the check fails, and day=31 passes both bounds.
        val flag = if (minAnnotation != null && maxAnnotation != null) {
            value < minAnnotation.value || value > maxAnnotation.value
        } else if (minAnnotation == null && maxAnnotation != null) {
            value > maxAnnotation.value
        } else minAnnotation != null && value < minAnnotation.value
        return !flag
    }

    /**
     * The hand-written toString lists the data fields only and leaves out tag.
     */
    override fun toString(): String =
        "AutoPushTakeEffectTime2Bean(effectiveState=$effectiveState, repeat=$repeat, day=$day, " +
            "month=$month, year=$year, daysOfWeek=$daysOfWeek, timePeriodList=$timePeriodList)"

    companion object {
        private const val TAG = "AutoPushTakeEffectTime2Bean"
    }
}
