/*
 * Looks up the scene repository from the global Koin context on each call and loads every scene of
 * the group. It unsubscribes and then removes each scene that matches, and answers with success or
 * the kind of bad input.
 */
package unnamed;

import android.os.Bundle;

import com.hihonor.sceneservice.client.domain.SceneResponseEnum;
import com.hihonor.sceneservice.core.domain.entity.Scene;

import org.koin.core.context.GlobalContext;

import java.util.List;

import kotlin.jvm.internal.Reflection;

/**
 * Deletes the scenes of a group from the device: their triggers are unsubscribed, then the scenes
 * are removed from storage. With "sceneId" only that scene of the group goes.
 */
public final class DeleteSceneUseCase implements ThrowingFunction<Bundle, Bundle> {
    @Override
    public Bundle apply(Bundle bundle) {
        if (bundle == null) {
            SceneLog.logWarn("DeleteSceneUseCase", "execute: param is null.");
            return SceneResponseEnum.build(SceneResponseEnum.BadRequest);
        }
        String sceneGroupId = bundle.getString("sceneGroupId");
        // A blank group id gets NotAcceptable rather than BadRequest.
        if (sceneGroupId == null || sceneGroupId.trim().isEmpty()) {
            SceneLog.logWarn("DeleteSceneUseCase", "execute: sceneGroupId is null or blank");
            return SceneResponseEnum.build(SceneResponseEnum.NotAcceptable);
        }
        String sceneId = bundle.getString("sceneId");
        SceneRepository3 repository = GlobalContext.INSTANCE.get().get(Reflection.getOrCreateKotlinClass(SceneRepository3.class), null, null);
        List<Scene> scenes = repository.findScenesByType(sceneGroupId);
        int removed = 0;
        for (Scene scene : scenes) {
            // A null or empty sceneId keeps every scene; with scenes A and B and sceneId B, A is
            // skipped and only B goes.
            if (sceneId != null && !sceneId.isEmpty() && !sceneId.equals(scene.getSceneId())) {
                continue;
            }
            SceneManager.INSTANCE.unsubscribe(scene);
            // Triggers stay unsubscribed even if this removal fails, and only successful removals
            // are counted.
            if (repository.remove(scene.getSceneId())) {
                removed++;
            }
        }
        SceneLog.logInfo("DeleteSceneUseCase", "execute: removed = " + removed);
        // OK comes back even when nothing matched and removed is 0.
        return SceneResponseEnum.build(SceneResponseEnum.OK);
    }
}
