/*
 * Marker subtype with no fields of its own, carrying the Jackson type name "hand".
 */
package com.hihonor.sceneservice.core.infrastructure.entity.resp;

import com.fasterxml.jackson.annotation.JsonTypeName;

@JsonTypeName("hand")
public final class HandCondition extends AbstractCondition {
}
