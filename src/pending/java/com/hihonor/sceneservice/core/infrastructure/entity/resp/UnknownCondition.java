package com.hihonor.sceneservice.core.infrastructure.entity.resp;

import unnamed.TypeLabel;

@TypeLabel("unknown")
public final class UnknownCondition extends AbstractCondition {
    /**
     * Sets the same "unknown" type that the class label uses.
     */
    public UnknownCondition() {
        setType("unknown");
    }
}
