/*
 * Turns NFC adapter state broadcasts into scene events. getFence builds a broadcast-received fence
 * on ADAPTER_STATE_CHANGED, keyed by the trigger param key. When the fence fires, addFence takes
 * the broadcast Intent from the fence state extras and reads the adapter state from it. It maps
 * that state through stateActions to an event name and dispatches the event. States without a
 * mapping are reported to analytics instead.
 */
package unnamed;

import kotlin.collections.MapsKt;

import org.koin.core.context.GlobalContext;

import kotlin.Pair;

import kotlin.jvm.internal.Intrinsics;
import org.koin.core.Koin;
import org.koin.core.component.KoinComponent;

import android.content.Intent;
import android.os.Bundle;

import com.hihonor.awareness.client.FenceBuilder;
import com.hihonor.awareness.client.serviceInterface.AwarenessFence;
import com.hihonor.awareness.client.serviceInterface.FenceState;
import com.hihonor.sceneservice.core.domain.entity.EventDataImpl;

import java.util.Map;

@RequiresPermissions
public final class NfcTrigger implements AwarenessFenceManager, KoinComponent {
    /**
     * Keys follow the Android NfcAdapter state values: 3 is STATE_ON and 1 is STATE_OFF. The
     * transitional states 2 (turning on) and 4 (turning off) have no entry.
     */
    public final Map<Integer, String> stateActions;

    public NfcTrigger() {
        Pair[] pairArr = new Pair[2];
        Integer openState = 3;
        pairArr[0] = new Pair(openState, "OpenNFC");
        Integer closeState = 1;
        pairArr[1] = new Pair(closeState, "CloseNFC");
        this.stateActions = MapsKt.mapOf(pairArr);
    }

    @Override
    public final String getFenceKey(TriggerParam triggerParam) {
        return triggerParam.key;
    }

    @Override
    public final AwarenessFence getFence(TriggerParam triggerParam) {
        return FenceBuilder.BroadcastReceivedFence.f(triggerParam.key, new String[]{"android.nfc.action.ADAPTER_STATE_CHANGED"});
    }

    @Override
    public final boolean removeFence(TriggerParam triggerParam, boolean flag) {
        return true;
    }

    @Override
    public final void setEventDispatcher(EventFilter eventFilter) {
        Intrinsics.checkNotNullParameter(eventFilter, "eventDispatcher");
    }

    @Override
    public final boolean setFenceEnabled(TriggerParam triggerParam, boolean flag) {
        Intrinsics.checkNotNullParameter(triggerParam, "triggerParam");
        return false;
    }

    @Override
    public final void addFence(String fenceKey, AwarenessFence awarenessFence, EventFilter eventFilter) {
        Intrinsics.checkNotNullParameter(awarenessFence, "awarenessFence");
        Intrinsics.checkNotNullParameter(eventFilter, "eventDispatcher");
        try {
            Intent intent = null;
            FenceState fenceState = awarenessFence.c();
            Bundle extras = fenceState != null ? fenceState.b() : null;
            if (extras != null) {
                intent = (Intent) extras.getParcelable("intent");
            }
            // Null when no intent is present and -1 when the extra is missing; neither key is in
            // stateActions, so both lead to the analytics report.
            Integer nfcState = intent != null ? intent.getIntExtra("android.nfc.extra.ADAPTER_STATE", -1) : null;
            SceneLog.logDebug("NFCTrigger", "parseAwarenessFence: nfc status = " + nfcState);
            // For example, state 3 gives "OpenNFC", while state 2 gives null.
            String action = this.stateActions.get(nfcState);
            if (action == null) {
                HiAnalyticsUtils.INSTANCE.reportEvent("035000114", new MapFillConsumer(MapsKt.hashMapOf(new Pair("trigger", "NFCTrigger"), new Pair("source", "awareness")), 2));
            } else {
                // Dispatched with an empty key rather than fenceKey.
                eventFilter.matches(new EventDataImpl(action, "", null));
            }
        } catch (Throwable th) {
            // Any Throwable, including a failed Parcelable cast, is logged and swallowed.
            CryptoProviderUtil.logError("parseAwarenessFence: throwable = ", th, "NFCTrigger");
        }
    }

    @Override
    public final Koin getKoin() {
        return GlobalContext.INSTANCE.get();
    }
}
