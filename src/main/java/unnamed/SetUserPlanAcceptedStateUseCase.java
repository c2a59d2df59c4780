/*
 * Stores the boolean "userPlanAcceptedState" from the request under a preference key and answers
 * OK, or answers BadRequest when the bundle or the key is missing.
 */
package unnamed;

import android.os.Bundle;

import com.hihonor.sceneservice.client.domain.SceneResponseEnum;

/** Stores whether the user accepted the user experience plan (read by the analytics reports). */
public final class SetUserPlanAcceptedStateUseCase implements ThrowingFunction<Bundle, Bundle> {
    @Override
    public Bundle apply(Bundle bundle) {
        // Without this check a missing key would read as false through getBoolean and be saved as
        // if the user had declined.
        if (bundle == null || !bundle.containsKey("userPlanAcceptedState")) {
            SceneLog.logWarn("SetUserPlanAcceptedStateUseCase", "execute: param is null.");
            return SceneResponseEnum.build(SceneResponseEnum.BadRequest);
        }
        boolean accepted = bundle.getBoolean("userPlanAcceptedState");
        SceneLog.logInfo("SetUserPlanAcceptedStateUseCase", "execute: accepted = " + accepted);
        PreferenceStore.putBoolean("USER_PLAN_ACCEPTED", accepted);
        return SceneResponseEnum.build(SceneResponseEnum.OK);
    }
}
