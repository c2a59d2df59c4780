/*
 * Builds the awareness fence for an "OpenApp" trigger and turns its firing into a scene event.
 * getFence accepts only trigger params whose eventId is "OpenApp". It takes the param's key as the
 * fence key and the package names from packages, and passes both to the app life-cycle fence
 * builder. When awareness reports the fence, addFence checks its arguments and passes an "OpenApp"
 * event carrying the fence key to the event filter. The enable, dispatcher and remove hooks keep
 * no state.
 */
package unnamed;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.hihonor.awareness.client.FenceBuilder;
import com.hihonor.awareness.client.serviceInterface.AwarenessFence;
import com.hihonor.sceneservice.core.domain.entity.EventDataImpl;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * "OpenApp": one of the scene's apps ("packageName" and/or "packageList") comes to the foreground
 * (awareness AppLifeCycleFence).
 */
@RequiresPermissions
public final class OpenAppTrigger implements AwarenessFenceManager {
    private static final String TAG = "OpenAppTrigger";

    @Override
    public void addFence(String fenceKey, AwarenessFence awarenessFence, EventFilter eventDispatcher) {
        AwarenessFenceManager.FenceArgumentChecks.requireValid(fenceKey, awarenessFence, eventDispatcher);
        SceneLog.logInfo(TAG, "handleFence: key=" + fenceKey);
        try {
            // Anything the filter throws is logged below and is not passed back to the awareness
            // caller.
            eventDispatcher.matches(new EventDataImpl("OpenApp", fenceKey, null));
        } catch (Throwable throwable) {
            CryptoProviderUtil.logError("handleFence: throwable = ", throwable, TAG);
        }
    }

    @Override
    public String getFenceKey(TriggerParam triggerParam) {
        return triggerParam.key;
    }

    @Override
    public AwarenessFence getFence(TriggerParam triggerParam) {
        SceneLog.logInfo(TAG, "getFenceParam: " + triggerParam);
        if (!"OpenApp".equals(triggerParam.eventId)) {
            throw new IllegalArgumentException("eventId is not support");
        }
        // packages throws IllegalArgumentException before any fence is built when no package is
        // named.
        return FenceBuilder.AppLifeCycleFence.f(getFenceKey(triggerParam), packages(triggerParam.param));
    }

    /** The packages named by "packageName" and "packageList"; throws when there is none. */
    static String[] packages(JsonObject param) {
        // A LinkedHashSet drops repeats but keeps first-seen order: packageName "a" with
        // packageList ["b","a"] gives ["a","b"].
        Set<String> packages = new LinkedHashSet<>();
        String packageName = JsonExtensions.optString(param, "packageName", null);
        if (packageName != null && !packageName.isEmpty()) {
            packages.add(packageName);
        }
        // A missing or non-array packageList is ignored rather than rejected; only an empty result
        // below throws.
        JsonElement list = param != null ? param.get("packageList") : null;
        if (list != null && list.isJsonArray()) {
            JsonArray array = list.getAsJsonArray();
            for (JsonElement element : array) {
                packages.add(element.getAsString());
            }
        }
        if (packages.isEmpty()) {
            throw new IllegalArgumentException("packageList is null or empty");
        }
        return packages.toArray(new String[0]);
    }

    @Override
    public boolean setFenceEnabled(TriggerParam triggerParam, boolean enabled) {
        return false;
    }

    @Override
    public void setEventDispatcher(EventFilter eventDispatcher) {
    }

    @Override
    public boolean removeFence(TriggerParam triggerParam, boolean notifyChange) {
        return true;
    }
}
