/*
 * Base class for fences that watch one system setting, whose subclasses supply the setting key,
 * URI, current state and a name per state. getFence builds a system-setting fence on the setting
 * URI and stores the current state as a baseline in the shared lastStates map, unless a
 * StringPredicate resolved through Koin accepts the trigger type of the event id. addFence handles
 * a callback: under the lastStates lock it compares and stores the state. On a change it either
 * reports an analytics event or hands an EventDataImpl to the EventFilter.
 */
package unnamed;

import kotlin.collections.MapsKt;

import kotlin.Pair;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.jvm.internal.Intrinsics;
import org.koin.core.Koin;
import org.koin.core.component.KoinComponent;
import org.koin.core.context.GlobalContext;

import android.net.Uri;
import android.os.Bundle;

import com.hihonor.awareness.client.FenceBuilder;
import com.hihonor.awareness.client.serviceInterface.AwarenessFence;
import com.hihonor.awareness.client.serviceInterface.FenceState;
import com.hihonor.sceneservice.core.domain.entity.EventDataImpl;

import java.util.HashMap;
import java.util.LinkedHashMap;

public abstract class SettingsTrigger implements AwarenessFenceManager, KoinComponent {
    /**
     * Static, so it is shared by every subclass and keyed only by getSettingKey(); two subclasses
     * returning the same key would share one baseline.
     */
    public static final LinkedHashMap<String, Integer> lastStates = new LinkedHashMap<>();
    /**
     * Resolves a TraceRepo through ValueMapperProvider on the first getValue(), once, even under
     * concurrent access.
     */
    public final Lazy mapper = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, new ValueMapperProvider(this));

    public abstract int getCurrentState();

    public abstract String getSettingKey();

    public abstract Uri getSettingUri();

    public abstract String stateToName(int state);

    @Override
    public final void addFence(String fenceKey, AwarenessFence awarenessFence, EventFilter eventDispatcher) {
        Intrinsics.checkParameterIsNotNull(awarenessFence, "awarenessFence");
        Intrinsics.checkParameterIsNotNull(eventDispatcher, "eventDispatcher");
        try {
            Bundle param = awarenessFence.b();
            FenceState state = awarenessFence.c();
            Bundle result = state != null ? state.b() : null;
            SceneLog.logVerbose("SettingsTrigger", "handleFence: param = " + param + ", result = " + result);
            // Locking makes the read-compare-store step atomic with respect to other callbacks and
            // to the baseline written in getFence.
            synchronized (lastStates) {
                int currentState = getCurrentState();
                Integer lastState = lastStates.get(getSettingKey());
                // Stored before the comparison is acted on, so it becomes the baseline even when
                // nothing is dispatched or stateToName returns null.
                lastStates.put(getSettingKey(), Integer.valueOf(currentState));
                SceneLog.logDebug("SettingsTrigger", "handleFence: " + getSettingKey() + " currentState = " + currentState);
                // A key with no recorded state counts as a change; with last 0 and current 1 an
                // event follows, with 1 and 1 only "state not change" is logged.
                if (lastState == null || lastState.intValue() != currentState) {
                    String stateName = stateToName(currentState);
                    if (stateName != null) {
                        ZenModeTriggers triggers = ZenModeTriggers.instance;
                        TriggerCounter record = ZenModeTriggers.counters.get(stateName);
                        // A state name with a non-zero ZenModeTriggers counter is reported to
                        // analytics rather than dispatched; a missing record or a zero count
                        // dispatches the event.
                        if (record != null && record.count != 0) {
                            String triggerName = ((TraceRepo) this.mapper.getValue()).getTriggerType(stateName);
                            HashMap<String, String> hashMapOf = MapsKt.hashMapOf(
                                    new Pair<>("trigger", String.valueOf(triggerName)),
                                    new Pair<>("source", "awareness"));
                            HiAnalyticsUtils.INSTANCE.reportEvent("035000114", new MapFillConsumer(hashMapOf, 2));
                            SceneLog.logWarn("SettingsTrigger", "handleFence: TriggerChecker.isTriggerByCode(this) = true");
                        } else {
                            eventDispatcher.matches(new EventDataImpl(stateName, "", null));
                        }
                    }
                } else {
                    SceneLog.logDebug("SettingsTrigger", "handleFence: state not change");
                }
            }
        } catch (Throwable th) {
            // Any Throwable is logged and swallowed; a state already stored in lastStates before
            // the failure stays stored.
            CryptoProviderUtil.logError("handleFence: throwable = ", th, "SettingsTrigger");
        }
    }

    @Override
    public final String getFenceKey(TriggerParam triggerParam) {
        // For a setting key "foo" the fence key is "SettingsTrigger_foo"; triggerParam is not
        // used.
        return TextUtils2.newBuilder("SettingsTrigger_").append(getSettingKey()).toString();
    }

    @Override
    public final AwarenessFence getFence(TriggerParam triggerParam) {
        int currentState = getCurrentState();
        String lookup = ((TraceRepo) LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, new FenceMapperProvider(this)).getValue()).getTriggerType(triggerParam.eventId);
        // When the predicate accepts the trigger type, the existing baseline is kept; otherwise
        // the current state is stored, so the first callback for an unchanged setting logs "state
        // not change" instead of dispatching.
        if (((StringPredicate) LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, new TriggerStateProvider(this)).getValue()).test(lookup)) {
            SceneLog.logWarn("SettingsTrigger", "getFenceParam: hadTrigger");
        } else {
            synchronized (lastStates) {
                lastStates.put(getSettingKey(), Integer.valueOf(currentState));
            }
        }
        SceneLog.logDebug("SettingsTrigger", TextUtils2.newBuilder("getFenceParam: ").append(getSettingKey()).append(" lastState = ").append(currentState).toString());
        return FenceBuilder.SysSettingFence.f(getFenceKey(triggerParam), getSettingUri().toString());
    }

    @Override
    public final boolean removeFence(TriggerParam triggerParam, boolean forceRemove) {
        return true;
    }

    @Override
    public final boolean setFenceEnabled(TriggerParam triggerParam, boolean enabled) {
        Intrinsics.checkParameterIsNotNull(triggerParam, "triggerParam");
        return false;
    }

    @Override
    public final void setEventDispatcher(EventFilter eventDispatcher) {
        Intrinsics.checkParameterIsNotNull(eventDispatcher, "eventDispatcher");
    }

    @Override
    public final Koin getKoin() {
        return GlobalContext.INSTANCE.get();
    }
}
