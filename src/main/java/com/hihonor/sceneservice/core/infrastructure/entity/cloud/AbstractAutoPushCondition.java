/*
 * Base type for the conditions in a push item. Jackson chooses the subclass from the
 * "conditionType" property: "time" gives TimeAutoPushCondition and "effectTime" gives
 * EffectTimeAutoPushCondition. Any unlisted or absent name yields UnknownCondition.
 */
package com.hihonor.sceneservice.core.infrastructure.entity.cloud;

import androidx.annotation.Keep;

import com.fasterxml.jackson.annotation.JsonSubTypes;
import com.fasterxml.jackson.annotation.JsonTypeInfo;

@JsonSubTypes({@JsonSubTypes.Type(name = "time", value = TimeAutoPushCondition.class),
        @JsonSubTypes.Type(name = "effectTime", value = EffectTimeAutoPushCondition.class)})
@JsonTypeInfo(use = JsonTypeInfo.Id.NAME, include = JsonTypeInfo.As.PROPERTY, property = "conditionType", defaultImpl = UnknownCondition.class)
@Keep
public abstract class AbstractAutoPushCondition {
    // Jackson does not set this from the type property, so it is filled in by subclass
    // constructors.
    private String conditionType;

    public final String getConditionType() {
        return this.conditionType;
    }

    public final void setConditionType(String conditionType) {
        this.conditionType = conditionType;
    }
}
