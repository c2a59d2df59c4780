package unnamed;

import android.os.Bundle;

import com.hihonor.awareness.client.serviceInterface.AwarenessFence;
import com.hihonor.awareness.client.serviceInterface.FenceState;
import com.hihonor.sceneservice.core.domain.entity.EventDataImpl;

import java.util.HashMap;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.Pair;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;

import org.koin.core.Koin;
import org.koin.core.component.KoinComponent;

/**
 * The event reporter is resolved lazily from Koin and synchronized, so it is looked up only once,
 * on first use.
 */
@RequiresPermissions
public final class BatteryFullyChargedTrigger implements AwarenessFenceManager, KoinComponent {

    public final Lazy eventReporter$delegate = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, new EventReporterGetter(this));

    /**
     * Enabling is never supported here; this always returns false.
     */
    @Override
    public final boolean setFenceEnabled(TriggerParam triggerParam, boolean enabled) {
        return false;
    }

    @Override
    public final void setEventDispatcher(EventFilter eventDispatcher) {
    }

    /**
     * Reports the default match for the event before reading the fence state. Any Throwable is
     * logged and swallowed.
     */
    @Override
    public final void addFence(String fenceKey, AwarenessFence awarenessFence, EventFilter eventDispatcher) {
        int currentLevel;
        Bundle bundle;
        try {
            SceneEventFilter.DefaultImpls.matchEvent(getEventReporter(), new EventDataImpl("BatteryFullCharge", fenceKey, null, 4, null), null, false, 6, null);
            FenceState state = awarenessFence.c();
            SceneLog.logInfo("BatteryFullyChargedTrigger", "handleFence: awarenessFence=" + (state != null ? state.b() : null));
            FenceState fenceState = awarenessFence.c();
            if (fenceState != null) {
                bundle = fenceState.b();
            } else {
                bundle = null;
            }
            // With no state bundle, the fence is ignored silently.
            if (bundle != null) {
                int startLevel = bundle.getInt("startLevel", -1);
                currentLevel = bundle.getInt("currentLevel", -1);
                int level = bundle.getInt("level", -100);
                // A startLevel of -1 means the key was absent from the bundle.
                if (startLevel == -1) {
                    SceneLog.logWarn("BatteryFullyChargedTrigger", "invalid battery level: -1");
                    return;
                } else if (level == currentLevel || (startLevel <= level && level < currentLevel)) {
                    eventDispatcher.matches(new EventDataImpl("BatteryFullCharge", fenceKey, null, 4, null));
                    return;
                } else {
                    // The level did not cross the threshold, so this is reported to analytics
                    // instead of dispatched.
                    HashMap map = MapsKt.hashMapOf(new Pair<>("trigger", "BatteryFullyChargedTrigger"),
                            new Pair<>("source", "awareness"));
                    HiAnalyticsUtils.INSTANCE.report("035000114", new MapFillConsumer(map, 2));
                    return;
                }
            }
        } catch (Throwable th) {
            CryptoProviderUtil.logError("handleFence: throwable = ", th, "BatteryFullyChargedTrigger");
        }
    }

    /**
     * Removal always reports success and does nothing.
     */
    @Override
    public final boolean removeFence(TriggerParam triggerParam, boolean notifyChange) {
        return true;
    }

    @Override
    public final String getFenceKey(TriggerParam triggerParam) {
        SceneLog.logInfo("BatteryFullyChargedTrigger", TextUtils2.newBuilder("getFenceKey: key=").append(triggerParam.key).toString());
        return triggerParam.key;
    }

    @Override
    public final Koin getKoin() {
        return KoinComponent.DefaultImpls.getKoin(this);
    }

    public final SceneEventFilter getEventReporter() {
        return (SceneEventFilter) this.eventReporter$delegate.getValue();
    }

    /**
     * Only "BatteryFullCharge" is accepted; the fence reminds at level 100.
     */
    @Override
    public final AwarenessFence getFence(TriggerParam triggerParam) {
        SceneLog.logInfo("BatteryFullyChargedTrigger", "getFenceParam: " + triggerParam);
        if (Intrinsics.areEqual(triggerParam.eventId, "BatteryFullCharge")) {
            getEventReporter().isAllowed(new EventDataImpl("InnerBatteryBeginCharge", null, null, 6, null));
            getEventReporter().isAllowed(new EventDataImpl("InnerBatteryEndCharge", null, null, 6, null));
            Bundle bundle = new Bundle();
            bundle.putString("action", "remind");
            bundle.putString("type", "equals_to");
            bundle.putInt("level", 100);
            return new AwarenessFence(getFenceKey(triggerParam), "BatteryRemindFence", bundle);
        }
        throw new IllegalArgumentException("eventId is not support");
    }
}
