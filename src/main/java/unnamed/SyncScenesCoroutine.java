/*
 * Runs the non-dialog permission request for freshly synced scenes on a coroutine. execute
 * launches it through launchIO when showDialog is false, so the sync returns without waiting for
 * permissions. Both invoke and invokeSuspend call checkPermission with showDialog false, which
 * calls the static request and never waits on the latch. The captured use case and scene list are
 * passed unchanged to each new instance that create builds.
 */
package unnamed;

import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.ResultKt;
import kotlin.Unit;

import com.hihonor.sceneservice.core.domain.entity.Scene;

import java.util.List;

@DebugMetadata(c = "com.hihonor.sceneservice.core.domain.usecase.ActiveSyncSingleSceneUseCase$execute$4", f = "ActiveSyncSingleSceneUseCase.kt", l = {}, m = "invokeSuspend")
public final class SyncScenesCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ActiveSyncSingleSceneUseCase useCase;
    public final List<Scene> scenes;

    // Calls checkPermission directly on this instance and returns Unit without suspending.
    @Override
    public final Object invoke(Object scope, Object continuation) {
        new SyncScenesCoroutine(this.useCase, this.scenes, (Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        Object suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(unit);
        this.useCase.checkPermission(this.scenes, false);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        Object suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // throwOnFailure rethrows when the resumed result carries a failure, so checkPermission
        // runs only on a successful start.
        ResultKt.throwOnFailure(result);
        this.useCase.checkPermission(this.scenes, false);
        return Unit.INSTANCE;
    }

    public SyncScenesCoroutine(ActiveSyncSingleSceneUseCase useCase, List<Scene> scenes, Continuation<? super SyncScenesCoroutine> continuation) {
        // Arity 2 matches Function2, the scope and continuation arguments.
        super(2, (Continuation) continuation);
        this.useCase = useCase;
        this.scenes = scenes;
    }

    // Builds a fresh instance bound to the same use case and scene list for each start.
    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new SyncScenesCoroutine(this.useCase, this.scenes, (Continuation) continuation);
    }
}
