/*
 * Fence manager for delayed actions, wired to Koin through GlobalContext. getFence turns a
 * TriggerParam with eventId "InnerDelayAction" into a time fence keyed by the param's key, and
 * getFenceKey supplies that key. addFence starts an IO coroutine that looks up the stored delay
 * action for the fence key through a Koin-resolved DelayActionDao, launches a second coroutine on
 * the same DAO, and writes the found record back with insert. removeFence, setFenceEnabled and
 * setEventDispatcher return fixed results (true, false, nothing) after at most a null check.
 */
package unnamed;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.coroutines.jvm.internal.DebugMetadata;

import kotlin.ResultKt;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import org.koin.core.Koin;
import org.koin.core.component.KoinComponent;
import org.koin.core.context.GlobalContext;

import com.hihonor.awareness.client.FenceBuilder;
import com.hihonor.awareness.client.serviceInterface.AwarenessFence;
import com.hihonor.sceneservice.core.domain.action.DelayActionData;

@RequiresPermissions
public final class InnerDelayActionTrigger implements AwarenessFenceManager, KoinComponent {
    /**
     * Resolved on the first getValue only, under a lock so all threads share one instance. It
     * holds the SceneEventFilter that DelayActionServiceProvider looks up.
     */
    public final Lazy delayActionService = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, new DelayActionServiceProvider(this));

    @Override
    public final Koin getKoin() {
        return GlobalContext.INSTANCE.get();
    }

    @Override
    public final void addFence(String fenceKey, AwarenessFence awarenessFence, EventFilter eventDispatcher) {
        // Throws before any work if the fence or the dispatcher is null. fenceKey is not checked
        // and is passed on as it is.
        KotlinIntrinsics.checkParameterIsNotNull(awarenessFence, "awarenessFence");
        KotlinIntrinsics.checkParameterIsNotNull(eventDispatcher, "eventDispatcher");
        try {
            @DebugMetadata(c = "com.hihonor.sceneservice.business.trigger.inner.InnerDelayActionTrigger$handleFence$1", f = "InnerDelayActionTrigger.kt", l = {}, m = "invokeSuspend")
            final class HandleFenceAction extends SuspendLambda implements Function2<Object, Object, Object> {
                HandleFenceAction(Continuation<? super HandleFenceAction> continuation) {
                    super( 2, (Continuation) continuation);
                }

                @Override
                public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
                    return (Continuation<Unit>) (Continuation) new HandleFenceAction((Continuation) continuation);
                }

                @Override
                public final Object invoke(Object obj, Object obj2) {
                    return ((HandleFenceAction) (Continuation) create(obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
                }

                @Override
                public final Object invokeSuspend(Object obj) {
                    CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
                    ResultKt.throwOnFailure(obj);
                    // A new Lazy is made on each run, so the DAO is resolved at most once per run
                    // and the same instance is handed to DelayActionCleanup.
                    final Lazy createLazy = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, new RuleEngineProvider(InnerDelayActionTrigger.this));
                    ((DelayActionDao) createLazy.getValue()).contains(fenceKey);
                    final DelayActionData find = ((DelayActionDao) createLazy.getValue()).find(fenceKey);
                    // The cleanup coroutine is started here, before the insert below, and shares
                    // the DAO Lazy.
                    CoroutinesExtendKt.launchIO(new DelayActionCleanup(createLazy, null));
                    // A null result from find selects the second log branch, and nothing is
                    // inserted.
                    if (find != null) {
                        SceneLog.logInfo("InnerDelayActionTrigger", "handleFence: ");
                        ((DelayActionDao) createLazy.getValue()).insert(find);
                    } else {
                        SceneLog.logInfo("InnerDelayActionTrigger", "handleFence:triggerDelayActionData == null ");
                    }
                    return Unit.INSTANCE;
                }
            }
            // The catch logs any Throwable raised while creating or launching the coroutine
            // instead of passing it to the caller.
            CoroutinesExtendKt.launchIO(new HandleFenceAction(null));
        } catch (Throwable th) {
            CryptoProviderUtil.logError("handleFence: throwable = ", th, "InnerDelayActionTrigger");
        }
    }

    @Override
    public final String getFenceKey(TriggerParam triggerParam) {
        SceneLog.logInfo("InnerDelayActionTrigger", "getFenceKey: key=" + triggerParam.key);
        return triggerParam.key;
    }

    @Override
    public final AwarenessFence getFence(TriggerParam triggerParam) {
        SceneLog.logInfo("InnerDelayActionTrigger", "getFenceParam: " + triggerParam);
        if (KotlinIntrinsics.areEqual(triggerParam.eventId, "InnerDelayAction")) {
            // Example: a param holding triggerTime 5000 gives 5000 and a fence. A missing key
            // gives null, which is read as 0, so the call throws "triggerTime is illegal". Any
            // other non-zero value, negative ones included, is accepted.
            Long l = JsonExtensions.getLong(triggerParam.param, "triggerTime");
            long triggerTime = 0;
            if (l != null) {
                triggerTime = l.longValue();
            }
            SceneLog.logInfo("InnerDelayActionTrigger", "getFenceParam: triggerTime = " + triggerTime);
            if (triggerTime != 0) {
                return FenceBuilder.TimeFence.g(getFenceKey(triggerParam), triggerTime);
            }
            throw new IllegalArgumentException("triggerTime is illegal");
        }
        // Any eventId other than "InnerDelayAction" ends here.
        throw new IllegalArgumentException("eventId is not support");
    }

    @Override
    public final boolean removeFence(TriggerParam triggerParam, boolean notifyChange) {
        return true;
    }

    @Override
    public final boolean setFenceEnabled(TriggerParam triggerParam, boolean enabled) {
        KotlinIntrinsics.checkParameterIsNotNull(triggerParam, "triggerParam");
        return false;
    }

    @Override
    public final void setEventDispatcher(EventFilter eventFilter) {
        KotlinIntrinsics.checkParameterIsNotNull(eventFilter, "eventDispatcher");
    }
}
