package unnamed

import org.koin.core.component.get
import org.koin.core.component.KoinComponent

import android.content.Context
import android.content.Intent
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothManager
import com.hihonor.awareness.client.FenceBuilder.BroadcastReceivedFence
import com.hihonor.awareness.client.serviceInterface.AwarenessFence
import com.hihonor.sceneservice.core.domain.entity.EventDataImpl

@RequiresPermissions
class BluetoothSwitchTrigger : AwarenessFenceManager, KoinComponent {
    companion object {
        private const val TAG = "BluetoothSwitchTrigger"
        /**
         * Shared by all instances. It starts as null, so the first broadcast always counts as a
         * change.
         */
        var lastBluetoothState: Int? = null
    }

    override fun getFence(trigger: TriggerParam?): AwarenessFence {
        // Seeding with the current state means a broadcast that repeats it is not reported as a
        // switch.
        val application: Context = get()
        lastBluetoothState = (application.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager).adapter.state
        SceneLog.logInfo(TAG, "getFenceParam: current state = $lastBluetoothState")
        // The key is always TAG, so every trigger shares one fence.
        return BroadcastReceivedFence.f(TAG, arrayOf(BluetoothAdapter.ACTION_STATE_CHANGED))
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
            // Reads the broadcast intent carried in the fence state.
            val state = awarenessFence.c()
            val intent = state?.b()?.getParcelable<Intent>("intent")
            // A missing intent or EXTRA_STATE extra is reported and dropped.
            if (intent == null || intent.extras?.containsKey(BluetoothAdapter.EXTRA_STATE) != true) {
                val map = hashMapOf("trigger" to TAG, "source" to "awareness")
                HiAnalyticsUtils.reportEvent("035000114") { it.putAll(map) }
                SceneLog.logWarn(TAG, "handleFence: not contains state")
                return
            }
            val bluetoothState = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR)
            SceneLog.logInfo(TAG, "handleFence: bluetooth switch status=" + bluetoothState + ", lastState=" + lastBluetoothState)
            // Transitional states such as ENABLING also overwrite lastBluetoothState. So DISABLED, then
            // ENABLING, then DISABLED dispatches CloseBluetooth twice.
            if (lastBluetoothState == null || bluetoothState != lastBluetoothState) {
                lastBluetoothState = bluetoothState
                var eventId: String? = null
                when (bluetoothState) {
                    BluetoothAdapter.STATE_OFF -> eventId = "CloseBluetooth"
                    BluetoothAdapter.STATE_ON -> eventId = "OpenBluetooth"
                    else -> {
                        val map = hashMapOf("trigger" to TAG, "source" to "awareness")
                        HiAnalyticsUtils.reportEvent("035000114") { it.putAll(map) }
                    }
                }
                if (eventId != null) {
                    eventDispatcher.matches(EventDataImpl(eventId, "", null))
                }
            } else {
                val map = hashMapOf("trigger" to TAG, "source" to "awareness")
                HiAnalyticsUtils.reportEvent("035000114") { it.putAll(map) }
                SceneLog.logInfo(TAG, "handleFence: state not change, $bluetoothState")
            }
        } catch (throwable: Throwable) {
            SceneLog.logError(TAG, "handleFence: throwable = $throwable")
        }
    }

}
