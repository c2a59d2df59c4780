/*
 * Mutable holder pairing an origin string with its cache string, tagged with an action id and a
 * user id, with no logic beyond its getters and setters.
 */
package com.hihonor.sceneservice.core.mediacache;

import androidx.annotation.Keep;

import unnamed.KotlinIntrinsics;

/**
 * The Keep annotation stops code shrinking from removing or renaming this class and its members.
 */
@Keep
public final class MediaCacheInfo {
    /**
     * Starts as null, and its setter accepts null, unlike actionId and userId.
     */
    private String originString;

    private String cacheString;

    private String actionId = "";

    private String userId = "";

    public final String getOriginString() {
        return this.originString;
    }

    public final void setOriginString(String originString) {
        this.originString = originString;
    }

    public final String getCacheString() {
        return this.cacheString;
    }

    public final void setCacheString(String cacheString) {
        this.cacheString = cacheString;
    }

    public final String getActionId() {
        return this.actionId;
    }

    public final void setActionId(String actionId) {
        // A null argument throws here, so actionId, which starts as an empty string, can never
        // become null; setUserId applies the same rule to userId.
        KotlinIntrinsics.checkParameterIsNotNull(actionId, "<set-?>");
        this.actionId = actionId;
    }

    public final String getUserId() {
        return this.userId;
    }

    public final void setUserId(String userId) {
        KotlinIntrinsics.checkParameterIsNotNull(userId, "<set-?>");
        this.userId = userId;
    }
}
