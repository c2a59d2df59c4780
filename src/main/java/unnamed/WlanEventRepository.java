/*
 * Keeps Wi-Fi trigger state for scenes. Matching events come from the scenes held by a
 * SceneRepository3 that is resolved lazily through Koin. The last Wi-Fi name and an enabled flag
 * live in PreferenceStore. getRecords combines the stored name with the "DisconnectWlan" event
 * type, and queryRecords returns at most one event per enabled scene whose Wi-Fi name equals the
 * given token. removeRecord stores the token that getLastToken later returns.
 */
package unnamed;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;

import org.koin.core.Koin;
import org.koin.core.component.KoinComponent;
import org.koin.core.context.GlobalContext;

import com.google.gson.JsonObject;
import com.hihonor.sceneservice.core.domain.entity.Scene;
import com.hihonor.sceneservice.core.domain.entity.TriggerInfo;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

public final class WlanEventRepository implements RecordStore, KoinComponent {
    /**
     * Resolved through ZpResolver on first access, with synchronized initialization so concurrent
     * callers share a single instance.
     */
    public final Lazy zpLazy = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, new ZpResolver(this)::construct);

    @Override
    public final List getRecords() {
        // Uses the stored Wi-Fi name as the token; it is empty when nothing has been saved.
        return queryRecords("DisconnectWlan", getLastToken());
    }

    @Override
    public final List queryRecords(String eventType, String token) {
        KotlinIntrinsics.checkParameterIsNotNull(token, "currentWlanName");
        Iterable scenes = ((SceneRepository3) this.zpLazy.getValue()).getScenes();
        ArrayList result = new ArrayList<>();
        for (Scene scene : (Iterable<Scene>) scenes) {
            TriggerInfo.EventInfo eventInfo = null;
            // Disabled scenes leave eventInfo null and add nothing to the result.
            if (scene.getEnable()) {
                List validInfo;
                TriggerInfo triggerInfo = scene.getTriggerInfo();
                if (triggerInfo != null) {
                    Collection eventList = triggerInfo.getEventList();
                    if (eventList != null) {
                        Stream stream = eventList.stream();
                        if (stream != null) {
                            // Keeps only the events that pass an EventIdMatcher built from
                            // eventType. A missing trigger, event list or stream yields an empty
                            // list.
                            Stream filtered = stream.filter(new PredicateAdapter2(new EventIdMatcher(eventType), 0));
                            if (filtered == null || (validInfo = (List) filtered.collect(Collectors.toList())) == null) {
                                validInfo = Collections.emptyList();
                            }
                        } else {
                            validInfo = Collections.emptyList();
                        }
                    } else {
                        validInfo = Collections.emptyList();
                    }
                } else {
                    validInfo = Collections.emptyList();
                }
                KotlinIntrinsics.checkNotNullValue(validInfo, "validInfo");
                for (Object item : validInfo) {
                    TriggerInfo.EventInfo candidate = (TriggerInfo.EventInfo) item;
                    JsonObject params = candidate.getParams();
                    String wlanName;
                    // A missing params object or wlanName becomes "unknown".
                    if (params == null || (wlanName = JsonExtensions.optString(params, "wlanName", null)) == null) {
                        wlanName = "unknown";
                    }
                    // Wraps the name in double quotes unless it already starts with one. For
                    // example, Home becomes "Home", which matches a token stored with quotes.
                    if (!wlanName.startsWith("\"")) {
                        wlanName = "\"" + wlanName + "\"";
                    }
                    // The first match wins; later events of the same scene are skipped.
                    if (KotlinIntrinsics.areEqual(token, wlanName)) {
                        eventInfo = candidate;
                        break;
                    }
                }
            }
            if (eventInfo != null) {
                result.add(eventInfo);
            }
        }
        return result;
    }

    @Override
    public final void removeRecord(String token) {
        KotlinIntrinsics.checkParameterIsNotNull(token, "currentWlanName");
        // Stores the token under the Wi-Fi name key, overwriting the previous value; nothing is
        // deleted.
        PreferenceStore.INSTANCE.putString("key_wifi_name", token);
    }

    @Override
    public final String getLastToken() {
        String getStrValue = PreferenceStore.INSTANCE.getString("key_wifi_name", "");
        // A null from the store is normalized to an empty string.
        return getStrValue == null ? "" : getStrValue;
    }

    @Override
    public final boolean isEnabled() {
        // Defaults to false when the flag has never been stored.
        return PreferenceStore.INSTANCE.getBoolean("key_wifi_connect_state", false);
    }

    @Override
    public final void setEnabled(boolean enabled) {
        PreferenceStore.INSTANCE.putBoolean("key_wifi_connect_state", enabled);
    }

    @Override
    public final Koin getKoin() {
        return GlobalContext.INSTANCE.get();
    }
}
