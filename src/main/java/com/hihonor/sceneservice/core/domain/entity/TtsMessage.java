/*
 * Holds a scene id, a scene group id and a play-message position. Both ids start as empty strings
 * and their setters throw on null, so neither getter returns null; playMessagePosition starts at
 * 0.
 */
package com.hihonor.sceneservice.core.domain.entity;

import kotlin.jvm.internal.Intrinsics;

import androidx.annotation.Keep;


@Keep
public final class TtsMessage {

    private String sceneId;
    private String sceneGroupId;
    private int playMessagePosition;

    public TtsMessage() {
        this.sceneId = "";
        this.sceneGroupId = "";
    }

    public final int getPlayMessagePosition() {
        return this.playMessagePosition;
    }

    public final java.lang.String getSceneGroupId() {
        return this.sceneGroupId;
    }

    public final java.lang.String getSceneId() {
        return this.sceneId;
    }

    public final void setPlayMessagePosition(int playMessagePosition) {
        this.playMessagePosition = playMessagePosition;
    }

    public final void setSceneGroupId(String sceneGroupId) {
        Intrinsics.checkNotNullParameter(sceneGroupId, "<set-?>");
        this.sceneGroupId = sceneGroupId;
    }

    public final void setSceneId(String sceneId) {
        Intrinsics.checkNotNullParameter(sceneId, "<set-?>");
        this.sceneId = sceneId;
    }
}
