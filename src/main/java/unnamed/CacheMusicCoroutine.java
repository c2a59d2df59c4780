/*
 * Stores a music URI in a lazily resolved ValueStore2 under the triggering event's id. invoke
 * builds a fresh instance bound to the given continuation and runs invokeSuspend at once, with no
 * suspension point. create gives the coroutine machinery the same copy. Nothing is written when
 * the event id is null.
 */
package unnamed;

import kotlin.coroutines.jvm.internal.DebugMetadata;

import kotlin.Unit;

import kotlin.jvm.functions.Function2;
import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.Lazy;
import kotlin.ResultKt;
import kotlin.coroutines.Continuation;

@DebugMetadata(c = "com.hihonor.sceneservice.business.action.PlayLocalMusicAction$execute$1", f = "PlayLocalMusicAction.kt", l = {}, m = "invokeSuspend")
public final class CacheMusicCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ActionEvent event;
    public final String uri;
    public final Lazy<ValueStore2> cache;

    @Override
    public final Object invoke(Object o1, Object o2) {
        Continuation continuation = (Continuation) o2;
        CacheMusicCoroutine coroutine = new CacheMusicCoroutine(this.event, this.uri, this.cache, continuation);
        Unit unit = Unit.INSTANCE;
        // The copy runs synchronously, so the caller gets Unit only after the store write has
        // finished.
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        // Rethrows if the coroutine was resumed with a failure result, before any work is done.
        ResultKt.throwOnFailure($result);
        String key = this.event.id;
        if (key != null) {
            // getValue forces the Lazy on first access, so the store may be resolved on whichever
            // thread runs this coroutine.
            this.cache.getValue().setValue(key, this.uri);
        }

        return Unit.INSTANCE;
    }

    public CacheMusicCoroutine(ActionEvent event, String uri, Lazy<? extends ValueStore2> cache,
            Continuation<? super CacheMusicCoroutine> completion) {
        // Arity 2 matches the Function2 interface this lambda implements.
        super(2, (Continuation) completion);
        this.event = event;
        this.uri = uri;
        this.cache = (Lazy<ValueStore2>) cache;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        return (Continuation<Unit>) (Continuation) new CacheMusicCoroutine(this.event, this.uri, this.cache, (Continuation) completion);
    }
}
