/*
 * Coroutine body that tryExeOffline runs under runBlocking to execute one scene locally through
 * ExecuteSceneUseCase.executeSceneOffline and return its result. It holds the use case, scene,
 * event and flag. create and invoke each build a fresh copy bound to the new continuation, so the
 * captured values are reused for every start.
 */
package unnamed;

import kotlin.coroutines.jvm.internal.DebugMetadata;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlin.jvm.functions.Function2;
import kotlin.coroutines.jvm.internal.SuspendLambda;

import com.hihonor.sceneservice.core.domain.entity.Scene;
import com.hihonor.sceneservice.core.domain.entity.TriggerInfo;
import com.hihonor.sceneservice.core.infrastructure.entity.req.ManualExecuteSource;

@DebugMetadata(c = "com.hihonor.sceneservice.core.application.usecase.ManualExecuteSceneUseCase$tryExeOffline$finalResult$1", f = "ManualExecuteSceneUseCase.kt", l = {}, m = "invokeSuspend")
public final class TryExeOfflineContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ExecuteSceneUseCase executeUseCase;
    public final Scene scene;
    public final TriggerInfo.EventInfo eventInfo;
    public final int flag;

    @Override
    public final Object invoke(Object scope, Object completion) {
        Continuation continuation = (Continuation) completion;
        // Starts the copy with Unit, so throwOnFailure in invokeSuspend never trips on this path.
        return (new TryExeOfflineContinuation(executeUseCase, scene, eventInfo, flag, continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        // No suspension point: the offline result is returned directly, and the flag is translated
        // the same way executeOnCloud translates it.
        return executeUseCase.executeSceneOffline(scene, eventInfo, ManualExecuteSource.Companion.translate(flag), "", "manual", false);
    }

    public TryExeOfflineContinuation(ExecuteSceneUseCase executeUseCase, Scene scene, TriggerInfo.EventInfo eventInfo, int flag, Continuation<? super TryExeOfflineContinuation> completion) {
        // Arity 2 matches Function2, whose invoke takes the scope and the continuation.
        super(2, (Continuation) completion);
        this.executeUseCase = executeUseCase;
        this.scene = scene;
        this.eventInfo = eventInfo;
        this.flag = flag;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        return (Continuation<Unit>) (Continuation) new TryExeOfflineContinuation(executeUseCase, scene, eventInfo, flag, (Continuation) completion);
    }
}
