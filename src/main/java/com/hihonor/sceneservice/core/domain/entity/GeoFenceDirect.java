/*
 * Mutable geofence record holding a key, an action string and a timestamp. The strings start as ""
 * and reject null, so only the timestamp can be zero-valued by default. @Keep stops code shrinking
 * from removing or renaming the class.
 */
package com.hihonor.sceneservice.core.domain.entity;

import androidx.annotation.Keep;

import unnamed.KotlinIntrinsics;

@Keep
public final class GeoFenceDirect {
    private String key = "";
    private String action = "";
    /**
     * Stays 0 until setTimestamp is called; no unit or range is enforced.
     */
    private long timestamp;

    public final String getAction() {
        return this.action;
    }

    public final String getKey() {
        return this.key;
    }

    public final long getTimestamp() {
        return this.timestamp;
    }

    public final void setAction(String action) {
        KotlinIntrinsics.checkParameterIsNotNull(action, "<set-?>");
        this.action = action;
    }

    public final void setKey(String key) {
        KotlinIntrinsics.checkParameterIsNotNull(key, "<set-?>");
        this.key = key;
    }

    public final void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
}
