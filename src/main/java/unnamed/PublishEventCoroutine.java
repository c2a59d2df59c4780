/*
 * Carries one EventData into a coroutine that notifies TriggerManager's observers.
 * TriggerManager.matches builds one with a null continuation and passes it to launchIO once an
 * event passes the rate limit. invoke builds a fresh instance through create and runs its body
 * directly, so every launch works on its own copy.
 */
package unnamed;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

import com.hihonor.sceneservice.core.domain.entity.EventData;

@DebugMetadata(c = "com.hihonor.sceneservice.core.domain.trigger.TriggerManager$publishEvent$1", f = "TriggerManager.kt", l = {}, m = "invokeSuspend")
public final class PublishEventCoroutine extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    // The captured event, copied into each instance that create makes.
    public final EventData $eventData;

    @Override
    public final Object invoke(CoroutineScope coroutineScope, Continuation<? super Unit> continuation) {
        return ((PublishEventCoroutine) (Continuation) create(coroutineScope, continuation)).invokeSuspend(Unit.INSTANCE);
    }

    public PublishEventCoroutine(EventData eventData, Continuation<? super PublishEventCoroutine> continuation) {
        super(2, (Continuation) continuation);
        this.$eventData = eventData;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new PublishEventCoroutine(this.$eventData, (Continuation) continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Rethrows if the coroutine was resumed with a failure, so observers are never notified
        // from a failed resume.
        ResultKt.throwOnFailure(obj);
        // The body makes no suspending call, so the whole notification finishes in this one step.
        TriggerManager.instance.notifyObservers(this.$eventData);
        return Unit.INSTANCE;
    }
}
