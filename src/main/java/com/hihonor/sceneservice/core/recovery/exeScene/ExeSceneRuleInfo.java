/*
 * Rule settings for the "exe_history" rule type, adding a serial count, key, fence key, gap and
 * holiday flag to BaseRuleInfo; the constructor sets the type and defaults of serial 3, gap 1 and
 * key "trigger_type", while fenceKey starts null and holiday false.
 */
package com.hihonor.sceneservice.core.recovery.exeScene;

import kotlin.jvm.internal.Intrinsics;

import androidx.annotation.Keep;

import com.hihonor.sceneservice.core.recovery.base.rule.BaseRuleInfo;


@Keep
public final class ExeSceneRuleInfo extends BaseRuleInfo {
    private int serial;
    private String key;
    private String fenceKey;
    private int gap;
    private boolean holiday;

    public ExeSceneRuleInfo() {
        setType("exe_history");
        this.serial = 3;
        this.gap = 1;
        this.key = "trigger_type";
    }

    public final String getFenceKey() {
        return this.fenceKey;
    }

    public final int getGap() {
        return this.gap;
    }

    public final boolean getHoliday() {
        return this.holiday;
    }

    public final String getKey() {
        return this.key;
    }

    public final int getSerial() {
        return this.serial;
    }

    public final void setFenceKey(String fenceKey) {
        this.fenceKey = fenceKey;
    }

    public final void setGap(int gap) {
        this.gap = gap;
    }

    public final void setHoliday(boolean holiday) {
        this.holiday = holiday;
    }

    public final void setKey(String key) {
        // A null argument throws here. Because the constructor also sets a value, getKey never
        // returns null.
        Intrinsics.checkNotNullParameter(key, "<set-?>");
        this.key = key;
    }

    public final void setSerial(int serial) {
        this.serial = serial;
    }
}
