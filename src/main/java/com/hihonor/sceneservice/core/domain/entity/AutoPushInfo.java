/*
 * Mutable pair of a push id and its content. Both start as "" and the setters reject null, so
 * neither getter returns null.
 */
package com.hihonor.sceneservice.core.domain.entity;

import androidx.annotation.Keep;

import unnamed.KotlinIntrinsics;

@Keep
public final class AutoPushInfo {
    private String pushId = "";
    private String content = "";

    public final String getContent() {
        return this.content;
    }

    public final String getPushId() {
        return this.pushId;
    }

    public final void setContent(String content) {
        KotlinIntrinsics.checkParameterIsNotNull(content, "<set-?>");
        this.content = content;
    }

    public final void setPushId(String pushId) {
        KotlinIntrinsics.checkParameterIsNotNull(pushId, "<set-?>");
        this.pushId = pushId;
    }
}
