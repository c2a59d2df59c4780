/*
 * Stores the boolean "personalRecommendAcceptedState" from the request under a preference key and
 * answers OK, or answers BadRequest when the bundle or the key is missing.
 */
package unnamed;

import android.os.Bundle;

import com.hihonor.sceneservice.client.domain.SceneResponseEnum;

/** Stores whether the user accepted personal recommendations (read by the analytics reports). */
public final class SetPersonalRecommendAcceptedStateUseCase implements ThrowingFunction<Bundle, Bundle> {
    @Override
    public Bundle apply(Bundle bundle) {
        // The key check matters because getBoolean returns false for a missing key, which would
        // store a refusal the caller never sent.
        if (bundle == null || !bundle.containsKey("personalRecommendAcceptedState")) {
            SceneLog.logWarn("SetPersonalRecommendAcceptedStateUseCase", "execute: param is null.");
            return SceneResponseEnum.build(SceneResponseEnum.BadRequest);
        }
        boolean accepted = bundle.getBoolean("personalRecommendAcceptedState");
        SceneLog.logInfo("SetPersonalRecommendAcceptedStateUseCase", "execute: accepted = " + accepted);
        PreferenceStore.putBoolean("PERSONAL_RECOMMEND_ACCEPTED", accepted);
        return SceneResponseEnum.build(SceneResponseEnum.OK);
    }
}
