/*
 * Time-based condition read under the "time" type name. It carries an interval in days, a push
 * limit, a reset id, and a reminder start and end given as strings. All five fields are nullable
 * and start null, so an omitted value stays null rather than zero or empty.
 */
package com.hihonor.sceneservice.core.infrastructure.entity.cloud;

import androidx.annotation.Keep;

import com.fasterxml.jackson.annotation.JsonTypeName;

@JsonTypeName("time")
@Keep
public final class TimeAutoPushCondition extends AbstractAutoPushCondition {
    private Integer intervalDayNum;
    private Integer pushLimitNum;
    private String reSetId;
    private String remindEndTime;
    private String remindStartTime;

    {
        // Setting the type here tags objects built in code with the same "time" name that the type
        // annotation uses.
        setConditionType("time");
    }

    public final Integer getIntervalDayNum() {
        return this.intervalDayNum;
    }

    public final void setIntervalDayNum(Integer intervalDayNum) {
        this.intervalDayNum = intervalDayNum;
    }

    public final Integer getPushLimitNum() {
        return this.pushLimitNum;
    }

    public final void setPushLimitNum(Integer pushLimitNum) {
        this.pushLimitNum = pushLimitNum;
    }

    public final String getReSetId() {
        return this.reSetId;
    }

    public final void setReSetId(String reSetId) {
        this.reSetId = reSetId;
    }

    public final String getRemindEndTime() {
        return this.remindEndTime;
    }

    public final void setRemindEndTime(String remindEndTime) {
        this.remindEndTime = remindEndTime;
    }

    public final String getRemindStartTime() {
        return this.remindStartTime;
    }

    public final void setRemindStartTime(String remindStartTime) {
        this.remindStartTime = remindStartTime;
    }
}
