/*
 * Registers a broadcast fence that fires on power disconnection, and on each addFence launches an
 * IO coroutine that asks the injected SceneEventFilter whether an "InnerBatteryEndCharge" event is
 * a start event, then logs the answer. The filter is resolved from Koin lazily, through
 * SubscriberInitializer, the first time subscriberLazy is read. getFence accepts exactly one event
 * id. setFenceEnabled reports false and removeFence reports true without touching any state.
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

import com.hihonor.awareness.client.FenceBuilder;
import com.hihonor.awareness.client.serviceInterface.AwarenessFence;
import com.hihonor.sceneservice.core.domain.entity.EventDataImpl;

@RequiresPermissions
public final class InnerBatteryEndChargeTrigger implements AwarenessFenceManager, KoinComponent {
    /**
     * Resolved once, under a lock, on the first getValue, so the Koin lookup waits until that
     * read; in this class the only read is inside the re-subscribe coroutine.
     */
    public final Lazy subscriberLazy = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, new SubscriberInitializer(this));

    /**
     * The dispatcher is discarded, because nothing in this trigger routes events through it.
     */
    @Override
    public final void setEventDispatcher(EventFilter eventDispatcher) {
    }

    /**
     * Ignores its label, fence and dispatcher; its only effect is launching the re-subscribe task.
     */
    @Override
    public final void addFence(String label, AwarenessFence awarenessFence, EventFilter eventDispatcher) {
        // Failures while building or launching the task are logged instead of propagated;
        // exceptions thrown later inside the coroutine body are not caught here.
        try {
            @DebugMetadata(c = "com.hihonor.sceneservice.business.trigger.inner.InnerBatteryEndChargeTrigger$handleFence$1", f = "InnerBatteryEndChargeTrigger.kt", l = {}, m = "invokeSuspend")
            final class ReSubscribeTask extends SuspendLambda implements Function2<Object, Object, Object> {

                ReSubscribeTask(Continuation<? super ReSubscribeTask> continuation) {
                    super( 2, (Continuation) continuation);
                }

                // Builds a fresh task with the given continuation and runs its body straight away
                // with Unit, returning Unit.
                @Override
                public final Object invoke(Object obj, Object obj2) {
                    ReSubscribeTask task = new ReSubscribeTask((Continuation) obj2);
                    Unit unit = Unit.INSTANCE;
                    task.invokeSuspend(unit);
                    return unit;
                }

                @Override
                public final Object invokeSuspend(Object obj) {
                    CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
                    ResultKt.throwOnFailure(obj);
                    SceneLog.logInfo("InnerBatteryEndChargeTrigger", "handleFence: reSubscribe result: " + ((SceneEventFilter) InnerBatteryEndChargeTrigger.this.subscriberLazy.getValue())
                            .isStartEvent(new EventDataImpl("InnerBatteryEndCharge", null, null, 6, null)));
                    return Unit.INSTANCE;
                }

                // Each start of the coroutine gets its own instance bound to the supplied
                // continuation.
                @Override
                public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
                    return (Continuation<Unit>) (Continuation) new ReSubscribeTask((Continuation) continuation);
                }
            }
            // The null continuation is replaced through create when launchIO starts the coroutine.
            CoroutinesExtendKt.launchIO(new ReSubscribeTask(null));
        } catch (Throwable th) {
            CryptoProviderUtil.logError("handleFence: throwable = ", th, "InnerBatteryEndChargeTrigger");
        }
    }

    /**
     * Returns the same fixed key whatever params holds; the params are neither read nor logged.
     */
    @Override
    public final String getFenceKey(TriggerParam params) {
        SceneLog.logDebug("InnerBatteryEndChargeTrigger", TextUtils2.newBuilder("getFenceKey: key=").append(EventConstants.ACTION_PREFIX).append(".EVENT_INNER_BATTERY_BEGIN_CHARGE").toString());
        return "InnerBatteryEndCharge";
    }

    @Override
    public final AwarenessFence getFence(TriggerParam triggerParam) {
        SceneLog.logInfo("InnerBatteryEndChargeTrigger", "getFenceParam: " + triggerParam);
        // Any other event id throws IllegalArgumentException, so callers must only ask for this
        // one.
        if (Intrinsics.areEqual(triggerParam.eventId, "InnerBatteryEndCharge")) {
            // The returned key is discarded; the call only writes its debug log.
            getFenceKey(triggerParam);
            // The fence is labelled with the trigger's key and matches ACTION_POWER_DISCONNECTED
            // broadcasts.
            return FenceBuilder.BroadcastReceivedFence.f("InnerBatteryEndCharge", new String[]{"android.intent.action.ACTION_POWER_DISCONNECTED"});
        }
        throw new IllegalArgumentException("eventId is not support");
    }

    @Override
    public final boolean setFenceEnabled(TriggerParam triggerParam, boolean isEnable) {
        return false;
    }

    @Override
    public final boolean removeFence(TriggerParam params, boolean isLocal) {
        return true;
    }

    @Override
    public final Koin getKoin() {
        // Uses the global Koin context. This class is not a KoinScopeComponent, so lazy lookups
        // through its Koin resolve from the root scope.
        return GlobalContext.INSTANCE.get();
    }
}
