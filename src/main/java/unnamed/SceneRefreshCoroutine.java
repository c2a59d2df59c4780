/*
 * Body of a suspend lambda that never suspends. invoke builds a new instance and runs
 * invokeSuspend at once, while create builds one for a fresh start. invokeSuspend makes a single
 * call and always completes with Unit.
 */
package unnamed;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

/**
 * Launched by SceneAccessController2 when the network comes back: refreshes the holiday info the
 * schedule conditions use (SceneAccessController.tryLoadHolidayInfo); a failure is only logged.
 */
public final class SceneRefreshCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public SceneRefreshCoroutine(Continuation<? super SceneRefreshCoroutine> completion) {
        // 2 is the lambda's arity, matching the scope and continuation that Function2 takes.
        super(2, (Continuation) completion);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return new SceneRefreshCoroutine((Continuation) completion).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        return (Continuation<Unit>) (Continuation) new SceneRefreshCoroutine((Continuation) completion);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // A failed result handed in on resume is rethrown before any work is done. After that, any
        // Throwable from the load, errors included, is only logged.
        ResultKt.throwOnFailure(result);
        try {
            SceneAccessController.INSTANCE.tryLoadHolidayInfo();
        } catch (Throwable th) {
            SceneLog.logError("SceneAccessController", "onNetworkAvailable: tryLoadHolidayInfo throwable = " + th);
        }
        return Unit.INSTANCE;
    }
}
