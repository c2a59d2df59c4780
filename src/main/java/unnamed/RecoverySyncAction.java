/*
 * Recovery step that reruns scene initialization. If the init state is already "initializing", it
 * reports success without acting. Otherwise it clears the stored sync flag and returns the result
 * of initScenes, called with the reason "recovery".
 */
package unnamed;

import android.content.Context;

public final class RecoverySyncAction extends RecoveryAction {
    @Override
    public final boolean tryRecover(Context context) {
        KotlinIntrinsics.checkParameterIsNotNull(context, "context");
        SceneLog.logInfo("RecoverySyncAction", "do sync action");

        if (KotlinIntrinsics.areEqual(SceneInitManager.initState, "initializing")) {
            SceneLog.logInfo("RecoverySyncAction", "do sync action is syncing");
            return true;
        }

        PreferenceStore.INSTANCE.putBoolean("key_sync_scene_state", false);

        return SceneInitManager.INSTANCE.initScenes("recovery");
    }

    @Override
    public final String getSessionId() {
        return "sync";
    }
}
