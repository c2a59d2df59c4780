/*
 * Turns a battery-below-a-level setting into an awareness fence and into trigger events. getFence
 * checks the requested percentage, builds a less_than remind fence, and names it with getFenceKey.
 * addFence handles a fence callback: it recovers the key from the fence name, notifies the lazily
 * resolved SceneEventFilter, reads the start, current and target levels from the fence state, and
 * passes a TriggerParam to the given filter only when the battery has crossed below the target.
 * The enable, remove and dispatcher-setter methods do no work.
 */
package unnamed;

import org.koin.core.Koin;

import kotlin.ranges.IntRange;

import kotlin.collections.MapsKt;

import kotlin.Pair;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.text.StringsKt;
import org.koin.core.component.KoinComponent;
import org.koin.core.context.GlobalContext;

import kotlin.jvm.internal.Intrinsics;

import android.os.BaseBundle;
import android.os.Bundle;

import com.google.gson.JsonObject;
import com.hihonor.awareness.client.serviceInterface.AwarenessFence;
import com.hihonor.awareness.client.serviceInterface.FenceState;
import com.hihonor.sceneservice.core.domain.entity.EventDataImpl;

import java.util.HashMap;

@RequiresPermissions
public final class BatteryBelowSpecifiedValueTrigger implements AwarenessFenceManager, KoinComponent {
    /**
     * Resolved once on the first getDispatcher call, from Koin through DispatcherLazyInitializer.
     * SYNCHRONIZED mode makes concurrent first calls share one instance.
     */
    public final Lazy dispatcherLazy = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, new DispatcherLazyInitializer(this));

    @Override
    public final boolean setFenceEnabled(TriggerParam triggerParam, boolean isEnable) {
        Intrinsics.checkNotNullParameter(triggerParam, "triggerParam");
        return false;
    }

    @Override
    public final void setEventDispatcher(EventFilter eventDispatcher) {
        Intrinsics.checkNotNullParameter(eventDispatcher, "eventDispatcher");
    }

    @Override
    public final void addFence(String fenceKey, AwarenessFence awarenessFence, EventFilter eventDispatcher) {
        BaseBundle bundle;
        Intrinsics.checkNotNullParameter(awarenessFence, "awarenessFence");
        Intrinsics.checkNotNullParameter(eventDispatcher, "eventDispatcher");
        try {
            // Reverses getFenceKey. The longer suffix must go first because it begins with the
            // short prefix:
            // "scene_auto_push_trigger_42scene_auto_push_trigger_BelowSpecifiedValue" becomes
            // "scene_auto_push_trigger_42" and then "42". The other order would leave
            // "42BelowSpecifiedValue".
            String key = fenceKey.replace("scene_auto_push_trigger_BelowSpecifiedValue", "").replace("scene_auto_push_trigger_", "");
            // The shared dispatcher sees the trigger event for this key before the state is
            // checked, so this happens even when the state is later found invalid.
            SceneEventFilter.DefaultImpls.matchEvent(getDispatcher(), new EventDataImpl("scene_auto_push_trigger_BelowSpecifiedValue", key, null, 4, null), null, false, 6, null);
            StringBuilder sb = new StringBuilder();
            sb.append("handleFence: awarenessFence=");
            FenceState fenceState = awarenessFence.c();
            sb.append(fenceState != null ? fenceState.b() : null);
            SceneLog.logInfo("AutoPushBatteryBelowSpecifiedValueTrigger", sb.toString());
            FenceState currentState = awarenessFence.c();
            // A missing fence state and a state without a bundle are both treated as no data.
            if (currentState == null || (bundle = currentState.b()) == null) {
                bundle = null;
            }
            if (bundle == null) {
                return;
            }
            // The defaults mark missing values: -1 for the start and current levels, -100 for the
            // target.
            final int startLevel = bundle.getInt("startLevel", -1);
            int currentLevel = bundle.getInt("currentLevel", -1);
            final int targetLevel = bundle.getInt("level", -100);
            if (startLevel == -1) {
                SceneLog.logWarn("AutoPushBatteryBelowSpecifiedValueTrigger", "invalid battery level: -1");
                return;
            }
            // Fires only when the level is now below the target but started at or above it. With
            // target 20: start 35 and current 19 fire; current 20 does not; start 15 and current
            // 10 is skipped because the battery began below the target.
            if (currentLevel >= targetLevel) {
                HashMap params = MapsKt.hashMapOf(new Pair<>("trigger", "BatteryBelowSpecifiedValueTrigger"), new Pair<>("source", "awareness"));
                // Skipped cases are reported as analytics events naming this trigger and the
                // awareness source.
                HiAnalyticsUtils.INSTANCE.reportEvent("035000114", new MapFillConsumer(params, 2));
                SceneLog.logWarn("AutoPushBatteryBelowSpecifiedValueTrigger", "currentLevel greater than target level.");
            } else if (startLevel < targetLevel) {
                HashMap params = MapsKt.hashMapOf(new Pair<>("trigger", "BatteryBelowSpecifiedValueTrigger"), new Pair<>("source", "awareness"));
                HiAnalyticsUtils.INSTANCE.reportEvent("035000114", new MapFillConsumer(params, 2));
                SceneLog.logWarn("AutoPushBatteryBelowSpecifiedValueTrigger", "startLevel(" + startLevel + ") less than target level" + targetLevel + ".");
            } else {
                // The TriggerParam carries the fence key and trigger type, so the receiver can
                // tell which fence fired.
                JsonObject jsonObject = new JsonObject();
                jsonObject.addProperty("auto_push_fence_key", fenceKey);
                jsonObject.addProperty("auto_push_trigger_type", "scene_auto_push_trigger_BatteryBelowSpecifiedValueTrigger");
                TriggerParam triggerParam = new TriggerParam("scene_auto_push_trigger_BelowSpecifiedValue", jsonObject, key);
                eventDispatcher.matches(new EventDataImpl("scene_auto_push_trigger_BelowSpecifiedValue", key, triggerParam));
            }
        } catch (Throwable throwable) {
            // Any Throwable is logged, so a bad callback never propagates to the caller.
            CryptoProviderUtil.logError("handleFence: throwable = ", throwable, "AutoPushBatteryBelowSpecifiedValueTrigger");
        }
    }

    @Override
    public final String getFenceKey(TriggerParam triggerParam) {
        SceneLog.logInfo("AutoPushBatteryBelowSpecifiedValueTrigger", "getFenceKey: key=" + triggerParam.key);
        // For key "42" this gives
        // "scene_auto_push_trigger_42scene_auto_push_trigger_BelowSpecifiedValue". addFence strips
        // these same two strings.
        return "scene_auto_push_trigger_" + triggerParam.key + "scene_auto_push_trigger_BelowSpecifiedValue";
    }

    @Override
    public final AwarenessFence getFence(TriggerParam triggerParam) {
        SceneLog.logInfo("AutoPushBatteryBelowSpecifiedValueTrigger", "getFenceParam: " + triggerParam);
        if (!Intrinsics.areEqual(triggerParam.eventId, "scene_auto_push_trigger_BelowSpecifiedValue")) {
            throw new IllegalArgumentException("eventId is not support");
        }
        JsonObject param = triggerParam.param;
        Integer specifiedValue = null;
        // The level is a JSON string nested under "param". For example,
        // {"param":"{\"specifiedValue\":20}"} yields 20. A missing specifiedValue reads as -1,
        // which the range check then rejects.
        String paramJson = JsonExtensions.optString(param, "param", null);
        if (paramJson != null) {
            JsonObject paramObject = JsonExtensions.stringToJsonObject(paramJson);
            if (paramObject != null) {
                specifiedValue = JsonExtensions.getInt(paramObject, "specifiedValue", -1);
            }
        }
        // The range is inclusive, so 0 and 100 are accepted. No param string, or one that does not
        // parse, leaves the value null and throws.
        if (specifiedValue == null || !new IntRange(0, 100).contains(specifiedValue)) {
            throw new IllegalArgumentException("value is not in [0,100]");
        }
        // The dispatcher is queried with the begin- and end-charge inner events before the fence
        // is built. The answers are not used.
        getDispatcher().isAllowed(new EventDataImpl("InnerBatteryBeginCharge", null, null, 6, null));
        getDispatcher().isAllowed(new EventDataImpl("InnerBatteryEndCharge", null, null, 6, null));
        // The bundle asks the awareness service to remind when the battery is below level;
        // addFence later reads "level" back from the fence state.
        Bundle bundle = new Bundle();
        bundle.putString("action", "remind");
        bundle.putString("type", "less_than");
        bundle.putInt("level", specifiedValue);
        String fenceKey = getFenceKey(triggerParam);
        return new AwarenessFence(fenceKey, "BatteryRemindFence", bundle);
    }

    @Override
    public final boolean removeFence(TriggerParam triggerParam, boolean isSync) {
        return true;
    }

    public final SceneEventFilter getDispatcher() {
        return (SceneEventFilter) this.dispatcherLazy.getValue();
    }

    @Override
    public final Koin getKoin() {
        return GlobalContext.INSTANCE.get();
    }
}
