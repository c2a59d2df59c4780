/*
 * Copies the keys of SceneNotificationManager.runningScenes while holding the map's own lock, so
 * changes from other threads cannot disturb the copy. The copy is returned, possibly empty; the
 * input bundle and the map's values are not used.
 */
package unnamed;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.Map;

import kotlin.Pair;

/** Lists the ids of the sub scenes now running (one-tap executions) under "result". */
public final class QueryRunningSubScenesUseCase implements ThrowingFunction<Bundle, Bundle> {
    @Override
    public Bundle apply(Bundle bundle) {
        Map<String, Pair<String, Long>> runningScenes = SceneNotificationManager.runningScenes;
        ArrayList<String> subSceneIds;
        synchronized (runningScenes) {
            subSceneIds = new ArrayList<>(runningScenes.keySet());
        }
        Bundle reply = new Bundle();
        reply.putStringArrayList("result", subSceneIds);
        return reply;
    }
}
