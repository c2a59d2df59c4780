/*
 * Trigger subtype that Jackson builds for triggerType "OpenApp". Its constructor stores that name
 * on the instance.
 */
package com.hihonor.sceneservice.core.infrastructure.entity.cloud;

import androidx.annotation.Keep;

import com.fasterxml.jackson.annotation.JsonTypeName;

@JsonTypeName("OpenApp")
@Keep
public final class AutoPushOpenAppTrigger extends AbstractAutoPushTrigger {
    public AutoPushOpenAppTrigger() {
        setTriggerType("OpenApp");
    }
}
