/*
 * Coroutine body that stores the played uri in the ValueStore2 under the action event's id.
 * PlayRecordingAction launches it when the cache has no value. invoke and create each build a
 * fresh copy bound to the given continuation, and invoke runs that copy's body at once. The body
 * has no suspension point, so it completes in one step.
 */
package unnamed;

import kotlin.coroutines.jvm.internal.DebugMetadata;

import kotlin.Unit;

import kotlin.jvm.functions.Function2;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.Lazy;
import kotlin.ResultKt;
import kotlin.coroutines.Continuation;

/**
 * 保存播放URI缓存的协程
 */
@DebugMetadata(c = "com.hihonor.sceneservice.business.action.PlayRecordingAction$execute$1", f = "PlayRecordingAction.kt", l = {}, m = "invokeSuspend")
public final class UriSaveCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ActionEvent event;
    public final String uri;
    public final Lazy<ValueStore2> cacheLazy;

    @Override
    public Object invoke(Object o, Object o1) {
        Continuation continuation = (Continuation) o1;
        // A new instance per start keeps this one reusable as a template. The first argument, the
        // scope, is ignored.
        UriSaveCoroutine uriSaveCoroutine = new UriSaveCoroutine(this.event, this.uri, this.cacheLazy, continuation);
        Unit unit = Unit.INSTANCE;
        uriSaveCoroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result){
        // Rethrows if the coroutine was resumed with a failure, so the save does not run.
        ResultKt.throwOnFailure(result);
            String key = this.event.id;
            // An event without an id has no key, so nothing is saved.
            if (key != null) {
                this.cacheLazy.getValue().setValue(key, this.uri);
            }
            return Unit.INSTANCE;
    }

    @SuppressWarnings("unchecked")
    public UriSaveCoroutine(ActionEvent event, String uri, Lazy<? extends ValueStore2> lazy,
            Continuation<? super UriSaveCoroutine> continuation) {
        // Arity 2 matches Function2: the scope plus the continuation.
        super(2, (Continuation) continuation);
        this.event = event;
        this.uri = uri;
        this.cacheLazy = (Lazy<ValueStore2>) lazy;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new UriSaveCoroutine(this.event, this.uri, this.cacheLazy, (Continuation) continuation);
    }
}
