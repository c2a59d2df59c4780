/*
 * Trigger subtype that Jackson builds for triggerType "CallIdle". Its constructor stores that name
 * on the instance.
 */
package com.hihonor.sceneservice.core.infrastructure.entity.cloud;

import androidx.annotation.Keep;

import com.fasterxml.jackson.annotation.JsonTypeName;

@JsonTypeName("CallIdle")
@Keep
public final class AutoPushCallIdleTrigger extends AbstractAutoPushTrigger {
    public AutoPushCallIdleTrigger() {
        setTriggerType("CallIdle");
    }
}
