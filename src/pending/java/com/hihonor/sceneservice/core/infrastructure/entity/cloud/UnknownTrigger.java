package com.hihonor.sceneservice.core.infrastructure.entity.cloud;

import androidx.annotation.Keep;

import unnamed.TypeLabel;

/**
 * Keeps triggerType equal to its "unknown" label for every new instance.
 */
@TypeLabel("unknown")
@Keep
public final class UnknownTrigger extends AbstractAutoPushTrigger {
    {
        setTriggerType("unknown");
    }
}
