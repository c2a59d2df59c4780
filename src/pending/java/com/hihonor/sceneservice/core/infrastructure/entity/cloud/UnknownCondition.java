package com.hihonor.sceneservice.core.infrastructure.entity.cloud;

import androidx.annotation.Keep;

import unnamed.TypeLabel;

/**
 * Keeps conditionType equal to its "unknown" label for every new instance.
 */
@TypeLabel("unknown")
@Keep
public final class UnknownCondition extends AbstractAutoPushCondition {
    {
        setConditionType("unknown");
    }
}
