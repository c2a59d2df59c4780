/*
 * Turns phone-state broadcasts delivered through an awareness fence into scene events. getFence
 * accepts only the CallRinging and CallIdle event ids and uses one shared fence key for both.
 * addFence reads the state from a fired fence and drops a repeat of the same state within one
 * second. It maps RINGING to CallRinging and IDLE to CallIdle, then passes the event to the given
 * EventFilter. The debounce times live in a static map shared by every instance in the process.
 */
package unnamed;

import kotlin.collections.MapsKt;

import kotlin.collections.CollectionsKt;

import org.koin.core.Koin;
import org.koin.core.component.KoinComponent;
import org.koin.core.context.GlobalContext;

import kotlin.Pair;

import android.content.Intent;
import android.os.BaseBundle;
import android.os.Bundle;
import android.os.SystemClock;

import com.hihonor.awareness.client.FenceBuilder;
import com.hihonor.awareness.client.serviceInterface.AwarenessFence;
import com.hihonor.awareness.client.serviceInterface.FenceState;
import com.hihonor.sceneservice.core.domain.entity.EventDataImpl;

import java.util.HashMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

@RequiresPermissions
public final class PhoneFenceTrigger implements AwarenessFenceManager, KoinComponent {


    @Override
    public void addFence(String fenceKey, AwarenessFence awarenessFence, EventFilter eventDispatcher) {
        Intent intent;
        Bundle bundle;
        BaseBundle extras;

        KotlinIntrinsics.checkParameterIsNotNull(awarenessFence, "awarenessFence");
        KotlinIntrinsics.checkParameterIsNotNull(eventDispatcher, "eventDispatcher");
        try {
            FenceState fenceState = awarenessFence.c();
            // A missing state, bundle or intent all leave intent null, which ends in the same
            // warning and early return below.
            if (fenceState == null || (bundle = fenceState.b()) == null) {
                intent = null;
            } else {
                intent = (Intent) bundle.getParcelable("intent");
            }
            boolean contains = intent != null && (extras = intent.getExtras()) != null && extras.containsKey("state");
            if (!contains) {
                SceneLog.logWarn("PhoneFenceTrigger", "handleFence: not contains state");
                return;
            }

            String stringExtraSafe = DataUtils.getStringExtraSafe(intent, "state");
            SceneLog.logInfo("PhoneFenceTrigger", "handleFence: phone status=" + stringExtraSafe);
            long elapsedRealtime = SystemClock.elapsedRealtime();
            // Each state keeps its own last time, and a missing entry counts as 0. Example:
            // RINGING stored at 5000 ms and another RINGING at 5600 ms differ by 600, which is
            // under the 1000 ms window. The second one is dropped and an analytics event is
            // reported.
            Long lastEventTime = lastEventTimes.get(stringExtraSafe);
            // Ignore repeated states within the debounce window.
            if (elapsedRealtime - (lastEventTime == null ? 0L : lastEventTime.longValue()) < DEBOUNCE_MILLIS) {
                HashMap map = MapsKt.hashMapOf(new Pair<>("trigger", "PhoneFenceTrigger"), new Pair<>("source", "awareness"));
                HiAnalyticsUtils.INSTANCE.reportEvent("035000114", new MapFillConsumer(map, 2));
                SceneLog.logWarn("PhoneFenceTrigger", "handleFence: limit");
                return;
            }

            String eventId = KotlinIntrinsics.areEqual(stringExtraSafe, "RINGING") ? "CallRinging" : KotlinIntrinsics.areEqual(stringExtraSafe, "IDLE") ? "CallIdle" : null;

            // Only RINGING and IDLE update the debounce map. Any other state reports the same
            // analytics event as a debounced one, and nothing is dispatched because eventId stays
            // null.
            if (KotlinIntrinsics.areEqual(stringExtraSafe, "RINGING")) {
                lastEventTimes.put("RINGING", SystemClock.elapsedRealtime());
            } else if (KotlinIntrinsics.areEqual(stringExtraSafe, "IDLE")) {
                lastEventTimes.put("IDLE", SystemClock.elapsedRealtime());
            } else {
                HashMap map = MapsKt.hashMapOf(new Pair<>("trigger", "PhoneFenceTrigger"), new Pair<>("source", "awareness"));
                HiAnalyticsUtils.INSTANCE.reportEvent("035000114", new MapFillConsumer(map, 2));
            }

            if (eventId != null) {
                eventDispatcher.matches(new EventDataImpl(eventId, "", null));
            }
        } catch (Throwable th) {
            CryptoProviderUtil.logError("handleFence: throwable = ", th, "PhoneFenceTrigger");
        }
    }

    @Override
    public AwarenessFence getFence(TriggerParam triggerParam) {
        // Any other event id throws IllegalArgumentException. Both supported ids get the same
        // broadcast fence, keyed PhoneFenceTrigger, for the PHONE_STATE action.
        if (!CollectionsKt.listOf(new String[] { "CallRinging", "CallIdle" }).contains(triggerParam.eventId)) {
            throw new IllegalArgumentException("eventId is not support");
        }
        SceneLog.logInfo("PhoneFenceTrigger", "getFenceKey: key=PhoneFenceTrigger");
        return FenceBuilder.BroadcastReceivedFence.f("PhoneFenceTrigger", new String[] { "android.intent.action.PHONE_STATE" });
    }

    @Override
    public boolean removeFence(TriggerParam triggerParam, boolean fenceKey) {
        return true;
    }

    @Override
    public boolean setFenceEnabled(TriggerParam triggerParam, boolean enabled) {
        KotlinIntrinsics.checkParameterIsNotNull(triggerParam, "triggerParam");
        return false;
    }

    @Override
    public String getFenceKey(TriggerParam triggerParam) {
        SceneLog.logInfo("PhoneFenceTrigger", "getFenceKey: key=PhoneFenceTrigger");
        return "PhoneFenceTrigger";
    }

    @Override
    public void setEventDispatcher(EventFilter eventDispatcher) {
        KotlinIntrinsics.checkParameterIsNotNull(eventDispatcher, "eventDispatcher");
    }

    @Override
    public Koin getKoin() {
        return GlobalContext.INSTANCE.get();
    }

    /**
     * Debounce window of one second, or 1000 ms.
     */
    public static final long DEBOUNCE_MILLIS = TimeUnit.SECONDS.toMillis(1L);
    /**
     * Keyed by state string, RINGING or IDLE, with the elapsed-realtime milliseconds of the last
     * accepted event.
     */
    public static final ConcurrentHashMap<String, Long> lastEventTimes = new ConcurrentHashMap<>();

}
