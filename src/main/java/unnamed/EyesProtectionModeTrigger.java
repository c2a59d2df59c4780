/*
 * Watches the system setting eyes_protection_mode through an awareness fence and turns fence
 * callbacks into scene events. getFence builds a system-setting fence on that setting's URI under
 * the key from getFenceKey. addFence takes a fence key, a fence and a dispatcher; it logs the
 * fence's parameters and state and reads the setting under the instance lock. It hands an
 * EventDataImpl to the dispatcher only when the setting equals 1, and reports any other value to
 * analytics instead. Removal, enabling and dispatcher setup do no work here.
 */
package unnamed;

import org.koin.core.context.GlobalContext;

import kotlin.collections.MapsKt;

import org.koin.core.Koin;
import org.koin.core.component.KoinComponent;

import kotlin.jvm.internal.Intrinsics;

import kotlin.Pair;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;

import com.google.gson.JsonObject;
import com.hihonor.awareness.client.FenceBuilder;
import com.hihonor.awareness.client.serviceInterface.AwarenessFence;
import com.hihonor.awareness.client.serviceInterface.FenceState;
import com.hihonor.sceneservice.core.domain.entity.EventDataImpl;

@RequiresPermissions
public final class EyesProtectionModeTrigger implements AwarenessFenceManager, KoinComponent {
    @Override // unnamed.AwarenessFenceManager
    public final void addFence(String fenceKey, AwarenessFence awarenessFence, EventFilter eventDispatcher) {
        Intrinsics.checkNotNullParameter(awarenessFence, "awarenessFence");
        Intrinsics.checkNotNullParameter(eventDispatcher, "eventDispatcher");
        // Any Throwable from reading the fence, the setting or dispatching is logged and
        // swallowed, so the caller never sees a failure.
        try {
            Bundle param = awarenessFence.b();
            FenceState state = awarenessFence.c();
            Bundle result = null;
            // A fence with no state logs its result as null and still goes on to read the setting.
            if (state != null) {
                result = state.b();
            }
            SceneLog.logVerbose("AutoPushEyesProtectionModeTrigger", "handleFence: param = " + param + ", result = " + result);
            // Holding the instance lock makes concurrent callbacks read the setting and dispatch
            // one after another.
            synchronized (this) {
                int settingsValue = getSettingsValue();
                SceneLog.logDebug("AutoPushEyesProtectionModeTrigger", "handleFence: eyes_protection_mode currentState = " + settingsValue);
                String eyesProtectionKey = getEyesProtectionKey(settingsValue);
                if (eyesProtectionKey != null) {
                    // The full suffix is stripped before the bare prefix because the suffix itself
                    // starts with that prefix: a fence key of scene_auto_push_trigger_ plus abc
                    // plus scene_auto_push_trigger_OpenEyesProtectMode becomes abc, while the
                    // reverse order would leave abcOpenEyesProtectMode.
                    String triggerKey = fenceKey.replace("scene_auto_push_trigger_OpenEyesProtectMode", "").replace("scene_auto_push_trigger_", "");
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

    @Override // unnamed.AwarenessFenceManager
    public final String getFenceKey(TriggerParam triggerParam) {
        SceneLog.logInfo("AutoPushEyesProtectionModeTrigger", TextUtils2.newBuilder("getFenceKey: key=").append(triggerParam.key).toString());
        return EventReporter.appendTwoStrings(new StringBuilder().append("scene_auto_push_trigger_"), triggerParam.key, "scene_auto_push_trigger_OpenEyesProtectMode");
    }

    public final String getEyesProtectionKey(int settingsValue) {
        String eyesProtectionKey;
        // Only 1 yields the event key. Any other value, including the -1 that getSettingsValue
        // returns on failure, sends an analytics record tagged with the trigger name and the
        // awareness source. It then returns null, so addFence dispatches nothing.
        if (settingsValue == 1) {
            eyesProtectionKey = "scene_auto_push_trigger_OpenEyesProtectMode";
        } else {
            EventReporter.fetchInto(MapsKt.hashMapOf(new Pair<>("trigger", "EyesProtectionModeTrigger"), new Pair<>("source", "awareness")), 2, HiAnalyticsUtils.INSTANCE, "035000114");
            eyesProtectionKey = null;
        }
        return eyesProtectionKey;
    }

    public final int getSettingsValue() {
        // The Context comes from lazy dependency injection rather than a field.
        Object value = SampleActionHandler.lazyInject(Context.class).getValue();
        ContentResolver contentResolver = ((Context) value).getContentResolver();
        try {
            // Settings.System.getInt without a default throws when the setting is absent; that
            // case, like any other failure, is logged and mapped to -1.
            return Settings.System.getInt(contentResolver, "eyes_protection_mode");
        } catch (Throwable th) {
            CryptoProviderUtil.logError("getSettingsValue: throwable = ", th, "AutoPushEyesProtectionModeTrigger");
            return -1;
        }
    }

    @Override // unnamed.AwarenessFenceManager
    public final AwarenessFence getFence(TriggerParam triggerParam) {
        String fenceKey = getFenceKey(triggerParam);
        Uri uriFor = Settings.System.getUriFor("eyes_protection_mode");
        Intrinsics.checkNotNullExpressionValue(uriFor, "getUriFor(getSettingsName())");
        return FenceBuilder.SysSettingFence.f(fenceKey, uriFor.toString());
    }

    @Override // unnamed.AwarenessFenceManager
    public final boolean removeFence(TriggerParam triggerParam, boolean notifyChange) {
        // Always reports success without removing anything.
        return true;
    }

    @Override // unnamed.AwarenessFenceManager
    public final boolean setFenceEnabled(TriggerParam triggerParam, boolean enabled) {
        Intrinsics.checkNotNullParameter(triggerParam, "triggerParam");
        // Always returns false once the parameter is non-null.
        return false;
    }

    @Override // unnamed.AwarenessFenceManager
    public final void setEventDispatcher(EventFilter eventDispatcher) {
        // The dispatcher is checked but not stored; addFence receives its dispatcher on each call.
        Intrinsics.checkNotNullParameter(eventDispatcher, "eventDispatcher");
    }

    @Override // org.koin.core.component.KoinComponent
    public final Koin getKoin() {
        return GlobalContext.INSTANCE.get();
    }
}
