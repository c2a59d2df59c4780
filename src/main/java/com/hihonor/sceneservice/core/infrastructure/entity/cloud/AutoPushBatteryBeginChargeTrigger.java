/*
 * Trigger subtype that Jackson builds for triggerType "BatteryBeginCharge". Its constructor
 * records that name on the instance.
 */
package com.hihonor.sceneservice.core.infrastructure.entity.cloud;

import androidx.annotation.Keep;

import com.fasterxml.jackson.annotation.JsonTypeName;

@JsonTypeName("BatteryBeginCharge")
@Keep
public final class AutoPushBatteryBeginChargeTrigger extends AbstractAutoPushTrigger {
    public AutoPushBatteryBeginChargeTrigger() {
        setTriggerType("BatteryBeginCharge");
    }
}
