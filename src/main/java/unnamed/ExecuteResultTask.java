/*
 * Coroutine body that logs the reply bundle of a manual execution. create builds a fresh task with
 * the same bundle for a new continuation, invoke creates one and runs it at once, and
 * invokeSuspend does all the work in one step without suspending.
 */
package unnamed;

import android.os.Bundle;

import com.hihonor.sceneservice.client.entity.SceneResponse;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

/**
 * Launched by ManualExecuteSceneUseCase once a manual execution is answered: records in the log
 * the reply the caller got.
 */
public final class ExecuteResultTask extends SuspendLambda implements Function2<Object, Object, Object> {
    private final Bundle response;

    public ExecuteResultTask(Bundle response, Continuation<Object> completion) {
        super(2, completion);
        this.response = response;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        return (Continuation<Unit>) (Continuation) new ExecuteResultTask(response, (Continuation<Object>) completion);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((ExecuteResultTask) (Continuation) create(scope, (Continuation<?>) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // If the coroutine resumed with a failure, this rethrows it before any logging.
        ResultKt.throwOnFailure(result);
        // The bundle needs a class loader that knows SceneResponse before getParcelable can
        // unmarshal that type.
        response.setClassLoader(SceneResponse.class.getClassLoader());
        // Logs the parcelable's toString, or "null" when the bundle has no "sceneResponse" entry.
        SceneLog.logInfo("ManualExecuteSceneUseCase", "executeResult: " + response.getParcelable("sceneResponse"));
        return Unit.INSTANCE;
    }
}
