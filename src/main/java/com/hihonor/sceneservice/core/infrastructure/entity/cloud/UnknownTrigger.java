/*
 * Fallback trigger type named "unknown"; its initializer tags every instance with that same type.
 */
package com.hihonor.sceneservice.core.infrastructure.entity.cloud;

import androidx.annotation.Keep;

import com.fasterxml.jackson.annotation.JsonTypeName;

@JsonTypeName("unknown")
@Keep
public final class UnknownTrigger extends AbstractAutoPushTrigger {
    {
        setTriggerType("unknown");
    }
}
