/*
 * Fallback additional-condition subtype named "unknown"; its constructor sets type to match that
 * Jackson name.
 */
package com.hihonor.sceneservice.core.infrastructure.entity.resp;

import com.fasterxml.jackson.annotation.JsonTypeName;

@JsonTypeName("unknown")
public final class UnknownAdditionCondition extends AbstractAdditionalCondition {
    public UnknownAdditionCondition() {
        setType("unknown");
    }
}
