/*
 * Trigger subtype that Jackson builds for triggerType "ExitApp". Its constructor stores that name
 * on the instance.
 */
package com.hihonor.sceneservice.core.infrastructure.entity.cloud;

import androidx.annotation.Keep;

import com.fasterxml.jackson.annotation.JsonTypeName;

@JsonTypeName("ExitApp")
@Keep
public final class AutoPushExitAppTrigger extends AbstractAutoPushTrigger {
    public AutoPushExitAppTrigger() {
        setTriggerType("ExitApp");
    }
}
