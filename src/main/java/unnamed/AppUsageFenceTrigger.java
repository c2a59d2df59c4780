/*
 * Translates between trigger parameters and app-usage awareness fences in both directions, with
 * actionNames as the only state both directions share. getFence accepts only the event ids
 * SingleUse and CumulativeUse. It looks up the matching action and packs it, with the package
 * list, duration and creation time, into a Bundle for an AppUsageStatsFence. addFence goes the
 * other way: it reads the action back from a fired fence, inverts actionNames to recover the event
 * id and hands an event to the dispatcher. removeFence always returns true, setFenceEnabled always
 * returns false and setEventDispatcher stores nothing.
 */
package unnamed;

import kotlin.collections.MapsKt;

import kotlin.jvm.internal.Intrinsics;
import org.koin.core.Koin;
import org.koin.core.component.KoinComponent;
import org.koin.core.context.GlobalContext;

import kotlin.Pair;

import android.os.BaseBundle;
import android.os.Bundle;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.hihonor.awareness.client.serviceInterface.AwarenessFence;
import com.hihonor.awareness.client.serviceInterface.FenceState;
import com.hihonor.sceneservice.core.domain.entity.EventDataImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;
import java.util.stream.Collectors;
import java.util.stream.Stream;

@RequiresPermissions
public final class AppUsageFenceTrigger implements AwarenessFenceManager, KoinComponent {
    /**
     * Maps event id to fence action. Both getFence and addFence read it, so each action value must
     * stay distinct for the inversion in addFence to work.
     */
    public static final HashMap<String, String> actionNames = new HashMap<>();

    static {
        actionNames.put("SingleUse", "singleUsageStats");
        actionNames.put("CumulativeUse", "cumulativeUsageStats");
    }

    @Override
    public final String getFenceKey(TriggerParam triggerParam) {
        StringBuilder newBuilder = TextUtils2.newBuilder("getFenceKey: key: ");
        String key = triggerParam.key;
        SceneLog.logInfo("AppUsageTrigger", newBuilder.append(key).toString());
        return triggerParam.key;
    }

    @Override
    public final void addFence(String fenceKey, AwarenessFence awarenessFence, EventFilter eventDispatcher) {
        AwarenessFenceManager.FenceArgumentChecks.requireValid(fenceKey, awarenessFence, eventDispatcher);
        StringBuilder newBuilder = new StringBuilder();
        newBuilder.append("handleFence: key: ");
        newBuilder.append(fenceKey);
        newBuilder.append(", awarenessFence: ");
        FenceState state = awarenessFence.c();
        newBuilder.append(state != null ? state.b() : null);
        SceneLog.logVerbose("AppUsageTrigger", newBuilder.toString());
        // action stays null if the fence has no state or the state has no bundle, and a null
        // action finds no event id below.
        String action = null;
        FenceState c = awarenessFence.c();
        if (c != null) {
            BaseBundle bundle = c.b();
            if (bundle != null) {
                action = bundle.getString("action");
            }
        }
        // Map each action name back to its event id
        Stream stream = actionNames.entrySet().stream();
        Function valueFunction = (Function<Map.Entry<?, String>, String>) Map.Entry::getValue;
        Function keyFunction = (Function<Map.Entry<String, ?>, String>) Map.Entry::getKey;
        // Collectors.toMap throws IllegalStateException on duplicate keys, and this runs before
        // the try, so two event ids sharing one action would make addFence throw. With the current
        // entries, "cumulativeUsageStats" maps back to "CumulativeUse".
        Object collect = stream.collect(Collectors.toMap(valueFunction, keyFunction));
        String eventId = (String) ((Map) collect).get(action);
        SceneLog.logInfo("AppUsageTrigger", "handleFence: eventId: " + eventId + ", key:" + fenceKey);
        try {
            boolean hasEventId = false;
            // A null or empty event id takes the reporting branch instead of dispatching. That
            // includes a missing action or one that isn't in actionNames.
            if (eventId != null && eventId.length() > 0) {
                hasEventId = true;
            }
            if (hasEventId) {
                eventDispatcher.matches(new EventDataImpl(eventId, fenceKey, null, 4, null));
                return;
            }
            HashMap map = MapsKt.hashMapOf(new Pair<>("trigger", "AppUsageTrigger"), new Pair<>("source", "awareness"));
            // Reports an event tagged with this trigger and an awareness source, so an unmatched
            // fence is recorded rather than silently dropped.
            HiAnalyticsUtils.INSTANCE.reportEvent("035000114", new MapFillConsumer(map, 2));
        } catch (Throwable throwable) {
            // Any throwable from dispatching or reporting is logged here and not rethrown, so the
            // caller sees a normal return.
            CryptoProviderUtil.logError("handleFence throwable : ", throwable, "AppUsageTrigger");
        }
    }

    @Override
    public final boolean removeFence(TriggerParam triggerParam, boolean removeAll) {
        return true;
    }

    @Override
    public final AwarenessFence getFence(TriggerParam triggerParam) {
        SceneLog.logInfo("AppUsageTrigger", "getFenceParam: " + triggerParam);
        String eventId = triggerParam.eventId;
        // Any other event id, including null, is rejected before the parameters are read.
        if (!Intrinsics.areEqual(eventId, "SingleUse")) {
            if (!Intrinsics.areEqual(eventId, "CumulativeUse")) {
                throw new IllegalArgumentException("event id not support");
            }
        }
        JsonObject jsonObject = triggerParam.param;
        String[] pkgNames = null;
        // packageList is optional. If it is absent, pkgNames stays null and a null array goes into
        // the bundle. If it is present it must be a JSON array of string values, or Gson throws.
        JsonElement jsonElement = jsonObject != null ? jsonObject.get("packageList") : null;
        if (jsonElement != null) {
            JsonArray asJsonArray = jsonElement != null ? jsonElement.getAsJsonArray() : null;
            if (asJsonArray != null) {
                ArrayList arrayList = new ArrayList(asJsonArray.size());
                for (JsonElement jsonElement2 : asJsonArray) {
                    arrayList.add(jsonElement2.getAsString());
                }
                pkgNames = (String[]) arrayList.toArray(new String[0]);
            }
        }
        JsonObject jsonObject2 = triggerParam.param;
        JsonElement minutesElement = jsonObject2 != null ? jsonObject2.get("minutes") : null;
        // When a value is absent, minutes defaults to 30 and createTime to the current clock.
        int minutes = minutesElement != null ? minutesElement.getAsInt() : 30;
        JsonObject jsonObject3 = triggerParam.param;
        JsonElement createTimeElement = jsonObject3 != null ? jsonObject3.get("createTime") : null;
        long currentTimeMillis = createTimeElement != null ? createTimeElement.getAsLong() : System.currentTimeMillis();
        HashMap<String, String> hashMap = actionNames;
        String action = hashMap.get(eventId);
        if (action == null) {
            action = "";
        }
        // The long literal makes the product long, so large minute counts don't overflow int. The
        // default 30 gives 1,800,000 ms, and 45 gives 2,700,000.
        long time = minutes * 60000L;
        Bundle bundle = new Bundle();
        bundle.putString("action", action);
        bundle.putLong("time", time);
        bundle.putStringArray("pkgNames", pkgNames);
        bundle.putLong("createTime", currentTimeMillis);
        SceneLog.logVerbose("AppUsageTrigger", "getFenceParam: awareness " + bundle);
        return new AwarenessFence(getFenceKey(triggerParam), "AppUsageStatsFence", bundle);
    }

    @Override
    public final boolean setFenceEnabled(TriggerParam triggerParam, boolean enabled) {
        return false;
    }

    @Override
    public final void setEventDispatcher(EventFilter eventDispatcher) {
    }

    @Override
    public final Koin getKoin() {
        return GlobalContext.INSTANCE.get();
    }
}
