/*
 * Base type for the triggers of a push item. Jackson reads "triggerType" and maps each of the
 * seven listed names to its trigger subclass, using UnknownTrigger for anything else. Every
 * subclass shown writes its own name through setTriggerType in its constructor. That way the field
 * matches the subtype even though Jackson does not fill it during deserialization.
 */
package com.hihonor.sceneservice.core.infrastructure.entity.cloud;

import unnamed.KotlinIntrinsics;
import androidx.annotation.Keep;

import com.fasterxml.jackson.annotation.JsonSubTypes;
import com.fasterxml.jackson.annotation.JsonTypeInfo;

@JsonSubTypes({@JsonSubTypes.Type(name = "BatteryBeginCharge", value = AutoPushBatteryBeginChargeTrigger.class),
        @JsonSubTypes.Type(name = "BatteryFullCharge", value = AutoPushBatteryFullChargeTrigger.class),
        @JsonSubTypes.Type(name = "OpenApp", value = AutoPushOpenAppTrigger.class),
        @JsonSubTypes.Type(name = "ExitApp", value = AutoPushExitAppTrigger.class),
        @JsonSubTypes.Type(name = "CallIdle", value = AutoPushCallIdleTrigger.class),
        @JsonSubTypes.Type(name = "BelowSpecifiedValue", value = AutoPushBatteryBelowSpecifiedValueTrigger.class),
        @JsonSubTypes.Type(name = "OpenEyesProtectMode", value = AutoPushOpenEyesProtectModeTrigger.class)})
@JsonTypeInfo(use = JsonTypeInfo.Id.NAME, include = JsonTypeInfo.As.PROPERTY, property = "triggerType", defaultImpl = UnknownTrigger.class)
@Keep
public abstract class AbstractAutoPushTrigger {
    // Extra per-trigger value with no default, so it stays null unless the input supplies it.
    private String param;
    // Starts as an empty string and can only be changed through the null-checked setter, so the
    // getter does not return null.
    private String triggerType = "";

    public final String getParam() {
        return this.param;
    }

    public final String getTriggerType() {
        return this.triggerType;
    }

    public final void setParam(String param) {
        this.param = param;
    }

    public final void setTriggerType(String triggerType) {
        // Refuses a null argument, which keeps triggerType non-null.
        KotlinIntrinsics.checkNotNullParameter(triggerType, "<set-?>");
        this.triggerType = triggerType;
    }
}
