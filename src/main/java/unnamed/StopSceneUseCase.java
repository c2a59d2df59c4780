/*
 * Copies the entries of the running-scene map under its lock, then stops each scene by passing the
 * pair's first value and the scene key to stopExecuteAction. It answers OK whether or not any
 * scenes were running.
 */
package unnamed;

import android.os.Bundle;

import com.hihonor.sceneservice.client.domain.SceneResponseEnum;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Map;

import kotlin.Pair;

/** Stops every scene now running (the one-tap executions that SceneNotificationManager tracks). */
public final class StopSceneUseCase implements ThrowingFunction<Bundle, Bundle> {
    @Override
    public Bundle apply(Bundle bundle) {
        Map<String, Pair<String, Long>> runningScenes = SceneNotificationManager.runningScenes;
        ArrayList<Map.Entry<String, Pair<String, Long>>> running;
        synchronized (runningScenes) {
            // Copying inside the lock lets the loop below work on a snapshot without holding the
            // map's lock while each scene is stopped.
            running = new ArrayList<>(runningScenes.entrySet());
        }
        SceneLog.logInfo("StopSceneUseCase", "execute: running = " + running.size());
        ExecuteSceneUseCase executeSceneUseCase = new ExecuteSceneUseCase();
        for (Map.Entry<String, Pair<String, Long>> entry : running) {
            executeSceneUseCase.stopExecuteAction(entry.getValue().getFirst(), Collections.singletonList(entry.getKey()));
        }
        return SceneResponseEnum.build(SceneResponseEnum.OK);
    }
}
