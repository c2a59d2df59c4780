/*
 * Base type for the actions in a push item. Jackson reads the "actionType" property to choose the
 * subclass. "push" maps to AutoPushPushAction, and any other or missing name falls back to
 * UnknownAction.
 */
package com.hihonor.sceneservice.core.infrastructure.entity.cloud;

import androidx.annotation.Keep;

import com.fasterxml.jackson.annotation.JsonSubTypes;
import com.fasterxml.jackson.annotation.JsonTypeInfo;

@JsonSubTypes(@JsonSubTypes.Type(name = "push", value = AutoPushPushAction.class))
@JsonTypeInfo(use = JsonTypeInfo.Id.NAME, include = JsonTypeInfo.As.PROPERTY, property = "actionType", defaultImpl = UnknownAction.class)
@Keep
public abstract class AbstractAutoPushAction {
    /**
     * Jackson takes in the type property during deserialization and does not pass it to this
     * field, so each subclass constructor stores its own name here.
     */
    private String actionType;

    public final void setActionType(String actionType) {
        this.actionType = actionType;
    }

    public final String getActionType() {
        return this.actionType;
    }
}
