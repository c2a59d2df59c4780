/*
 * Coroutine body that goes through the given scenes and subscribes each one that is enabled and
 * valid, and unsubscribes every other one, logging the masked scene id with the call's boolean
 * result. create builds a fresh instance for each run and invoke runs it at once, so invokeSuspend
 * does all the work without suspending and returns Unit.
 */
package unnamed;

import com.hihonor.sceneservice.core.domain.entity.Scene;

import java.util.List;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

/**
 * Background job of SyncMultipleSceneUseCase once the synced scenes are stored: subscribes the
 * triggers of each enabled, valid scene, and unsubscribes the others, as a single sync does.
 */
public final class SyncStateLaunchBlock extends SuspendLambda implements Function2<Object, Object, Object> {
    private final List<Scene> scenes;

    public SyncStateLaunchBlock(List<Scene> scenes, Continuation<Object> completion) {
        super(2, completion);
        this.scenes = scenes;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        return (Continuation<Unit>) (Continuation) new SyncStateLaunchBlock(scenes, (Continuation<Object>) completion);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((SyncStateLaunchBlock) (Continuation) create(scope, (Continuation<?>) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // Rethrows if the coroutine was resumed with a failure, before any scene is touched.
        ResultKt.throwOnFailure(result);
        for (Scene scene : scenes) {
            // An enabled scene that fails the validity check is treated like a disabled one and is
            // unsubscribed. Each result is only logged, so a failed scene does not stop the loop
            // for the rest.
            boolean subscribed = scene.getEnable() && !scene.isNotValid()
                    ? SceneManager.INSTANCE.subscribeSafe(scene, null, true)
                    : SceneManager.INSTANCE.unsubscribeSafe(scene);
            SceneLog.logInfo("SyncMultipleSceneUseCase", "sync state: " + KotlinIntrinsics.maskValue(scene.getSceneId()) + " = " + subscribed);
        }
        return Unit.INSTANCE;
    }
}
