/*
 * Decides whether a Bluetooth device with a given name is connected or disconnected, depending on
 * the condition's type. On Android 12 and later it first asks for the connect permission through
 * an injected callback. It does so only when the permission is missing and may still be requested,
 * and then waits one second. The answer comes from whether the adapter is enabled and whether any
 * bonded device that reports a live connection has exactly the requested name.
 */
package unnamed

import android.Manifest
import android.app.Application
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothManager
import android.content.Context
import android.os.Build
import android.os.SystemClock
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * 描述：蓝牙是否连接设备
 */
@Permissions(permissions = [Manifest.permission.BLUETOOTH_CONNECT])
class BluetoothConnectCondition : Condition, KoinComponent {

    override fun check(condition: ConditionParam): Boolean {
        val application: Application by inject()

        // Failures while asking for the permission are only logged, so the check goes on with
        // whatever access it already has.
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                if (!SceneAuthority.hasPermission(
                        application,
                        Manifest.permission.BLUETOOTH_CONNECT
                    ) && SceneAuthority.canRequestPermission(
                        application
                    )
                ) {
                    val requestPermissions: StringListCallback by inject()
                    requestPermissions.onResult(mutableListOf(Manifest.permission.BLUETOOTH_CONNECT))
                    // Blocks the calling thread for one second so the permission prompt can be
                    // answered before the adapter is read; the grant is not checked again
                    // afterwards.
                    SystemClock.sleep(1000)
                }
            }
        } catch (e: java.lang.Exception) {
            SceneLog.logInfo("ConnectDisConnectBluetoothCondition", "requestPermissions error")
        }

        val manager = application.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager
        val bluetoothAdapter: BluetoothAdapter = manager.adapter
        // An unknown type throws here, before the adapter state or the device name is looked at.
        val isConnect = when (condition.type) {
            "ConnectedBluetooth" -> true
            "DisConnectedBluetooth" -> false
            else -> throw IllegalArgumentException("type is not support")
        }
        if (!bluetoothAdapter.isEnabled) {
            SceneLog.logDebug(
                "ConnectDisConnectBluetoothCondition",
                "assert: !bluetoothAdapter.isEnabled"
            )
            // With Bluetooth off no device can be connected, so DisConnectedBluetooth gives true
            // and ConnectedBluetooth gives false.
            return !isConnect
        }

        val deviceName: String? = JsonExtensions.optString(condition.param, "bluetoothName", null)
        if (deviceName.isNullOrBlank()) {
            throw IllegalArgumentException("deviceName is null or illegal")
        }

        // Starts as the answer for "no matching connected device": false for ConnectedBluetooth,
        // true for DisConnectedBluetooth; a match flips it.
        var isConnectBluetooth = condition.type != "ConnectedBluetooth"
        bluetoothAdapter.bondedDevices?.run {
            for (bluetoothDevice in this) {
                SceneLog.logVerbose(
                    "ConnectDisConnectBluetoothCondition",
                    "assert: foreach--name=${bluetoothDevice.name}---address=${bluetoothDevice.address}"
                )

                // Bonded devices that are not currently connected are skipped, so a paired but
                // idle device with the wanted name counts as no match.
                if (!BluetoothDeviceUtils.isConnected(bluetoothDevice)) {
                    continue
                }

                // Names are compared exactly and case-sensitively, and the first connected match
                // ends the loop.
                if (deviceName == bluetoothDevice.name) {
                    isConnectBluetooth = condition.type == "ConnectedBluetooth"
                    SceneLog.logDebug(
                        "ConnectDisConnectBluetoothCondition",
                        "assert: isNotConnect = false"
                    )
                    break
                }
            }
        }

        SceneLog.logDebug(
            "ConnectDisConnectBluetoothCondition",
            "assert: isConnect = $isConnectBluetooth"
        )
        if (isConnectBluetooth) {
            return true
        }

        return false
    }
}
