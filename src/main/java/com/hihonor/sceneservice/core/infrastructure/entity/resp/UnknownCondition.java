/*
 * Fallback condition subtype named "unknown"; its constructor sets type to that same name.
 */
package com.hihonor.sceneservice.core.infrastructure.entity.resp;

import com.fasterxml.jackson.annotation.JsonTypeName;

@JsonTypeName("unknown")
public final class UnknownCondition extends AbstractCondition {
    public UnknownCondition() {
        setType("unknown");
    }
}
