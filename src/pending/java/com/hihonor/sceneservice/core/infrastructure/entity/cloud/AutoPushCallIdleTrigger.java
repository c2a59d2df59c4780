package com.hihonor.sceneservice.core.infrastructure.entity.cloud;

import androidx.annotation.Keep;

import unnamed.TypeLabel;

@TypeLabel("CallIdle")
@Keep
public final class AutoPushCallIdleTrigger extends AbstractAutoPushTrigger {
    public AutoPushCallIdleTrigger() {
        // Keeps triggerType equal to the subtype name even if the input omits it.
        setTriggerType("CallIdle");
    }
}
