/*
 * Trigger subtype that Jackson builds for triggerType "BatteryFullCharge". Its constructor stores
 * that same name on the instance.
 */
package com.hihonor.sceneservice.core.infrastructure.entity.cloud;

import androidx.annotation.Keep;

import com.fasterxml.jackson.annotation.JsonTypeName;

@JsonTypeName("BatteryFullCharge")
@Keep
public final class AutoPushBatteryFullChargeTrigger extends AbstractAutoPushTrigger {
    public AutoPushBatteryFullChargeTrigger() {
        setTriggerType("BatteryFullCharge");
    }
}
