package unnamed;

import com.hihonor.awareness.client.serviceInterface.AwarenessFence;
import com.hihonor.sceneservice.core.customfence.SceneCustomFenceBuilder$SceneNfcTouchFence;

import java.util.List;

@DebugMetadata(c = "com.hihonor.sceneservice.core.nfc.provider.SceneNfcContentProvider$nfcTouch$1$2", f = "SceneNfcContentProvider.kt", l = {}, m = "invokeSuspend")
public final class NfcTouchFenceContinuation extends SuspendLambda implements Function2 {
    public final String $fenceKey;
    public final String $scene;
    public final List<String> $tags;

    public NfcTouchFenceContinuation(List<String> list, String str, String str2, Continuation<? super NfcTouchFenceContinuation> continuation) {
        super(continuation);
        this.$tags = list;
        this.$scene = str;
        this.$fenceKey = str2;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> $completion) {
        return (Continuation<Unit>) (Continuation) new NfcTouchFenceContinuation(this.$tags, this.$scene, this.$fenceKey, (Continuation) $completion);
    }

    @Override
    public final Object invoke(Object p1, Object continuation) {
        NfcTouchFenceContinuation fenceContinuation = new NfcTouchFenceContinuation(this.$tags, this.$scene, this.$fenceKey, (Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        fenceContinuation.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        DnsInfoDaoKt.throwOnFailure($result);
        for (String tag : this.$tags) {
            try {
                AwarenessFence fence = SceneCustomFenceBuilder$SceneNfcTouchFence.INSTANCE.buildNfcTouchFence(tag, this.$scene);
                TriggerManager.instance.publishAwarenessFence(fence, this.$fenceKey);
            } catch (Exception e) {
                ErrorLogger.logException(e, StringBuilderFactory.create("nfcTouch: "), "SceneNfcContentProvider");
            }
        }
        return Unit.INSTANCE;
    }
}
