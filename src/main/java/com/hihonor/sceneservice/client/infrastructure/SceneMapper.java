/*
 * Static helpers that take the reply Bundle from the scene provider and pull out one parcelable
 * result: the supported-scene info under "supportSceneInfo" or the scene response under
 * "sceneResponse". When the key is absent, each logs an error and returns null, so callers must
 * handle null.
 */
package com.hihonor.sceneservice.client.infrastructure;

import android.os.Bundle;

import com.hihonor.sceneservice.client.entity.SceneResponse;
import com.hihonor.sceneservice.client.entity.SupportSceneInfo;

import unnamed.SceneLog;

/**
 * Mapping between client entity and parcel.
 *
 */
public final class SceneMapper {
    /**
     * Private constructor, so the class cannot be instantiated; all access goes through the static
     * methods.
     */
    private SceneMapper() {
    }

    /**
     * mappingSupportSceneInfoResponse
     *
     * @param bundle bundle
     * @return SupportSceneInfo
     */
    public static SupportSceneInfo extractSupportSceneInfo(Bundle bundle) {
        // The bundle must be non-null, since calling containsKey on null throws
        // NullPointerException; a missing key is the only case reported through the log.
        if (!bundle.containsKey("supportSceneInfo")) {
            SceneLog.logError("SceneMapper", "mappingSyncSceneResponse: not contain supportSceneInfo");
            return null;
        }
        // Unparcelling relies on the bundle's class loader; bundles from
        // SceneServiceFacade.callProvider already have it set to the loader of the entity classes.
        return bundle.getParcelable("supportSceneInfo");
    }

    /**
     * mappingSyncSceneResponse
     *
     * @param resp resp
     * @return SceneResponse
     */
    public static SceneResponse extractSceneResponse(Bundle resp) {
        // Same guard as above, with its own key; the same null contract applies to resp.
        if (!resp.containsKey("sceneResponse")) {
            SceneLog.logError("SceneMapper", "mappingSyncSceneResponse: not contain sceneResponse");
            return null;
        }
        return resp.getParcelable("sceneResponse");
    }
}
