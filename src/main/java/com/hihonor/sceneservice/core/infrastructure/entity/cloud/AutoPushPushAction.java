/*
 * Action subtype that Jackson builds when actionType is "push". It carries what a push shows and
 * where it leads: a content id and description, a deep link string, and integer codes for content
 * type and push style. Every field is nullable and is set only through its setter.
 */
package com.hihonor.sceneservice.core.infrastructure.entity.cloud;

import androidx.annotation.Keep;

import com.fasterxml.jackson.annotation.JsonTypeName;

@JsonTypeName("push")
@Keep
public final class AutoPushPushAction extends AbstractAutoPushAction {
    private String contentDesc;
    /**
     * Integer codes are boxed so that a missing JSON field reads as null rather than 0.
     */
    private Integer contentType;
    private String deepLink;
    private String pushContentId;
    private Integer pushStyle;

    /**
     * Records "push" as the action type, because the type property is not passed to the bean when
     * Jackson deserializes it.
     */
    public AutoPushPushAction() {
        setActionType("push");
    }

    public final String getContentDesc() {
        return this.contentDesc;
    }

    public final Integer getContentType() {
        return this.contentType;
    }

    public final String getDeepLink() {
        return this.deepLink;
    }

    public final String getPushContentId() {
        return this.pushContentId;
    }

    public final Integer getPushStyle() {
        return this.pushStyle;
    }

    public final void setContentDesc(String contentDesc) {
        this.contentDesc = contentDesc;
    }

    public final void setContentType(Integer contentType) {
        this.contentType = contentType;
    }

    public final void setDeepLink(String deepLink) {
        this.deepLink = deepLink;
    }

    public final void setPushContentId(String pushContentId) {
        this.pushContentId = pushContentId;
    }

    public final void setPushStyle(Integer pushStyle) {
        this.pushStyle = pushStyle;
    }
}
