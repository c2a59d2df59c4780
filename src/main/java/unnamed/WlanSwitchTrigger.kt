/*
 * Turns Wi-Fi on/off broadcasts delivered through an awareness fence into OpenWlan and CloseWlan
 * scene events. getFence records the current Wi-Fi state as a baseline in the shared companion
 * field and returns a fence for the Wi-Fi state-changed broadcast. addFence handles a fence state:
 * it reads the broadcast's wifi_state and dispatches an event only when that state differs from
 * the last one stored. A callback without a state, a transitional state or a repeat is each
 * reported as the same analytics event instead. removeFence always returns true and
 * setFenceEnabled always returns false.
 */
package unnamed

import org.koin.core.component.get
import org.koin.core.component.KoinComponent

import android.content.Context
import android.content.Intent
import android.net.wifi.WifiManager
import com.hihonor.awareness.client.FenceBuilder.BroadcastReceivedFence
import com.hihonor.awareness.client.serviceInterface.AwarenessFence
import com.hihonor.sceneservice.core.domain.entity.EventDataImpl

@RequiresPermissions
class WlanSwitchTrigger : AwarenessFenceManager, KoinComponent {
    companion object {
        private const val TAG = "WlanSwitchTrigger"
        /**
         * Held in the companion, so every instance shares one baseline. null means no state has
         * been seen yet, and then the first callback always counts as a change.
         */
        var lastWifiState: Int? = null
    }

    override fun getFence(trigger: TriggerParam?): AwarenessFence {
        val application: Context = get()
        lastWifiState = (application.getSystemService(Context.WIFI_SERVICE) as WifiManager).wifiState
        SceneLog.logInfo(TAG, "getFenceParam: current state = $lastWifiState")
        return BroadcastReceivedFence.f(TAG, arrayOf("android.net.wifi.WIFI_STATE_CHANGED"))
    }

    override fun removeFence(trigger: TriggerParam?, addFence: Boolean): Boolean {
        return true
    }

    override fun setFenceEnabled(triggerParam: TriggerParam, addFence: Boolean): Boolean {
        return false
    }

    override fun setEventDispatcher(eventDispatcher: EventFilter) {
    }

    override fun getFenceKey(trigger: TriggerParam?): String {
        return TAG
    }

    override fun addFence(key: String?, awarenessFence: AwarenessFence, eventDispatcher: EventFilter) {
        try {
            val state = awarenessFence.c()
            val intent = state?.b()?.getParcelable<Intent>("intent")
            // A null intent, or one without the wifi_state extra, is reported and ignored, and
            // lastWifiState is left unchanged.
            if (intent == null || intent.extras?.containsKey("wifi_state") != true) {
                val map = hashMapOf("trigger" to TAG, "source" to "awareness")
                HiAnalyticsUtils.reportEvent("035000114") { it.putAll(map) }
                SceneLog.logWarn(TAG, "handleFence: not contains state")
                return
            }
            // Trace with the WifiManager constants, starting from last state DISABLED(1).
            // ENABLING(2) differs but is not stored and is only reported. ENABLED(3) then differs
            // from 1, is stored and dispatches OpenWlan. A repeated ENABLED(3) goes to the else
            // branch below.
            val wifiState = intent.getIntExtra("wifi_state", WifiManager.WIFI_STATE_UNKNOWN)
            SceneLog.logInfo(TAG, "handleFence: wlan switch status=" + wifiState + ", lastState=" + lastWifiState)
            // Only settled states (ENABLED, DISABLED) are stored in lastWifiState, so a transitional
            // state such as ENABLING does not make a following repeat count as a switch.
            if (lastWifiState == null || wifiState != lastWifiState) {
                if (wifiState == WifiManager.WIFI_STATE_DISABLED || wifiState == WifiManager.WIFI_STATE_ENABLED) {
                    lastWifiState = wifiState
                }
                var eventId: String? = null
                when (wifiState) {
                    WifiManager.WIFI_STATE_DISABLED -> eventId = "CloseWlan"
                    WifiManager.WIFI_STATE_ENABLED -> eventId = "OpenWlan"
                    else -> {
                        val map = hashMapOf("trigger" to TAG, "source" to "awareness")
                        HiAnalyticsUtils.reportEvent("035000114") { it.putAll(map) }
                    }
                }
                if (eventId != null) {
                    // The event carries only its id, with an empty second argument and null as the
                    // third.
                    eventDispatcher.matches(EventDataImpl(eventId, "", null))
                }
            } else {
                val map = hashMapOf("trigger" to TAG, "source" to "awareness")
                HiAnalyticsUtils.reportEvent("035000114") { it.putAll(map) }
                SceneLog.logInfo(TAG, "handleFence: state not change, $wifiState")
            }
        } catch (throwable: Throwable) {
            SceneLog.logError(TAG, "handleFence: throwable = $throwable")
        }
    }

}
