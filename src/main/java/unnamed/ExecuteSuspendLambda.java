/*
 * Coroutine body launched from AwarenessStartUseCase. It calls DelayActionManager.INSTANCE.isEmpty
 * inside a try, logs any throwable under the "AwarenessStartUseCase" tag and completes with Unit
 * without suspending.
 */
package unnamed;

import kotlin.ResultKt;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.Unit;
import kotlinx.coroutines.CoroutineScope;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.jvm.internal.SuspendLambda;
public final class ExecuteSuspendLambda extends SuspendLambda implements Function2<Object, Object, Object> {
    public ExecuteSuspendLambda(Continuation<? super ExecuteSuspendLambda> continuation) {
        super(2, (Continuation) continuation);
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Continuation<Unit> create(Object obj, Continuation<?> completion) {
        // Each start gets a fresh instance bound to the completion continuation, which the
        // coroutine machinery then runs.
        return (Continuation<Unit>) (Continuation) new ExecuteSuspendLambda((Continuation) completion);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        CoroutineScope coroutineScope = (CoroutineScope) obj;
        Continuation continuation = (Continuation) obj2;
        // invoke builds its own instance for the given continuation and calls invokeSuspend
        // directly with Unit, so the body runs synchronously on the caller's thread.
        ExecuteSuspendLambda lambda = new ExecuteSuspendLambda(continuation);
        Unit unit = Unit.INSTANCE;
        lambda.invokeSuspend(unit);
        return unit;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // This call sits outside the try, so a failed resume result is rethrown rather than
        // logged.
        ResultKt.throwOnFailure(obj);
        try {
            DelayActionManager.INSTANCE.isEmpty();
        } catch (Throwable throwable) {
            CryptoProviderUtil.logError("trySubscribeNextInner: throwable = ", throwable, "AwarenessStartUseCase");
        }
        return Unit.INSTANCE;
    }
}
