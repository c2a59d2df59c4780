/*
 * Request naming the scene, its home and a scene log entry to stop; all three start as empty
 * strings.
 */
package com.hihonor.sceneservice.core.infrastructure.entity.req;

import unnamed.KotlinIntrinsics;

public final class StopExecuteReq {
    private String homeId = "";
    private String sceneId = "";
    private String sceneLogId = "";

    public final String getSceneId() {
        return this.sceneId;
    }

    public final void setSceneId(String sceneId) {
        KotlinIntrinsics.checkParameterIsNotNull(sceneId, "<set-?>");
        this.sceneId = sceneId;
    }

    public final String getHomeId() {
        return this.homeId;
    }

    /**
     * Unlike setSceneId, this setter and setSceneLogId take null without a check, so these two
     * fields can end up null.
     */
    public final void setHomeId(String homeId) {
        this.homeId = homeId;
    }

    public final String getSceneLogId() {
        return this.sceneLogId;
    }

    public final void setSceneLogId(String sceneLogId) {
        this.sceneLogId = sceneLogId;
    }
}
