/*
 * Trigger subtype that Jackson builds for triggerType "OpenEyesProtectMode". Its constructor
 * stores that name on the instance.
 */
package com.hihonor.sceneservice.core.infrastructure.entity.cloud;

import androidx.annotation.Keep;

import com.fasterxml.jackson.annotation.JsonTypeName;

@JsonTypeName("OpenEyesProtectMode")
@Keep
public final class AutoPushOpenEyesProtectModeTrigger extends AbstractAutoPushTrigger {
    public AutoPushOpenEyesProtectModeTrigger() {
        setTriggerType("OpenEyesProtectMode");
    }
}
