/*
 * Fence manager for the open-app auto-push trigger. getFence turns a trigger's parameter JSON into
 * an app life-cycle fence keyed by getFenceKey. addFence turns a fired fence key back into an
 * event and hands it to the dispatcher. The two literals that addFence strips from the key are the
 * same ones getFenceKey passes when it builds keys. The enable, dispatcher and removal calls keep
 * no state here, and Koin lookups go through the global context.
 */
package unnamed;

import com.google.gson.JsonElement;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import org.koin.core.Koin;
import org.koin.core.component.KoinComponent;
import org.koin.core.context.GlobalContext;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.hihonor.awareness.client.FenceBuilder;
import com.hihonor.awareness.client.serviceInterface.AwarenessFence;
import com.hihonor.sceneservice.core.domain.entity.EventDataImpl;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

@RequiresPermissions
public final class AutoPushOpenAppTrigger implements AwarenessFenceManager, KoinComponent {
    @Override // unnamed.AwarenessFenceManager
    public void addFence(String fenceKey, AwarenessFence awarenessFence, EventFilter eventDispatcher) {
        Intrinsics.checkNotNullParameter(awarenessFence, "awarenessFence");
        Intrinsics.checkNotNullParameter(eventDispatcher, "eventDispatcher");
        SceneLog.logInfo("AutoPushOpenAppTrigger", "handleFence: key=" + fenceKey);
        try {
            // The longer literal must be removed first: for "scene_auto_push_trigger_OpenApp42"
            // this yields "42", while stripping the shorter prefix first would leave "OpenApp42".
            String subStringExt = fenceKey.replace("scene_auto_push_trigger_OpenApp", "").replace("scene_auto_push_trigger_", "");
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("auto_push_fence_key", fenceKey);
            jsonObject.addProperty("auto_push_trigger_type", "scene_auto_push_trigger_OpenAppTrigger");
            // The event carries the stripped key as its sub-id, plus a TriggerParam whose JSON
            // records the full fence key and the trigger type.
            EventDataImpl eData = new EventDataImpl("scene_auto_push_trigger_OpenApp", subStringExt, new TriggerParam("scene_auto_push_trigger_OpenApp", jsonObject, subStringExt));
            eventDispatcher.matches(eData);
        } catch (Throwable throwable) {
            CryptoProviderUtil.logError("handleFence: throwable = ", throwable, "AutoPushOpenAppTrigger");
        }
    }

    @Override // unnamed.AwarenessFenceManager
    public String getFenceKey(TriggerParam triggerParam) {
        SceneLog.logInfo("AutoPushOpenAppTrigger", TextUtils2.newBuilder("getFenceKey: key=").append(triggerParam.key).toString());
        return EventReporter.appendTwoStrings(new StringBuilder().append("scene_auto_push_trigger_"), triggerParam.key, "scene_auto_push_trigger_OpenApp");
    }

    @Override // unnamed.AwarenessFenceManager
    public AwarenessFence getFence(TriggerParam trigger) {
        SceneLog.logInfo("AutoPushOpenAppTrigger", "getFenceParam: " + trigger);
        if (Intrinsics.areEqual(trigger.eventId, "scene_auto_push_trigger_OpenApp")) {
            JsonObject jsonObject = trigger.param;
            JsonObject paramObj = null;
            // The package list is stored inside a JSON string under "param", so that string is
            // parsed a second time into an object.
            String paramJson = JsonExtensions.optString(jsonObject, "param", null);
            if (paramJson != null) {
                paramObj = JsonExtensions.stringToJsonObject(paramJson);
            } else {
                paramObj = null;
            }
            String[] packageList = null;
            if (paramObj != null) {
                JsonElement jsonElement = paramObj.get("packageList");
                String[] packageNames = null;
                if (jsonElement != null) {
                    // Gson throws IllegalStateException here if "packageList" is present but is
                    // not an array, and getAsString below throws for entries that are not
                    // primitives.
                    JsonArray asJsonArray = jsonElement.getAsJsonArray();
                    if (asJsonArray != null) {
                        Iterator it = asJsonArray.iterator();
                        Collection arrayList = new ArrayList(asJsonArray.size());
                        while (it.hasNext()) {
                            arrayList.add(((JsonElement) it.next()).getAsString());
                        }
                        packageNames = (String[]) arrayList.toArray(new String[0]);
                    }
                }
                packageList = packageNames;
            }
            // A missing "param", a missing array and an empty array all end here; for example
            // {"packageList":[]} throws instead of building a fence with no packages.
            if (packageList == null || packageList.length == 0) {
                throw new IllegalArgumentException("packageList is null or empty");
            }
            return FenceBuilder.AppLifeCycleFence.f(getFenceKey(trigger), packageList);
        }
        throw new IllegalArgumentException("eventId is not support");
    }

    @Override // unnamed.AwarenessFenceManager
    public boolean setFenceEnabled(TriggerParam triggerParam, boolean isEnabled) {
        Intrinsics.checkNotNullParameter(triggerParam, "triggerParam");
        return false;
    }

    @Override // unnamed.AwarenessFenceManager
    public void setEventDispatcher(EventFilter eventDispatcher) {
        Intrinsics.checkNotNullParameter(eventDispatcher, "eventDispatcher");
    }

    @Override // unnamed.AwarenessFenceManager
    public boolean removeFence(TriggerParam triggerParam, boolean isRemoveWithCancel) {
        return true;
    }

    @Override // org.koin.core.component.KoinComponent
    public Koin getKoin() {
        return GlobalContext.INSTANCE.get();
    }
}
