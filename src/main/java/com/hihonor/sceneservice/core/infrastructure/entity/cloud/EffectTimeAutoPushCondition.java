/*
 * Condition subtype that Jackson builds when conditionType is "effectTime". It describes when a
 * push may take effect: calendar parts (year, month, day), weekday and repeat strings, an
 * effective state and a list of TimeRange periods. The code here neither parses nor checks any of
 * them.
 */
package com.hihonor.sceneservice.core.infrastructure.entity.cloud;

import androidx.annotation.Keep;

import java.util.List;

import com.fasterxml.jackson.annotation.JsonTypeName;
import com.hihonor.sceneservice.core.infrastructure.entity.resp.TimeAdditionalConditionBO.TimeRange;

@JsonTypeName("effectTime")
@Keep
public final class EffectTimeAutoPushCondition extends AbstractAutoPushCondition {
    /**
     * Year, month and day are boxed Integers. An omitted part reads as null rather than 0, which
     * lets callers tell "unset" apart from a value.
     */
    private Integer day;
    private String daysOfWeek;
    private String effectiveState;
    private Integer month;
    private String repeat;
    /**
     * List of TimeRange values. It is null when no periods are given, and an empty list is kept as
     * given.
     */
    private List<TimeRange> timePeriodList;
    private Integer year;

    /**
     * Stores "effectTime" as the condition type, because Jackson does not pass the type property
     * to this field.
     */
    public EffectTimeAutoPushCondition() {
        setConditionType("effectTime");
    }

    public final Integer getDay() {
        return this.day;
    }

    public final String getDaysOfWeek() {
        return this.daysOfWeek;
    }

    public final String getEffectiveState() {
        return this.effectiveState;
    }

    public final Integer getMonth() {
        return this.month;
    }

    public final String getRepeat() {
        return this.repeat;
    }

    public final List<TimeRange> getTimePeriodList() {
        return this.timePeriodList;
    }

    public final Integer getYear() {
        return this.year;
    }

    public final void setDay(Integer day) {
        this.day = day;
    }

    public final void setDaysOfWeek(String daysOfWeek) {
        this.daysOfWeek = daysOfWeek;
    }

    public final void setEffectiveState(String effectiveState) {
        this.effectiveState = effectiveState;
    }

    public final void setMonth(Integer month) {
        this.month = month;
    }

    public final void setRepeat(String repeat) {
        this.repeat = repeat;
    }

    public final void setTimePeriodList(List<TimeRange> timePeriodList) {
        this.timePeriodList = timePeriodList;
    }

    public final void setYear(Integer year) {
        this.year = year;
    }
}
