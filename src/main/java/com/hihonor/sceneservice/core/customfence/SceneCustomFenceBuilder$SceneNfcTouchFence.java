/*
 * Singleton fence type whose builder makes an AwarenessFence of type "SceneNfcTouchFence" for a
 * caller-given key, with a config Bundle holding the NFC uid under "nfcUid".
 */
package com.hihonor.sceneservice.core.customfence;

import android.os.Bundle;

import com.hihonor.awareness.client.serviceInterface.AwarenessFence;

import unnamed.KotlinIntrinsics;

/**
 * scene nfc trigger fence
 *
 */
public final class SceneCustomFenceBuilder$SceneNfcTouchFence extends AwarenessFence {

    public static final String SCENE_FENCE_TYPE = "SceneNfcTouchFence";

    /**
     * The shared instance carries a null key and a null config; it acts as the entry point for
     * buildNfcTouchFence rather than as a usable fence.
     */
    public static final SceneCustomFenceBuilder$SceneNfcTouchFence INSTANCE = new SceneCustomFenceBuilder$SceneNfcTouchFence();

    private SceneCustomFenceBuilder$SceneNfcTouchFence() {
        super(null, SCENE_FENCE_TYPE, null);
    }

    /**
     * buildNfcTouchFence
     *
     * @param key    key
     * @param nfcUid nfcUid
     * @return AwarenessFence
     */
    public final AwarenessFence buildNfcTouchFence(String key, String nfcUid) {
        // Both arguments are checked before anything is built, so a null key or uid throws instead
        // of producing a fence with missing data.
        KotlinIntrinsics.checkParameterIsNotNull(key, "key");
        KotlinIntrinsics.checkParameterIsNotNull(nfcUid, "nfcUid");

        Bundle config = new Bundle();
        config.putString("nfcUid", nfcUid);
        // Each call returns a new fence with its own Bundle; for example, key "k1" and uid "04A1"
        // give a fence typed SCENE_FENCE_TYPE whose config maps "nfcUid" to "04A1".
        AwarenessFence mFence = new AwarenessFence(key, SCENE_FENCE_TYPE, config);
        return mFence;
    }
}
