/*
 * Coroutine body that builds an NFC touch fence for each tag under the captured scene and
 * publishes every fence under the same fence key. create and invoke both build a fresh instance
 * with the same tags, scene and key. invoke runs the body at once and returns Unit, because the
 * body never suspends.
 */
package unnamed;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.ResultKt;
import kotlin.Unit;

import com.hihonor.awareness.client.serviceInterface.AwarenessFence;
import com.hihonor.sceneservice.core.customfence.SceneCustomFenceBuilder$SceneNfcTouchFence;

import java.util.List;
public final class NfcTouchFenceContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
    public final String $fenceKey;
    public final String $scene;
    public final List<String> $tags;

    public NfcTouchFenceContinuation(List<String> tags, String scene, String fenceKey, Continuation<? super NfcTouchFenceContinuation> continuation) {
        super(2, (Continuation) continuation);
        this.$tags = tags;
        this.$scene = scene;
        this.$fenceKey = fenceKey;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> $completion) {
        // Rebinds the captured tags, scene and key to a new completion so the coroutine machinery
        // can start the body again.
        return (Continuation<Unit>) (Continuation) new NfcTouchFenceContinuation(this.$tags, this.$scene, this.$fenceKey, (Continuation) $completion);
    }

    @Override
    public final Object invoke(Object p1, Object continuation) {
        // p1 is ignored; the new instance runs invokeSuspend directly and its result is not used.
        NfcTouchFenceContinuation fenceContinuation = new NfcTouchFenceContinuation(this.$tags, this.$scene, this.$fenceKey, (Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        fenceContinuation.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the resumed result holds a failure, before any fence is built.
        ResultKt.throwOnFailure($result);
        // An empty tag list publishes nothing.
        for (String tag : this.$tags) {
            try {
                AwarenessFence fence = SceneCustomFenceBuilder$SceneNfcTouchFence.INSTANCE.buildNfcTouchFence(tag, this.$scene);
                TriggerManager.instance.publishAwarenessFence2(fence, this.$fenceKey);
            } catch (Exception e) {
                ErrorLogger.appendErrorAndLog(e, TextUtils2.newBuilder("nfcTouch: "), "SceneNfcContentProvider");
            }
        }
        return Unit.INSTANCE;
    }
}
