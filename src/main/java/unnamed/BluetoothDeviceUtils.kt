package unnamed

import android.bluetooth.BluetoothDevice

/**
 * Whether a bonded Bluetooth device is connected now (BluetoothDevice.isConnected, a system API
 * reached by reflection; false when it cannot be read).
 */
object BluetoothDeviceUtils {
    @JvmStatic
    fun isConnected(device: BluetoothDevice): Boolean =
        try {
            BluetoothDevice::class.java.getMethod("isConnected").invoke(device) as Boolean
        } catch (e: ReflectiveOperationException) {
            SceneLog.logWarn("BluetoothDeviceUtils", "isConnected: $e")
            false
        }
}
