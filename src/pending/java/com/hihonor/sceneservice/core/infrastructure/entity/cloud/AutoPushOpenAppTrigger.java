package com.hihonor.sceneservice.core.infrastructure.entity.cloud;

import androidx.annotation.Keep;

import unnamed.TypeLabel;

@TypeLabel("OpenApp")
@Keep
public final class AutoPushOpenAppTrigger extends AbstractAutoPushTrigger {
    public AutoPushOpenAppTrigger() {
        // Keeps triggerType equal to the subtype name even if the input omits it.
        setTriggerType("OpenApp");
    }
}
