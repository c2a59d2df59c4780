/*
 * Handles a request to stop a running scene. Given a Bundle carrying sceneId, it asks a new
 * ExecuteSceneUseCase to stop that scene's actions and returns an OK response bundle.
 */
package unnamed;

import org.koin.core.context.GlobalContext;

import org.koin.core.component.KoinComponent;
import org.koin.core.Koin;

import android.os.Bundle;

import com.hihonor.sceneservice.client.domain.SceneResponseEnum;

public final class StopExecuteSceneUseCase implements ThrowingFunction, KoinComponent {

    @Override
    public final Koin getKoin() {
        return GlobalContext.INSTANCE.get();
    }

    @Override
    public final Object apply(Object param) {
        Bundle bundle = (Bundle) param;
        // A null bundle, a missing or empty sceneId, and any Throwable from the stop call all end
        // with a logged message and a BadRequest bundle. Only a completed stop returns OK.
        if (bundle == null) {
            SceneLog.logWarn("StopExecuteSceneUseCase", "execute: param is null.");
        } else {
            try {
                String sceneId = bundle.getString("sceneId");
                if (sceneId == null || sceneId.length() == 0) {
                    SceneLog.logError("StopExecuteSceneUseCase", "execute: groupId is null");
                    Bundle build2 = SceneResponseEnum.build(SceneResponseEnum.BadRequest);
                    return build2;
                }
                new ExecuteSceneUseCase().stopExecuteAction(sceneId, null);
                Bundle build = SceneResponseEnum.build(SceneResponseEnum.OK);
                return build;
            } catch (Throwable e) {
                SceneLog.logErrorWithThrowable("StopExecuteSceneUseCase", "manual stop scene failed.", e);
            }
        }
        return SceneResponseEnum.build(SceneResponseEnum.BadRequest);
    }
}
