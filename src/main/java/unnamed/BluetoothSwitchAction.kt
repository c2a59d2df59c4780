/*
 * Turns the Bluetooth adapter on or off for an OpenBluetooth or CloseBluetooth event. The switch
 * itself happens inside canHandle, which returns what enable or disable reports. On Android 12 and
 * later it first asks for BLUETOOTH_CONNECT through the injected callback when that permission is
 * missing but can be requested.
 */
package unnamed

import android.Manifest
import android.app.Application
import android.bluetooth.BluetoothManager
import android.content.Context
import android.os.Build
import android.os.SystemClock
import org.koin.core.component.KoinComponent
import org.koin.core.component.get

@EventPermissions(
    type = ["OpenBluetooth", "CloseBluetooth"],
    permissions = ["android.permission.BLUETOOTH_CONNECT"],
    eventArray = ["OpenBluetooth", "CloseBluetooth"]
)
class BluetoothSwitchAction : Handler2, KoinComponent {
    override fun canHandle(event: ActionEvent): Boolean {
        val application: Application = get()
        val bluetoothManager =
            application.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager
        val bluetoothAdapter = bluetoothManager.adapter
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                val permission = Manifest.permission.BLUETOOTH_CONNECT
                // Non-null only when the permission is not held and SceneAuthority allows asking
                // for it, so the callback fires only in that case.
                val deniedPermission =
                    SceneAuthority.takeIf { !it.hasPermission(application, permission) }
                        ?.takeIf { it.canRequestPermission(application) }
                deniedPermission?.let {
                    val listListener = get<StringListCallback>()
                    listListener.onResult(listOf(permission))
                    // Blocks the calling thread for one second, giving the request time before the
                    // adapter is switched.
                    SystemClock.sleep(1000)
                }
            }
        } catch (e: Exception) {
            // A failure in the permission step is only logged, so the switch below still runs.
            SceneLog.logInfo("BluetoothSwitchAction", "requestPermissions error")
        }
        return when (event.type) {
            "OpenBluetooth" -> {
                bluetoothAdapter.enable()
            }
            "CloseBluetooth" -> {
                bluetoothAdapter.disable()
            }
            else -> throw IllegalArgumentException("type is not support")
        }
    }
}
