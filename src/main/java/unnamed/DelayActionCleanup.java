/*
 * Coroutine body that takes a DAO through a shared Lazy and calls its isEmpty check without
 * keeping the result. create builds a fresh copy bound to the same Lazy and a new continuation,
 * and invoke does that and then runs invokeSuspend once with Unit.
 */
package unnamed;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.Unit;
import kotlin.Lazy;

@kotlin.coroutines.jvm.internal.DebugMetadata(c = "com.hihonor.sceneservice.business.trigger.inner.InnerDelayActionTrigger$handleFence$1$1", f = "InnerDelayActionTrigger.kt", l = {}, m = "invokeSuspend")
public final class DelayActionCleanup extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Lazy<DelayActionDao> daoLazy;

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new DelayActionCleanup(this.daoLazy, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((DelayActionCleanup) (Object) create(obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the resume value carries a failure. The body has no suspension point, so it
        // finishes in one pass and returns Unit.
        kotlin.ResultKt.throwOnFailure(obj);
        // getValue resolves the DAO on first access, and later calls on the same Lazy reuse it.
        this.daoLazy.getValue().isEmpty();
        return Unit.INSTANCE;
    }

    public DelayActionCleanup(Lazy<? extends DelayActionDao> lazy, Continuation<? super DelayActionCleanup> continuation) {
        super(2, (Continuation) continuation);
        this.daoLazy = (Lazy<DelayActionDao>) lazy;
    }
}
