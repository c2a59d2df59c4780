package com.hihonor.sceneservice.core.infrastructure.entity.cloud;

import androidx.annotation.Keep;

import unnamed.SubTypes;
import unnamed.TypeInfo;
import unnamed.KotlinIntrinsics;

/**
 * The triggerType property picks one of these seven subtypes by name, and an unlisted name falls
 * back to UnknownTrigger.
 */
@SubTypes({@SubTypes.Type(name = "BatteryBeginCharge", value = AutoPushBatteryBeginChargeTrigger.class),
        @SubTypes.Type(name = "BatteryFullCharge", value = AutoPushBatteryFullChargeTrigger.class),
        @SubTypes.Type(name = "OpenApp", value = AutoPushOpenAppTrigger.class),
        @SubTypes.Type(name = "ExitApp", value = AutoPushExitAppTrigger.class),
        @SubTypes.Type(name = "CallIdle", value = AutoPushCallIdleTrigger.class),
        @SubTypes.Type(name = "BelowSpecifiedValue", value = AutoPushBatteryBelowSpecifiedValueTrigger.class),
        @SubTypes.Type(name = "OpenEyesProtectMode", value = AutoPushOpenEyesProtectModeTrigger.class)})
@TypeInfo(use = TypeInfo.Id.NAME, include = TypeInfo.Inclusion.PROPERTY, property = "triggerType", defaultImpl = UnknownTrigger.class)
@Keep
public abstract class AbstractAutoPushTrigger {
    private String param;
    // Defaults to "" and the setter refuses null. param has no default and stays null unless set.
    private String triggerType = "";

    public final String getParam() {
        return this.param;
    }

    public final String getTriggerType() {
        return this.triggerType;
    }

    public final void setParam(String str) {
        this.param = str;
    }

    public final void setTriggerType(String str) {
        KotlinIntrinsics.checkNotNullParameter(str, "<set-?>");
        this.triggerType = str;
    }
}
