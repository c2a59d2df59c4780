/*
 * Turns a charger-connected broadcast into an auto-push event. getFence builds a broadcast fence
 * under a key that embeds the push key. On each fence callback, addFence strips the push key back
 * out and dispatches an EventDataImpl carrying it with the fence key and trigger type. Enabling,
 * removing and setting a dispatcher do nothing here.
 */
package unnamed;

import com.google.gson.JsonObject;
import com.hihonor.awareness.client.FenceBuilder;
import com.hihonor.awareness.client.serviceInterface.AwarenessFence;
import com.hihonor.sceneservice.core.domain.entity.EventDataImpl;

/**
 * Auto-push "BatteryBeginCharge": the charger is connected (ACTION_POWER_CONNECTED broadcast fence).
 * Fence keys are "scene_auto_push_trigger_" + push key + "scene_auto_push_trigger_BatteryBeginCharge",
 * as for the other auto-push triggers.
 */
@RequiresPermissions
public final class AutoPushBatteryBeginChargeTrigger implements AwarenessFenceManager {
    private static final String TAG = "AutoPushBatteryBeginChargeTrigger";
    private static final String EVENT_ID = "scene_auto_push_trigger_BatteryBeginCharge";

    @Override
    public void addFence(String fenceKey, AwarenessFence awarenessFence, EventFilter eventDispatcher) {
        // The check runs outside the try, so anything it throws reaches the caller, while failures
        // after it are only logged.
        AwarenessFenceManager.FenceArgumentChecks.requireValid(fenceKey, awarenessFence, eventDispatcher);
        SceneLog.logInfo(TAG, "handleFence: key=" + fenceKey);
        try {
            // EVENT_ID itself begins with the prefix, so it must be removed first. For push key
            // "p1", the fence key
            // "scene_auto_push_trigger_p1scene_auto_push_trigger_BatteryBeginCharge" loses
            // EVENT_ID to give "scene_auto_push_trigger_p1", then loses the prefix to give "p1".
            String key = fenceKey.replace(EVENT_ID, "").replace("scene_auto_push_trigger_", "");
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("auto_push_fence_key", fenceKey);
            jsonObject.addProperty("auto_push_trigger_type", "scene_auto_push_trigger_BatteryBeginChargeTrigger");
            eventDispatcher.matches(new EventDataImpl(EVENT_ID, key, new TriggerParam(EVENT_ID, jsonObject, key)));
        } catch (Throwable throwable) {
            CryptoProviderUtil.logError("handleFence: throwable = ", throwable, TAG);
        }
    }

    @Override
    public String getFenceKey(TriggerParam triggerParam) {
        return "scene_auto_push_trigger_" + triggerParam.key + EVENT_ID;
    }

    @Override
    public AwarenessFence getFence(TriggerParam triggerParam) {
        SceneLog.logInfo(TAG, "getFenceParam: " + triggerParam);
        // Any other eventId throws, so this manager serves only the one event.
        if (!EVENT_ID.equals(triggerParam.eventId)) {
            throw new IllegalArgumentException("eventId is not support");
        }
        return FenceBuilder.BroadcastReceivedFence.f(getFenceKey(triggerParam), new String[]{"android.intent.action.ACTION_POWER_CONNECTED"});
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
