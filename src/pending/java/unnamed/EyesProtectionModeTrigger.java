package unnamed;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;

import com.google.gson.JsonObject;
import com.hihonor.awareness.client.FenceBuilder$SysSettingFence;
import com.hihonor.awareness.client.serviceInterface.AwarenessFence;
import com.hihonor.awareness.client.serviceInterface.FenceState;
import com.hihonor.sceneservice.core.domain.entity.EventDataImpl;

/**
 * Fence trigger for the system eyes_protection_mode setting; when the fence fires with the mode at
 * 1, it dispatches one event.
 */
@RequiresPermissions
public final class EyesProtectionModeTrigger implements FenceTrigger, h31 {
    @Override // unnamed.FenceTrigger
    public final void addFence(String fenceKey, AwarenessFence awarenessFence, EventDispatcher eventDispatcher) {
        tu0.h(awarenessFence, "awarenessFence");
        tu0.h(eventDispatcher, "eventDispatcher");
        try {
            Bundle param = awarenessFence.b();
            FenceState state = awarenessFence.c();
            Bundle result = null;
            if (state != null) {
                result = state.b();
            }
            Logger4.logVerbose("AutoPushEyesProtectionModeTrigger", "handleFence: param = " + param + ", result = " + result);
            // The setting read and the dispatch happen under this lock, so concurrent fence
            // callbacks dispatch one at a time.
            synchronized (this) {
                int settingsValue = getSettingsValue();
                Logger4.logDebug("AutoPushEyesProtectionModeTrigger", "handleFence: eyes_protection_mode currentState = " + settingsValue);
                String eyesProtectionKey = getEyesProtectionKey(settingsValue);
                if (eyesProtectionKey != null) {
                    // Removes the open-mode marker first, then the generic prefix; the reverse
                    // order would leave "OpenEyesProtectMode" in the key.
                    String triggerKey = StringReplacer.replace(StringReplacer.replace(fenceKey, "scene_auto_push_trigger_OpenEyesProtectMode", ""), "scene_auto_push_trigger_", "");
                    JsonObject extras = new JsonObject();
                    extras.addProperty("auto_push_fence_key", fenceKey);
                    extras.addProperty("auto_push_trigger_type", "scene_auto_push_trigger_EyesProtectionModeTrigger");
                    TriggerParam triggerParam = new TriggerParam(eyesProtectionKey, extras, triggerKey);
                    eventDispatcher.matches(new EventDataImpl(eyesProtectionKey, triggerKey, triggerParam));
                }
            }
        } catch (Throwable th) {
            CryptoProviderUtil.logError("handleFence: throwable = ", th, "AutoPushEyesProtectionModeTrigger");
        }
    }

    @Override // unnamed.FenceTrigger
    public final String getFenceKey(TriggerParam triggerParam) {
        Logger4.logInfo("AutoPushEyesProtectionModeTrigger", StringBuilderFactory.newBuilder("getFenceKey: key=").append(triggerParam.key).toString());
        return EventReporter.appendToString(new StringBuilder().append("scene_auto_push_trigger_"), triggerParam.key, "scene_auto_push_trigger_OpenEyesProtectMode");
    }

    public final String getEyesProtectionKey(int settingsValue) {
        String str;
        // Only 1 counts as on. 0, -1 from a failed read, or any other value reports an analytics
        // event and returns null, so nothing is dispatched.
        if (settingsValue == 1) {
            str = "scene_auto_push_trigger_OpenEyesProtectMode";
        } else {
            EventReporter.report(MapBuilder.hashMapOf(new KeyValuePair<>("trigger", "EyesProtectionModeTrigger"), new KeyValuePair<>("source", "awareness")), 2, Analytics.INSTANCE, "035000114");
            str = null;
        }
        return str;
    }

    public final int getSettingsValue() {
        Object value = SampleActionHandler.lazyInject(Context.class).getValue();
        ContentResolver contentResolver = ((Context) value).getContentResolver();
        try {
            return Settings.System.getInt(contentResolver, "eyes_protection_mode");
        } catch (Throwable th) {
            CryptoProviderUtil.logError("getSettingsValue: throwable = ", th, "AutoPushEyesProtectionModeTrigger");
            // -1 marks a failed read, for example when the setting is absent; getEyesProtectionKey
            // treats it like off.
            return -1;
        }
    }

    @Override // unnamed.FenceTrigger
    public final AwarenessFence getFence(TriggerParam triggerParam) {
        String fenceKey = getFenceKey(triggerParam);
        Uri uriFor = Settings.System.getUriFor("eyes_protection_mode");
        tu0.g(uriFor, "getUriFor(getSettingsName())");
        return FenceBuilder$SysSettingFence.f(fenceKey, uriFor.toString());
    }

    @Override // unnamed.FenceTrigger
    public final boolean removeFence(TriggerParam triggerParam, boolean z) {
        return true;
    }

    @Override // unnamed.FenceTrigger
    public final boolean setFenceEnabled(TriggerParam triggerParam, boolean z) {
        tu0.h(triggerParam, "triggerParam");
        return false;
    }

    @Override // unnamed.FenceTrigger
    public final void setEventDispatcher(EventDispatcher eventDispatcher) {
        // The dispatcher is not stored; addFence receives its dispatcher on each call instead.
        tu0.h(eventDispatcher, "eventDispatcher");
    }

    @Override // unnamed.h31
    public final e31 getKoin() {
        return h31.a.a();
    }
}
