/*
 * Turns the platform's airplane-mode broadcast into scene events. getFence seeds the shared
 * lastState from the system setting and returns a broadcast fence keyed "AirplaneModeTrigger".
 * addFence then takes a received fence and reads the "state" extra from its Intent. Only when that
 * state differs from lastState does it hand an EventDataImpl keyed "OpenAirplaneMode" or
 * "CloseAirplaneMode" to the supplied EventFilter. Without the seed from getFence, lastState
 * starts null and the first broadcast always dispatches.
 */
package unnamed;

import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Reflection;
import org.koin.core.context.GlobalContext;

import org.koin.core.Koin;
import org.koin.core.component.KoinComponent;

import kotlin.jvm.internal.Intrinsics;

import kotlin.Pair;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.os.BaseBundle;
import android.os.Bundle;
import android.provider.Settings;

import com.hihonor.awareness.client.FenceBuilder;
import com.hihonor.awareness.client.serviceInterface.AwarenessFence;
import com.hihonor.awareness.client.serviceInterface.FenceState;
import com.hihonor.sceneservice.core.domain.entity.EventDataImpl;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

@RequiresPermissions
public final class AirplaneModeTrigger implements AwarenessFenceManager, KoinComponent {
    /**
     * Static, so every instance shares one remembered value; null means not yet known, never
     * equals a Boolean, and so lets the next broadcast pass the change check.
     */
    public static Boolean lastState;
    public final Map<String, String> stateActions = MapsKt.mapOf(new Pair("true", "OpenAirplaneMode"), new Pair("false", "CloseAirplaneMode"));

    @Override
    public void addFence(String fenceKey, AwarenessFence awarenessFence, EventFilter eventDispatcher) {
        Intrinsics.checkNotNullParameter(awarenessFence, "awarenessFence");
        Intrinsics.checkNotNullParameter(eventDispatcher, "eventDispatcher");
        boolean hasState = true;
        try {
            Intent intent = null;
            // Walks the fence's state and bundle, each possibly null, to the Intent under
            // "intent"; a null at any step leaves intent null, which the check below treats as
            // missing state.
            FenceState state = awarenessFence.c();
            if (state != null) {
                Bundle bundle = state.b();
                if (bundle != null) {
                    intent = (Intent) bundle.getParcelable("intent");
                }
            }
            if (intent != null) {
                BaseBundle extras = intent.getExtras();
                if (extras != null) {
                    Iterable keys = extras.keySet();
                    if (keys != null) {
                        Iterator it = keys.iterator();
                        while (it.hasNext()) {
                            SceneLog.logDebug("AirplaneModeTrigger", "handleFence: key=" + ((String) it.next()));
                        }
                    }
                }
            }
            BaseBundle extras2 = intent != null ? intent.getExtras() : null;
            if (extras2 == null || !extras2.containsKey("state")) {
                hasState = false;
            }
            if (!hasState) {
                SceneLog.logWarn("AirplaneModeTrigger", "handleFence: not contains state");
                return;
            }
            boolean status = DataUtils.getBooleanExtraSafe(intent, "state", false);
            SceneLog.logInfo("AirplaneModeTrigger", "handleFence: airplane status=state, lastState=" + lastState);
            // Example: the setting read as 1 gives lastState true; a broadcast with state true
            // stops here, while one with false updates lastState and dispatches
            // "CloseAirplaneMode".
            if (Intrinsics.areEqual(lastState, status)) {
                SceneLog.logInfo("AirplaneModeTrigger", "handleFence: state not change, " + status);
                return;
            }
            // Recorded before the lookup and dispatch, so even if those throw, the same state is
            // not dispatched again on the next broadcast.
            lastState = Boolean.valueOf(status);
            String eventKey = this.stateActions.get(String.valueOf(status));
            if (eventKey == null) {
                HashMap traceMap = MapsKt.hashMapOf(new Pair("trigger", "AirplaneModeTrigger"), new Pair("source", "awareness"));
                HiAnalyticsUtils.INSTANCE.reportEvent("", new MapFillConsumer(traceMap, 2));
                return;
            }
            eventDispatcher.matches(new EventDataImpl(eventKey, "", null));
        } catch (Throwable throwable) {
            CryptoProviderUtil.logError("handleFence: throwable = ", throwable, "AirplaneModeTrigger");
        }
    }

    @Override
    public AwarenessFence getFence(TriggerParam triggerParam) {
        // The Context comes from the Koin root scope outside the try, so a failure in that lookup
        // propagates; a failure reading the setting only logs and leaves lastState unchanged.
        ContentResolver contentResolver = ((Context) GlobalContext.INSTANCE.get().getScopeRegistry().getRootScope().get(Reflection.getOrCreateKotlinClass(Context.class), null, null)).getContentResolver();
        try {
            lastState = Settings.Global.getInt(contentResolver, "airplane_mode_on") == 1;
        } catch (Throwable th) {
            CryptoProviderUtil.logError("getFenceParam: throwable = ", th, "AirplaneModeTrigger");
        }
        return FenceBuilder.BroadcastReceivedFence.f("AirplaneModeTrigger", new String[]{"android.intent.action.AIRPLANE_MODE"});
    }

    @Override
    public String getFenceKey(TriggerParam triggerParam) {
        return "AirplaneModeTrigger";
    }

    @Override
    public void setEventDispatcher(EventFilter eventDispatcher) {
        Intrinsics.checkNotNullParameter(eventDispatcher, "eventDispatcher");
    }

    @Override
    public boolean setFenceEnabled(TriggerParam triggerParam, boolean enabled) {
        Intrinsics.checkNotNullParameter(triggerParam, "triggerParam");
        return false;
    }

    @Override
    public boolean removeFence(TriggerParam triggerParam, boolean notifyChange) {
        return true;
    }

    @Override
    public Koin getKoin() {
        return GlobalContext.INSTANCE.get();
    }
}
