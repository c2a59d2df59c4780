/*
 * Turns battery-level awareness fences into auto-push trigger events. getFence checks the event
 * id, sends begin- and end-charge inner events to the Koin-provided SceneEventFilter, and builds a
 * BatteryRemindFence keyed by getFenceKey. When a fence's state arrives, addFence compares the
 * reported level with the start and current levels. A match is forwarded to the EventFilter passed
 * in; otherwise the skip is reported to analytics. removeFence, setFenceEnabled and
 * setEventDispatcher return fixed values or do nothing.
 */
package unnamed;

import org.koin.core.context.GlobalContext;

import kotlin.Pair;
import kotlin.collections.MapsKt;

import kotlin.Lazy;
import kotlin.LazyThreadSafetyMode;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;
import org.koin.core.Koin;
import org.koin.core.component.KoinComponent;
import org.koin.core.component.KoinScopeComponent;

import kotlin.LazyKt;

import android.os.BaseBundle;
import android.os.Bundle;

import com.google.gson.JsonObject;
import com.hihonor.awareness.client.serviceInterface.AwarenessFence;
import com.hihonor.awareness.client.serviceInterface.FenceState;
import com.hihonor.sceneservice.core.domain.entity.EventDataImpl;

import java.util.HashMap;

@RequiresPermissions
public final class BatteryFullChargeTrigger implements AwarenessFenceManager, KoinComponent {
    /**
     * Inner event names go to the scene event filter's isAllowed, unlike the
     * scene_auto_push_trigger_ events sent to the EventFilter given to addFence.
     */
    private static final String EVENT_BATTERY_FULL_CHARGE = "InnerBatteryFullCharge";
    private static final String EVENT_BATTERY_BEGIN_CHARGE = "InnerBatteryBeginCharge";
    private static final String EVENT_BATTERY_END_CHARGE = "InnerBatteryEndCharge";

    /**
     * Looked up on the first getDispatcher call and reused; SYNCHRONIZED makes concurrent first
     * calls share one lookup.
     */
    public final Lazy lazyDispatcher = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, new Function0() {
        @Override
        public final Object invoke() {
            KoinComponent koinComponent = BatteryFullChargeTrigger.this;
            return (koinComponent instanceof KoinScopeComponent ? ((KoinScopeComponent) koinComponent).getScope() :
                    koinComponent.getKoin().getScopeRegistry().getRootScope()
            ).get(Reflection.getOrCreateKotlinClass(SceneEventFilter.class), null, null);
        }
    });

    @Override
    public final void addFence(String fenceKey, AwarenessFence awarenessFence, EventFilter eventDispatcher) {
        Intrinsics.checkNotNullParameter(awarenessFence, "awarenessFence");
        Intrinsics.checkNotNullParameter(eventDispatcher, "eventDispatcher");
        try {
            StringBuilder messageBuilder = new StringBuilder().append("handleFence: awarenessFence=");
            FenceState fenceState = awarenessFence.c();
            SceneLog.logInfo("AutoPushBatteryFullChargeTrigger", messageBuilder.append(fenceState != null ? fenceState.b() : null).toString());
            FenceState fenceState2 = awarenessFence.c();
            BaseBundle bundle = fenceState2 != null ? fenceState2.b() : null;
            // Without a state bundle nothing is forwarded, reported or sent to the dispatcher.
            if (bundle == null) {
                return;
            }
            // When all three values are missing, the defaults -1, -1 and -100 make level differ
            // from currentLevel and fail startLevel <= level, so the state falls to the ignore
            // report.
            int startLevel = bundle.getInt("startLevel", -1);
            int currentLevel = bundle.getInt("currentLevel", -1);
            int level = bundle.getInt("level", -100);
            // The longer name is stripped before the bare prefix; in the other order the prefix
            // removal would leave BatteryFullCharge in the id. For example,
            // scene_auto_push_trigger_abc gives abc.
            String pushId = fenceKey.replace("scene_auto_push_trigger_BatteryFullCharge", "").replace("scene_auto_push_trigger_", "");
            // Equal levels, e.g. level 100 with currentLevel 100, are forwarded and return early,
            // so InnerBatteryFullCharge is not sent on this path.
            if (level == currentLevel) {
                JsonObject jsonObject = new JsonObject();
                jsonObject.addProperty("auto_push_fence_key", fenceKey);
                jsonObject.addProperty("auto_push_trigger_type", "scene_auto_push_trigger_BatteryFullChargeTrigger");
                eventDispatcher.matches(
                        new EventDataImpl(
                                "scene_auto_push_trigger_BatteryFullCharge",
                                pushId,
                                new TriggerParam("scene_auto_push_trigger_BatteryFullCharge", jsonObject, pushId)
                        )
                );
                return;
            }
            // A level in [startLevel, currentLevel) is also forwarded: startLevel 80, level 95,
            // currentLevel 100 passes, while level 70 is reported as ignored.
            if (startLevel <= level && level < currentLevel) {
                JsonObject jsonObject = new JsonObject();
                jsonObject.addProperty("auto_push_fence_key", fenceKey);
                jsonObject.addProperty("auto_push_trigger_type", "scene_auto_push_trigger_BatteryFullChargeTrigger");
                eventDispatcher.matches(new EventDataImpl("scene_auto_push_trigger_BatteryFullCharge", pushId,
                        new TriggerParam("scene_auto_push_trigger_BatteryFullCharge", jsonObject, pushId)));
            } else {
                HashMap hashMap = MapsKt.hashMapOf(new Pair<>("trigger", "scene_auto_push_trigger_BatteryFullChargeTrigger"),
                        new Pair<>("eventId", fenceKey), new Pair<>("pushId", pushId),
                        new Pair<>("reason", "ignore full charge level=" + level + ",startLevel=" + startLevel + ",currentLevel=" + currentLevel));
                HiAnalyticsUtils tracker = HiAnalyticsUtils.INSTANCE;
                String code = "036000210";
                tracker.reportEvent(code, new MapFillConsumer(hashMap, 2));
            }
            // Reached after both the forwarded and the ignored cases, but not after the early
            // return above.
            getDispatcher().isAllowed(new EventDataImpl(EVENT_BATTERY_FULL_CHARGE, null, null, 6, null));
        } catch (Throwable th) {
            // Any exception, including a null fenceKey hitting replace, is logged and swallowed.
            CryptoProviderUtil.logError("handleFence: throwable = ", th, "AutoPushBatteryFullChargeTrigger");
        }
    }

    @Override
    public final String getFenceKey(TriggerParam triggerParam) {
        SceneLog.logInfo("AutoPushBatteryFullChargeTrigger", TextUtils2.newBuilder("getFenceKey: key=").append(triggerParam.key).toString());
        return EventReporter.appendTwoStrings(new StringBuilder().append("scene_auto_push_trigger_"), triggerParam.key,
                "scene_auto_push_trigger_BatteryFullCharge");
    }

    @Override
    public final AwarenessFence getFence(TriggerParam triggerParam) {
        SceneLog.logInfo("AutoPushBatteryFullChargeTrigger", "getFenceParam: " + triggerParam);
        String eventId = triggerParam.eventId;
        // The id check runs before any dispatcher call, so a rejected param sends no inner events.
        if (!Intrinsics.areEqual(eventId, "scene_auto_push_trigger_BatteryFullCharge")) {
            throw new IllegalArgumentException("eventId is not support");
        }
        getDispatcher().isAllowed(new EventDataImpl(EVENT_BATTERY_BEGIN_CHARGE, null, null, 6, null));
        getDispatcher().isAllowed(new EventDataImpl(EVENT_BATTERY_END_CHARGE, null, null, 6, null));
        Bundle bundle = new Bundle();
        bundle.putString("action", "remind");
        // A source of innerBeginCharge requests a level equal to 100; any other source, including
        // a missing one, uses greater_than 99.
        if (Intrinsics.areEqual(JsonExtensions.optString(triggerParam.param, "source", ""), "innerBeginCharge")) {
            bundle.putString("type", "equals_to");
            bundle.putInt("level", 100);
        } else {
            bundle.putString("type", "greater_than");
            bundle.putInt("level", 99);
        }
        String fenceKey = getFenceKey(triggerParam);
        return new AwarenessFence(fenceKey, "BatteryRemindFence", bundle);
    }

    /**
     * Reports success without removing anything.
     */
    @Override
    public final boolean removeFence(TriggerParam triggerParam, boolean force) {
        return true;
    }

    @Override
    public final boolean setFenceEnabled(TriggerParam triggerParam, boolean setEnabled) {
        Intrinsics.checkNotNullParameter(triggerParam, "triggerParam");
        return false;
    }

    @Override
    public final void setEventDispatcher(EventFilter eventDispatcher) {
        // Nothing is stored; addFence receives its filter on each call.
        Intrinsics.checkNotNullParameter(eventDispatcher, "eventDispatcher");
    }

    @Override
    public final Koin getKoin() {
        return GlobalContext.INSTANCE.get();
    }

    public final SceneEventFilter getDispatcher() {
        Lazy lazy = this.lazyDispatcher;
        return (SceneEventFilter) lazy.getValue();
    }
}
