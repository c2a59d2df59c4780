/*
 * Trigger subtype that Jackson builds for triggerType "BelowSpecifiedValue". Its constructor
 * records that name, and any threshold travels in the inherited param.
 */
package com.hihonor.sceneservice.core.infrastructure.entity.cloud;

import androidx.annotation.Keep;

import com.fasterxml.jackson.annotation.JsonTypeName;

@JsonTypeName("BelowSpecifiedValue")
@Keep
public final class AutoPushBatteryBelowSpecifiedValueTrigger extends AbstractAutoPushTrigger {
    public AutoPushBatteryBelowSpecifiedValueTrigger() {
        setTriggerType("BelowSpecifiedValue");
    }
}
