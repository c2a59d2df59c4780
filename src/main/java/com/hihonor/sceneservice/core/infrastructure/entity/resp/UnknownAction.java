/*
 * Fallback action subtype named "unknown"; its constructor presets type to that same string.
 */
package com.hihonor.sceneservice.core.infrastructure.entity.resp;

import com.fasterxml.jackson.annotation.JsonTypeName;

@JsonTypeName("unknown")
public final class UnknownAction extends AbstractAction {
    public UnknownAction() {
        setType("unknown");
    }
}
