package unnamed;

import com.hihonor.sceneservice.core.domain.entity.EventData;

/**
 * Coroutine body that hands one accepted event to the TriggerManager observers. Each invocation
 * builds a fresh instance through create, which carries the captured event along, so runs never
 * share state.
 */
@CoroutineDebugMetadata(c = "com.hihonor.sceneservice.core.domain.trigger.TriggerManager$publishEvent$1", f = "TriggerManager.kt", l = {}, m = "invokeSuspend")
public final class PublishEventCoroutine extends SuspendBlock implements BiTransformer<CoroutineScopeRef, CoroutineContinuation<? super KotlinUnit>, Object> {
    public final EventData $eventData;

    @Override
    public final Object invoke(CoroutineScopeRef coroutineScope, CoroutineContinuation<? super KotlinUnit> continuation) {
        return ((PublishEventCoroutine) create(coroutineScope, continuation)).invokeSuspend(KotlinUnit.INSTANCE);
    }

    public PublishEventCoroutine(EventData eventData, CoroutineContinuation<? super PublishEventCoroutine> continuation) {
        super(continuation);
        this.$eventData = eventData;
    }

    @Override
    public final CoroutineContinuation<KotlinUnit> create(Object obj, CoroutineContinuation<?> continuation) {
        return (CoroutineContinuation<KotlinUnit>) (CoroutineContinuation) new PublishEventCoroutine(this.$eventData, (CoroutineContinuation) continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        DnsDao.throwOnFailure(obj);
        TriggerManager.instance.notifyObservers(this.$eventData);
        return KotlinUnit.INSTANCE;
    }
}
