/*
 * Request holding a scene id and an int flag. sceneId starts as an empty string and its setter
 * null-checks its argument, so it is not meant to hold null; flag defaults to 0.
 */
package com.hihonor.sceneservice.core.infrastructure.entity.req;

import unnamed.KotlinIntrinsics;

public final class ManualExecuteReq {
    private int flag;
    private String sceneId = "";

    public final String getSceneId() {
        return this.sceneId;
    }

    public final void setSceneId(String sceneId) {
        KotlinIntrinsics.checkParameterIsNotNull(sceneId, "<set-?>");
        this.sceneId = sceneId;
    }

    public final int getFlag() {
        return this.flag;
    }

    public final void setFlag(int flag) {
        this.flag = flag;
    }
}
