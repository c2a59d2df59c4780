package unnamed;

@CoroutineDebugInfo(c = "com.hihonor.sceneservice.business.trigger.inner.InnerDelayActionTrigger$handleFence$1$1", f = "InnerDelayActionTrigger.kt", l = {}, m = "invokeSuspend")
public final class DelayActionCleanup extends SuspendLambda implements Function2 {
    public final Lazy<DelayActionDao> daoLazy;

    @Override
    public final Continuation<KotlinUnit> create(Object obj, Continuation<?> continuation) {
        return (Continuation<KotlinUnit>) (Continuation) new DelayActionCleanup(this.daoLazy, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((DelayActionCleanup) create(obj, (Continuation) obj2)).invokeSuspend(KotlinUnit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        DnsDao.throwOnFailure(obj);
        ((DelayActionDao) this.daoLazy.getValue()).isEmpty();
        return KotlinUnit.INSTANCE;
    }

    public DelayActionCleanup(Lazy<? extends DelayActionDao> lazy, Continuation<? super DelayActionCleanup> continuation) {
        super(continuation);
        this.daoLazy = (Lazy<DelayActionDao>) lazy;
    }
}
