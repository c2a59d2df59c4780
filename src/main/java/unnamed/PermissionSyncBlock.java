/*
 * Implements a Kotlin suspend lambda of two arguments. create makes a fresh block for each start,
 * invoke creates one and runs invokeSuspend with Unit, and invokeSuspend does all the work in one
 * step with no suspension point. The use case and scene list given at construction are carried
 * into every copy.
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
 * Background job of SyncMultipleSceneUseCase without waitPermission: runs checkPermission for the
 * synced scenes with waitPermission false, so no thread waits for the user.
 */
public final class PermissionSyncBlock extends SuspendLambda implements Function2<Object, Object, Object> {
    private final SyncMultipleSceneUseCase useCase;
    private final List<Scene> scenes;

    public PermissionSyncBlock(SyncMultipleSceneUseCase useCase, List<Scene> scenes, Continuation<Object> completion) {
        super(2, completion);
        this.useCase = useCase;
        this.scenes = scenes;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        // The value argument is not used.
        return (Continuation<Unit>) (Continuation) new PermissionSyncBlock(useCase, scenes, (Continuation<Object>) completion);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((PermissionSyncBlock) (Continuation) create(scope, (Continuation<?>) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // A failed resume result is rethrown here before any permission check runs.
        ResultKt.throwOnFailure(result);
        useCase.checkPermission(scenes, false);
        return Unit.INSTANCE;
    }
}
