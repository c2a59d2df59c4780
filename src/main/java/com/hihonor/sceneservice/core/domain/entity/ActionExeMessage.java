package com.hihonor.sceneservice.core.domain.entity;

import androidx.annotation.Keep;

import unnamed.KotlinIntrinsics;

@Keep
public final class ActionExeMessage {
    private String sceneId = "";
    private String actionId = "";
    private int nextIndex;

    public final String getActionId() {
        return this.actionId;
    }

    public final int getNextIndex() {
        return this.nextIndex;
    }

    public final String getSceneId() {
        return this.sceneId;
    }

    public final void setActionId(String actionId) {
        KotlinIntrinsics.checkParameterIsNotNull(actionId, "<set-?>");
        this.actionId = actionId;
    }

    public final void setNextIndex(int nextIndex) {
        this.nextIndex = nextIndex;
    }

    public final void setSceneId(String sceneId) {
        KotlinIntrinsics.checkParameterIsNotNull(sceneId, "<set-?>");
        this.sceneId = sceneId;
    }
}
