/*
 * Awareness fence manager whose fence operations do no real work: addFence only validates its
 * arguments, removal and enabling report success, and lookups return null. Its one side effect
 * comes from setEventDispatcher, which launches a coroutine. That coroutine resolves the Android
 * Context through Koin, fetches a push token from PushTokenServiceProxy and calls setFlag(token,
 * false). Koin lookups go through the global Koin context returned by getKoin.
 */
package unnamed;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.ResultKt;
import org.koin.core.context.GlobalContext;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import org.koin.core.Koin;
import org.koin.core.component.KoinComponent;

import android.content.Context;

import com.hihonor.awareness.client.serviceInterface.AwarenessFence;

/**
 * IOT设备触发
 */
@RequiresPermissions
public final class IOTDeviceTrigger implements AwarenessFenceManager, KoinComponent {
    @Override
    public void addFence(String fenceKey, AwarenessFence fence, EventFilter eventDispatcher) {
        // Validation is the whole method: the fence is neither stored nor registered, so getFence
        // and getFenceKey still return null afterwards.
        AwarenessFenceManager.FenceArgumentChecks.requireValid(fenceKey, fence, eventDispatcher);
    }

    @Override
    public boolean removeFence(TriggerParam triggerParam, boolean ignoreFailed) {
        // Reports success whatever ignoreFailed is, since there is no stored state to change.
        return true;
    }

    @Override
    public boolean setFenceEnabled(TriggerParam triggerParam, boolean enable) {
        Intrinsics.checkParameterIsNotNull(triggerParam, "triggerParam");
        return true;
    }

    @Override
    public String getFenceKey(TriggerParam triggerParam) {
        return null;
    }

    @Override
    public AwarenessFence getFence(TriggerParam triggerParam) {
        return null;
    }

    @Override
    public void setEventDispatcher(EventFilter eventDispatcher) {
        Intrinsics.checkParameterIsNotNull(eventDispatcher, "eventDispatcher");
        // The dispatcher is checked but never stored; the call only starts the token work below.
        SceneLog.logDebug("IOTDeviceTrigger", "onCreate: ");

        @DebugMetadata(c =
                "com.hihonor.sceneservice.business.trigger.IOTDeviceTrigger$onCreate$1",
                f = "IOTDeviceTrigger.kt", l = {}, m = "invokeSuspend")
        final class OnCreateCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {

            @Override
            public final Object invoke(Object p1, Object p2) {
                // Builds a fresh coroutine bound to the continuation p2 and runs its body at once
                // with a Unit result.
                return ((OnCreateCoroutine) (Continuation) create(p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
            }

            @Override
            public final Object invokeSuspend(Object $result) {
                Object coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultKt.throwOnFailure($result);
                try {
                    // 通过 Koin 延迟获取上下文
                    final Lazy contextLazy = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED,
                            new ContextLocator(IOTDeviceTrigger.this));
                    final PushTokenServiceProxy proxy = PushTokenServiceProxy.INSTANCE;
                    // The Lazy is created and read within the same run, so the Context lookup is
                    // repeated each time the coroutine runs.
                    final String token = proxy.getPushToken((Context) contextLazy.getValue());
                    proxy.setFlag(token, false);
                } catch (Throwable throwable) {
                    // Any throwable from the Context lookup, the token fetch or setFlag is logged
                    // and swallowed, so the coroutine still completes with Unit.
                    CryptoProviderUtil.logError("onCreate: throwable = ", throwable, "IOTDeviceTrigger");
                }
                return Unit.INSTANCE;
            }

            OnCreateCoroutine(Continuation<? super OnCreateCoroutine> $completion) {
                super(2, (Continuation) $completion);
            }

            @Override
            public final Continuation<Unit> create(Object value, Continuation<?> continuation) {
                return (Continuation<Unit>) (Continuation) new OnCreateCoroutine((Continuation) continuation);
            }
        }
        CoroutinesExtendKt.launchIO(new OnCreateCoroutine(null));
    }

    @Override
    public Koin getKoin() {
        return GlobalContext.INSTANCE.get();
    }
}
