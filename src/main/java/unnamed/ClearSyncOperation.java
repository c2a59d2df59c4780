package unnamed;

import android.content.Context;

/**
 * Recovery step "clear_sync": drops the local scenes and their event relations (logs stay), then
 * syncs all scenes from the cloud again.
 */
public final class ClearSyncOperation extends RecoveryAction {
    @Override
    public final boolean tryRecover(Context context) {
        SceneLog.logInfo("ClearSyncOperation", "do clear sync action");
        if (KotlinIntrinsics.areEqual(SceneInitManager.initState, "initializing")) {
            return true;
        }
        SceneAccessController.INSTANCE.clearDatabaseExcludeLog();
        PreferenceStore.INSTANCE.putBoolean("key_sync_scene_state", false);
        return SceneInitManager.INSTANCE.initScenes("recovery");
    }

    @Override
    public final String getSessionId() {
        return "clear_sync";
    }
}
