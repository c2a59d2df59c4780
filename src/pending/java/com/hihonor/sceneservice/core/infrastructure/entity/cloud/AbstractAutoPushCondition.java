package com.hihonor.sceneservice.core.infrastructure.entity.cloud;

import androidx.annotation.Keep;

import unnamed.SubTypes;
import unnamed.TypeInfo;

/**
 * The conditionType property picks the subtype: "time" and "effectTime" map to their classes, and
 * any other value maps to UnknownCondition.
 */
@SubTypes({@SubTypes.Type(name = "time", value = TimeAutoPushCondition.class),
        @SubTypes.Type(name = "effectTime", value = EffectTimeAutoPushCondition.class)})
@TypeInfo(use = TypeInfo.Id.NAME, include = TypeInfo.Inclusion.PROPERTY, property = "conditionType", defaultImpl = UnknownCondition.class)
@Keep
public abstract class AbstractAutoPushCondition {
    private String conditionType;

    public final String getConditionType() {
        return this.conditionType;
    }

    public final void setConditionType(String str) {
        this.conditionType = str;
    }
}
