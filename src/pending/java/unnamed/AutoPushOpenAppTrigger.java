package unnamed;

import com.google.gson.JsonObject;
import com.hihonor.awareness.client.FenceBuilder$AppLifeCycleFence;
import com.hihonor.awareness.client.serviceInterface.AwarenessFence;
import com.hihonor.sceneservice.core.domain.entity.EventDataImpl;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

/**
 * Builds app-lifecycle fences from a package list and turns fence callbacks into EventDataImpl
 * events for the dispatcher.
 */
@RequiresPermissions
public final class AutoPushOpenAppTrigger implements AwarenessFenceManager, KoinProvider {
    @Override // unnamed.AwarenessFenceManager
    public void addFence(String fenceKey, AwarenessFence awarenessFence, EventFilter eventDispatcher) {
        Intrinsics.h(awarenessFence, "awarenessFence");
        Intrinsics.h(eventDispatcher, "eventDispatcher");
        SceneLog.logInfo("AutoPushOpenAppTrigger", "handleFence: key=" + fenceKey);
        try {
            // The longer token is removed first; stripping the shorter prefix first would leave an
            // "OpenApp" remnant in the extracted key.
            String subStringExt = StringUtils2.replace(StringUtils2.replace(fenceKey, "scene_auto_push_trigger_OpenApp", ""), "scene_auto_push_trigger_", "");
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("auto_push_fence_key", fenceKey);
            jsonObject.addProperty("auto_push_trigger_type", "scene_auto_push_trigger_OpenAppTrigger");
            EventDataImpl eData = new EventDataImpl("scene_auto_push_trigger_OpenApp", subStringExt, new TriggerParam("scene_auto_push_trigger_OpenApp", jsonObject, subStringExt));
            eventDispatcher.matches(eData);
        } catch (Throwable throwable) {
            CryptoProviderUtil.logError("handleFence: throwable = ", throwable, "AutoPushOpenAppTrigger");
        }
    }

    @Override // unnamed.AwarenessFenceManager
    public String getFenceKey(TriggerParam triggerParam) {
        SceneLog.logInfo("AutoPushOpenAppTrigger", StringBuilders.of("getFenceKey: key=").append(triggerParam.key).toString());
        // The fence key is the prefix, then triggerParam.key, then the OpenApp token, which
        // addFence strips back out.
        return StringConcat.appendAndBuild(new StringBuilder().append("scene_auto_push_trigger_"), triggerParam.key, "scene_auto_push_trigger_OpenApp");
    }

    @Override // unnamed.AwarenessFenceManager
    public AwarenessFence getFence(TriggerParam trigger) {
        AwarenessFence f;
        ValueLogger.log("getFenceParam: ", trigger, "AutoPushOpenAppTrigger");
        // Only this eventId is accepted; any other throws IllegalArgumentException.
        if (Intrinsics.areEqual(trigger.eventId, "scene_auto_push_trigger_OpenApp")) {
            JsonObject jsonObject = trigger.param;
            JsonObject paramObj = null;
            // packageList lives inside a JSON string stored under "param". A missing param, a
            // missing packageList or an empty array all end in the IllegalArgumentException below.
            String paramJson = JsonExtensions.optString(jsonObject, "param", null);
            if (paramJson != null) {
                paramObj = JsonExtensions.parseJsonObject(paramJson);
            } else {
                paramObj = null;
            }
            String[] strArr = null;
            if (paramObj != null) {
                JsonElement jsonElement = paramObj.get("packageList");
                String[] e = null;
                if (jsonElement != null) {
                    JsonArray asJsonArray = jsonElement.getAsJsonArray();
                    if (asJsonArray != null) {
                        Iterator it = asJsonArray.iterator();
                        Collection arrayList = new ArrayList(IterableSizeKt.estimateSize(asJsonArray));
                        while (it.hasNext()) {
                            arrayList.add(((JsonElement) it.next()).getAsString());
                        }
                        e = (String[]) arrayList.toArray(new String[0]);
                    }
                }
                strArr = e;
            }
            if (strArr == null || strArr.length == 0) {
                throw new IllegalArgumentException("packageList is null or empty");
            }
            f = FenceBuilder$AppLifeCycleFence.f(getFenceKey(trigger), strArr);
            return f;
        }
        throw new IllegalArgumentException("eventId is not support");
    }

    @Override // unnamed.AwarenessFenceManager
    public boolean setFenceEnabled(TriggerParam triggerParam, boolean isEnabled) {
        Intrinsics.h(triggerParam, "triggerParam");
        return false;
    }

    @Override // unnamed.AwarenessFenceManager
    public void setEventDispatcher(EventFilter eventDispatcher) {
        // Only checks for null; the dispatcher is not stored, and events go to the one passed to
        // addFence.
        Intrinsics.h(eventDispatcher, "eventDispatcher");
    }

    @Override // unnamed.AwarenessFenceManager
    public boolean removeFence(TriggerParam triggerParam, boolean isRemoveWithCancel) {
        // Always reports success without removing anything.
        return true;
    }

    @Override // unnamed.KoinProvider
    public Koin getKoin() {
        return KoinProvider.GlobalKoinHolder.getGlobalKoin();
    }
}
