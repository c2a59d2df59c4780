/*
 * Coroutine body that resubscribes a schedule plan with a time fence at the given trigger time,
 * under a key that ends in "_sunrise". It clears any fence already stored under that key, then
 * builds the new fence and attaches the trigger time to it. It submits the fence through the
 * trigger's storage, and removes the base fence only when that dispatch succeeds. A null trigger
 * time does nothing. Any exception is logged as a warning and the body still completes with Unit.
 */
package unnamed;

import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.Unit;

import com.hihonor.awareness.client.FenceBuilder.TimeFence;
import com.hihonor.awareness.client.serviceInterface.AwarenessFence;

@DebugMetadata(c = "com.hihonor.sceneservice.business.trigger.ScheduleTrigger$reSubSunriseFence$1", f = "ScheduleTrigger.kt", l = {}, m = "invokeSuspend")
public final class SunriseFenceContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
    public final String $baseKey;
    public final TriggerParam $plan;
    public final Long $triggerTime;
    public final ScheduleTrigger this$0;

    public SunriseFenceContinuation(Long triggerTime, ScheduleTrigger scheduleTrigger, TriggerParam triggerParam, String baseKey, Continuation<? super SunriseFenceContinuation> continuation) {
        super(2, (Continuation) continuation);
        this.$triggerTime = triggerTime;
        this.this$0 = scheduleTrigger;
        this.$plan = triggerParam;
        this.$baseKey = baseKey;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> $completion) {
        return (Continuation<Unit>) (Continuation) new SunriseFenceContinuation(this.$triggerTime, this.this$0, this.$plan, this.$baseKey, (Continuation) $completion);
    }

    @Override
    public final Object invoke(Object p1, Object continuation) {
        // Runs the body immediately on a fresh copy bound to the given continuation and returns
        // Unit.
        SunriseFenceContinuation sunriseFenceContinuation = new SunriseFenceContinuation(this.$triggerTime, this.this$0, this.$plan, this.$baseKey, (Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        sunriseFenceContinuation.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows a failed resume result before any storage is touched.
        kotlin.ResultKt.throwOnFailure($result);
        try {
            Long triggerTime = this.$triggerTime;
            if (triggerTime != null) {
                String fenceKey = this.this$0.getFenceKey(this.$plan);
                // The suffix check is case-sensitive and looks at the base key, not the computed
                // key. If the base key is "plan1", the computed key gets "_sunrise" appended. If
                // it is "plan1_sunrise", the computed key is used as returned.
                if (!kotlin.text.StringsKt.endsWith(this.$baseKey, "_sunrise", false)) {
                    fenceKey = fenceKey + "_sunrise";
                }
                // Removes any fence already stored under the target key, so the new one does not
                // sit beside an older one.
                this.this$0.getStorage().unregisterFence(fenceKey, "ScheduleTrigger", false);
                AwarenessFence timeFence = TimeFence.f(fenceKey, triggerTime);
                // The trigger time is attached as its decimal string under "planTriggerTime".
                timeFence.b().putString("planTriggerTime", triggerTime.toString());
                // Drop the original fence once the sunrise fence is stored and enabled
                if (this.this$0.getStorage().isDispatched(this.this$0.getStorage().createRequest(timeFence, "ScheduleTrigger", false), 3, "ScheduleTrigger")) {
                    // If the dispatch check fails, the base fence stays registered and the plan
                    // keeps its original fence.
                    this.this$0.getStorage().unregisterFence(this.$baseKey, "ScheduleTrigger", false);
                }
            }
        } catch (Exception unused) {
            SceneLog.logWarn("ScheduleTrigger", "subscribe next Trigger error");
        }
        return Unit.INSTANCE;
    }
}
