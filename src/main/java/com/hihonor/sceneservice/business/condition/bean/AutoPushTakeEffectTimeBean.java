/*
 * Mutable data holder for an auto-push condition's timing settings: push id, reset id, condition
 * type, day interval, push limit and a remind start and end time. It has only plain getters and
 * setters. @Keep makes R8 keep the class and its members under their names.
 */
package com.hihonor.sceneservice.business.condition.bean;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

@Keep
public final class AutoPushTakeEffectTimeBean {
    
    private static final String TAG = "AutoPushTakeEffectTimeBean";
    
    public static final Companion Companion = new Companion();
    
    /**
     * Every field is nullable and stays null until a setter or a mapper fills it.
     */
    @Nullable
    private String conditionType;
    
    @Nullable
    private Integer intervalDayNum;
    
    @Nullable
    private String pushId;
    
    @Nullable
    private Integer pushLimitNum;
    
    @Nullable
    private String reSetId;
    
    /**
     * The times are kept as raw strings; nothing here parses them or checks that the start
     * precedes the end.
     */
    @Nullable
    private String remindEndTime;
    
    @Nullable
    private String remindStartTime;
    
    @Nullable
    public final String getConditionType() {
        return conditionType;
    }
    
    @Nullable
    public final Integer getIntervalDayNum() {
        return intervalDayNum;
    }
    
    @Nullable
    public final String getPushId() {
        return pushId;
    }
    
    @Nullable
    public final Integer getPushLimitNum() {
        return pushLimitNum;
    }
    
    @Nullable
    public final String getReSetId() {
        return reSetId;
    }
    
    @Nullable
    public final String getRemindEndTime() {
        return remindEndTime;
    }
    
    @Nullable
    public final String getRemindStartTime() {
        return remindStartTime;
    }
    
    /**
     * Setters accept null and overwrite without validation.
     */
    public final void setConditionType(@Nullable String conditionType) {
        this.conditionType = conditionType;
    }
    
    public final void setIntervalDayNum(@Nullable Integer intervalDayNum) {
        this.intervalDayNum = intervalDayNum;
    }
    
    public final void setPushId(@Nullable String pushId) {
        this.pushId = pushId;
    }
    
    public final void setPushLimitNum(@Nullable Integer pushLimitNum) {
        this.pushLimitNum = pushLimitNum;
    }
    
    public final void setReSetId(@Nullable String reSetId) {
        this.reSetId = reSetId;
    }
    
    public final void setRemindEndTime(@Nullable String remindEndTime) {
        this.remindEndTime = remindEndTime;
    }
    
    public final void setRemindStartTime(@Nullable String remindStartTime) {
        this.remindStartTime = remindStartTime;
    }
    
    public static final class Companion{}
}
