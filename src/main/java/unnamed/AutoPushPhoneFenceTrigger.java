/*
 * Turns phone-state broadcasts into call-idle auto push events. getFence builds a broadcast fence
 * on PHONE_STATE whose key packs the trigger key between two fixed fragments. addFence takes a
 * fired fence and reads the "state" extra from the intent in its state bundle. It throttles per
 * state through a static map shared by every instance, and for IDLE hands an EventDataImpl to the
 * EventFilter with the trigger key unpacked from the fence key. Enabling, removal and dispatcher
 * setup only return fixed values or check for null.
 */
package unnamed;

import kotlin.collections.CollectionsKt;

import org.koin.core.context.GlobalContext;

import kotlin.collections.MapsKt;

import org.koin.core.Koin;
import org.koin.core.component.KoinComponent;

import kotlin.jvm.internal.Intrinsics;
import kotlin.Pair;

import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;

import com.google.gson.JsonObject;
import com.hihonor.awareness.client.FenceBuilder;
import com.hihonor.awareness.client.serviceInterface.AwarenessFence;
import com.hihonor.awareness.client.serviceInterface.FenceState;
import com.hihonor.sceneservice.core.domain.entity.EventDataImpl;

import java.util.HashMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

@RequiresPermissions
/**
 * Fence trigger for phone state (idle) auto push.
 */
public final class AutoPushPhoneFenceTrigger implements AwarenessFenceManager, KoinComponent {
    /**
     * One second, as milliseconds (1000), compared against the gap between
     * SystemClock.elapsedRealtime readings.
     */
    public static final long minIntervalMillis = TimeUnit.SECONDS.toMillis(1L);
    /**
     * Static, so the throttle is shared by all instances. Keys are phone state strings and values
     * are elapsedRealtime milliseconds; only "IDLE" is ever stored.
     */
    public static final ConcurrentHashMap<String, Long> lastTriggerTimes = new ConcurrentHashMap<>();

    @Override
    public Koin getKoin() {
        return GlobalContext.INSTANCE.get();
    }

    @Override
    public boolean setFenceEnabled(TriggerParam triggerParam, boolean enabled) {
        Intrinsics.checkNotNullParameter(triggerParam, "triggerParam");
        // Always reports false, whatever the param and flag.
        return false;
    }

    @Override
    public void setEventDispatcher(EventFilter eventDispatcher) {
        Intrinsics.checkNotNullParameter(eventDispatcher, "eventDispatcher");
    }

    @Override
    public String getFenceKey(TriggerParam triggerParam) {
        SceneLog.logInfo("AutoPushPhoneFenceTrigger", "getFenceKey: key=" + triggerParam.key);
        // Example: key "k1" gives "scene_auto_push_trigger_k1scene_auto_push_trigger_CallIdle".
        // addFence passes this key and both fragments to String.replace to get the key back.
        return "scene_auto_push_trigger_" + triggerParam.key + "scene_auto_push_trigger_CallIdle";
    }

    @Override
    public AwarenessFence getFence(TriggerParam triggerParam) {
        String eventId = triggerParam.eventId;
        // The event id must equal the call-idle id exactly.
        if (CollectionsKt.listOf("scene_auto_push_trigger_CallIdle").contains(eventId)) {
            return FenceBuilder.BroadcastReceivedFence.f(getFenceKey(triggerParam), new String[]{"android.intent.action.PHONE_STATE"});
        }
        // Any other event id, null included, gets no fence.
        throw new IllegalArgumentException("eventId is not support");
    }

    @Override
    public void addFence(String fenceKey, AwarenessFence awarenessFence, EventFilter eventDispatcher) {
        Intrinsics.checkNotNullParameter(awarenessFence, "awarenessFence");
        Intrinsics.checkNotNullParameter(eventDispatcher, "eventDispatcher");
        try {
            FenceState fenceState = awarenessFence.c();
            Bundle b = fenceState != null ? fenceState.b() : null;
            Intent intent = null;
            if (b != null) {
                Object parcelable = b.getParcelable("intent");
                // A non-Intent parcelable under "intent" throws ClassCastException here, which the
                // catch at the end logs.
                intent = (Intent) parcelable;
            }
            boolean hasState = false;
            if (intent != null) {
                Bundle extras = intent.getExtras();
                if (extras != null && extras.containsKey("state")) {
                    hasState = true;
                }
            }
            // Covers a missing fence state, bundle, intent, extras or "state" extra; all of these
            // return without dispatching.
            if (!hasState) {
                SceneLog.logWarn("AutoPushPhoneFenceTrigger", "handleFence: not contains state");
                return;
            }
            String state = DataUtils.getStringExtraSafe(intent, "state");
            SceneLog.logInfo("AutoPushPhoneFenceTrigger", "handleFence: phone status=" + state);
            long elapsedRealtime = SystemClock.elapsedRealtime();
            ConcurrentHashMap<String, Long> map = lastTriggerTimes;
            Long lastTriggerTime = map.get(state);
            // A state with no entry counts as last fired at 0. Example: IDLE last stored at 5000
            // ms and now 5600 ms gives 600 < 1000, so the event is reported and dropped. At 6200
            // ms the gap is 1200 and it passes.
            if (elapsedRealtime - (lastTriggerTime != null ? lastTriggerTime : Long.valueOf(0L)).longValue() < minIntervalMillis) {
                HashMap hashMapOf = MapsKt.hashMapOf(new Pair<>("trigger", "PhoneFenceTrigger"), new Pair<>("source", "awareness"));
                HiAnalyticsUtils.INSTANCE.reportEvent("035000114", new MapFillConsumer(hashMapOf, 2));
                SceneLog.logWarn("AutoPushPhoneFenceTrigger", "handleFence: limit");
                return;
            }
            String eventId = null;
            // Only IDLE refreshes the throttle time and produces an event id.
            if (Intrinsics.areEqual(state, "IDLE")) {
                map.put("IDLE", Long.valueOf(SystemClock.elapsedRealtime()));
                eventId = "scene_auto_push_trigger_CallIdle";
            } else {
                // Any other state, such as a ringing or off-hook value, only reports the analytics
                // event and dispatches nothing.
                HashMap hashMapOf2 = MapsKt.hashMapOf(new Pair<>("trigger", "PhoneFenceTrigger"), new Pair<>("source", "awareness"));
                HiAnalyticsUtils.INSTANCE.reportEvent("035000114", new MapFillConsumer(hashMapOf2, 2));
            }
            if (eventId != null) {
                // The suffix has to go first. Stripping the prefix first on
                // "scene_auto_push_trigger_k1scene_auto_push_trigger_CallIdle" leaves
                // "k1CallIdle", and the suffix no longer matches. The other order leaves "k1".
                String key = fenceKey.replace("scene_auto_push_trigger_CallIdle", "").replace("scene_auto_push_trigger_", "");
                JsonObject bundle = new JsonObject();
                bundle.addProperty("auto_push_fence_key", fenceKey);
                bundle.addProperty("auto_push_trigger_type", "scene_auto_push_trigger_PhoneFenceTrigger");
                // The dispatched event carries the unpacked key, and the original fence key plus
                // the trigger type go in its JSON bundle.
                eventDispatcher.matches(new EventDataImpl("scene_auto_push_trigger_CallIdle", key, new TriggerParam("scene_auto_push_trigger_CallIdle", bundle, key)));
            }
        } catch (Throwable th) {
            // Every failure in handling, including a cast failure, is logged and swallowed, so the
            // caller never sees an exception.
            CryptoProviderUtil.logError("handleFence: throwable = ", th, "AutoPushPhoneFenceTrigger");
        }
    }

    @Override
    public boolean removeFence(TriggerParam triggerParam, boolean notifyChange) {
        // Always reports success without touching any fence.
        return true;
    }
}
