/*
 * Builds an awareness battery-remind fence for a configured battery level and turns the fence's
 * callbacks into "BelowSpecifiedValue" events. getFence checks the trigger param: the event id
 * must be "BelowSpecifiedValue" and the integer "value" must lie within 0..100. It then returns a
 * fence keyed by the param key that carries action, type and level extras. addFence reads the
 * start, current and target levels from the fence state and dispatches the event only when the
 * level crossed from at or above the target to below it. Other cases are reported to analytics or
 * logged. The SceneEventFilter reporter is resolved through Koin's global context on first use.
 */
package unnamed;

import com.google.gson.JsonObject;

import kotlin.ranges.IntRange;

import kotlin.collections.MapsKt;

import org.koin.core.context.GlobalContext;

import kotlin.Pair;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.jvm.internal.Intrinsics;
import org.koin.core.Koin;
import org.koin.core.component.KoinComponent;

import android.os.Bundle;

import com.hihonor.awareness.client.serviceInterface.AwarenessFence;
import com.hihonor.awareness.client.serviceInterface.FenceState;
import com.hihonor.sceneservice.core.domain.entity.EventDataImpl;

@RequiresPermissions
public final class BatteryBelowTrigger implements AwarenessFenceManager, KoinComponent {
    /**
     * Synchronized lazy, so the SceneEventFilter is resolved once, on the first getReporter call,
     * even if several threads ask at the same time.
     */
    public final Lazy reporter$delegate = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, new LazyReporterResolver(this));

    public final SceneEventFilter getReporter() {
        return (SceneEventFilter) this.reporter$delegate.getValue();
    }

    @Override
    public final String getFenceKey(TriggerParam triggerParam) {
        SceneLog.logInfo("BatteryBelowSpecifiedValueTrigger", TextUtils2.newBuilder("getFenceKey: key=").append(triggerParam.key).toString());
        return triggerParam.key;
    }

    @Override
    public final AwarenessFence getFence(TriggerParam triggerParam) {
        SceneLog.logInfo("BatteryBelowSpecifiedValueTrigger", "getFenceParam: " + triggerParam);
        String eventId = triggerParam.eventId;
        if (!Intrinsics.areEqual(eventId, "BelowSpecifiedValue")) {
            throw new IllegalArgumentException("eventId is not support");
        }
        JsonObject param = triggerParam.param;
        // The -1 default lies outside 0..100, so a param without "value" is rejected by the range
        // check below, as is null. For example, 0 and 100 pass and 101 fails.
        Integer value = JsonExtensions.getInt(param, "value", -1);
        if (value == null || !new IntRange(0, 100).contains(value)) {
            throw new IllegalArgumentException("value is not in [0,100]");
        }
        // Both isAllowed results are discarded; the calls happen before the fence is built, on
        // every getFence.
        getReporter().isAllowed(new EventDataImpl("InnerBatteryBeginCharge", null, null, 6, null));
        getReporter().isAllowed(new EventDataImpl("InnerBatteryEndCharge", null, null, 6, null));
        Bundle bundle = new Bundle();
        bundle.putString("action", "remind");
        bundle.putString("type", "less_than");
        bundle.putInt("level", value);
        // The fence key equals triggerParam.key, because getFenceKey only logs and returns it.
        return new AwarenessFence(getFenceKey(triggerParam), "BatteryRemindFence", bundle);
    }

    @Override
    public final boolean removeFence(TriggerParam triggerParam, boolean flag) {
        return true;
    }

    @Override
    public final void setEventDispatcher(EventFilter eventDispatcher) {
        Intrinsics.checkNotNullParameter(eventDispatcher, "eventDispatcher");
    }

    @Override
    public final boolean setFenceEnabled(TriggerParam triggerParam, boolean flag) {
        Intrinsics.checkNotNullParameter(triggerParam, "triggerParam");
        return false;
    }

    @Override
    public final void addFence(String fenceKey, AwarenessFence awarenessFence, EventFilter eventDispatcher) {
        Intrinsics.checkNotNullParameter(awarenessFence, "awarenessFence");
        Intrinsics.checkNotNullParameter(eventDispatcher, "eventDispatcher");
        try {
            // Runs on every callback, before the state is parsed, whatever the outcome below; its
            // result is discarded.
            SceneEventFilter.DefaultImpls.matchEvent(getReporter(), new EventDataImpl("BelowSpecifiedValue", fenceKey, null, 4, null), null, false, 6, null);
            StringBuilder sb = new StringBuilder();
            sb.append("handleFence: awarenessFence=");
            FenceState fenceState = awarenessFence.c();
            sb.append(fenceState != null ? fenceState.b() : null);
            SceneLog.logInfo("BatteryBelowSpecifiedValueTrigger", sb.toString());
            FenceState currentState = awarenessFence.c();
            Bundle extras = currentState != null ? currentState.b() : null;
            if (extras != null) {
                // A missing startLevel stays -1 and aborts. A missing target falls back to -100,
                // so any current level of -100 or more counts as not below it.
                int startLevel = extras.getInt("startLevel", -1);
                int currentLevel = extras.getInt("currentLevel", -1);
                int targetLevel = extras.getInt("level", -100);
                // Worked case with target 20. Start -1 gives a warning. Start 50 and current 20 is
                // reported as not yet below. Start 15 and current 10 is reported as starting below
                // the target. Start 50 and current 19 dispatches.
                if (startLevel == -1) {
                    SceneLog.logWarn("BatteryBelowSpecifiedValueTrigger", "invalid battery level: " + startLevel);
                    return;
                } else if (currentLevel >= targetLevel) {
                    HiAnalyticsUtils.INSTANCE.reportEvent("035000114", new MapFillConsumer(MapsKt.hashMapOf(new Pair("trigger", "BatteryBelowSpecifiedValueTrigger"), new Pair("source", "awareness")), 2));
                    SceneLog.logWarn("BatteryBelowSpecifiedValueTrigger", "currentLevel greater than target level.");
                    return;
                } else if (startLevel < targetLevel) {
                    HiAnalyticsUtils.INSTANCE.reportEvent("035000114", new MapFillConsumer(MapsKt.hashMapOf(new Pair("trigger", "BatteryBelowSpecifiedValueTrigger"), new Pair("source", "awareness")), 2));
                    SceneLog.logWarn("BatteryBelowSpecifiedValueTrigger", "startLevel(" + startLevel + ") less than target level" + targetLevel + '.');
                    return;
                } else {
                    eventDispatcher.matches(new EventDataImpl("BelowSpecifiedValue", fenceKey, null, 4, null));
                    return;
                }
            }
        } catch (Throwable th) {
            // Any Throwable in the callback is only logged, so nothing propagates to the awareness
            // client; a null extras bundle falls through silently.
            CryptoProviderUtil.logError("handleFence: throwable = ", th, "BatteryBelowSpecifiedValueTrigger");
        }
    }

    @Override
    public final Koin getKoin() {
        // Koin must already be started globally before getReporter first resolves the reporter.
        return GlobalContext.INSTANCE.get();
    }
}
