package unnamed;

import android.os.Bundle;

/** Full scene sync from the cloud, at most once a day (the source's frequency strategy). */
public final class SyncAllSceneOncePerDayUseCase implements ThrowingFunction<Bundle, Bundle> {
    @Override
    public Bundle apply(Bundle bundle) {
        boolean result = new SyncAllSceneUseCase(SceneSyncSource.SYNC_ALL_SCENE_ONCE_PER_DAY).apply(AppInfo.getContext());
        SceneLog.logInfo("SyncAllSceneOncePerDayUseCase", "execute: result = " + result);
        Bundle reply = new Bundle();
        reply.putBoolean("result", result);
        return reply;
    }
}
