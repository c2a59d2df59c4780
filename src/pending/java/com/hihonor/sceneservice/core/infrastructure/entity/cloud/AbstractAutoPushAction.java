package com.hihonor.sceneservice.core.infrastructure.entity.cloud;

import androidx.annotation.Keep;

import unnamed.SubTypes;
import unnamed.TypeInfo;

/**
 * The actionType property picks the subtype by name: "push" gives AutoPushPushAction, and any
 * other value gives UnknownAction.
 */
@SubTypes(@SubTypes.Type(name = "push", value = AutoPushPushAction.class))
@TypeInfo(use = TypeInfo.Id.NAME, include = TypeInfo.Inclusion.PROPERTY, property = "actionType", defaultImpl = UnknownAction.class)
@Keep
public abstract class AbstractAutoPushAction {
    private String actionType;

    public final void setActionType(String str) {
        this.actionType = str;
    }

    public final String getActionType() {
        return this.actionType;
    }
}
