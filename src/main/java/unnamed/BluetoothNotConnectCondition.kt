/*
 * Decides whether Bluetooth counts as disconnected for a scene condition. On Android 12 and later,
 * when the connect permission is missing and SceneAuthority says it may be requested, it first
 * passes the permission name to an injected callback and waits a second; any failure in that step
 * is only logged. It then answers true when the adapter is off, or when no bonded device reports
 * itself connected.
 */
package unnamed

import android.app.Application
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothManager
import android.content.Context
import android.os.Build
import android.os.SystemClock
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * BluetoothNotConnected
 * 蓝牙是否没有连接
 */
@Permissions(permissions = ["android.permission.BLUETOOTH_CONNECT"])
class BluetoothNotConnectCondition : Condition, KoinComponent {
    /**
     * A disabled adapter returns true before the type is checked, so any type passes in that case;
     * otherwise only the one supported type is answered and every other type throws
     * IllegalArgumentException.
     */
    @Throws(SecurityException::class)
    override fun check(param: ConditionParam): Boolean {
        val tag = "BluetoothNotConnectCondition"

        val context: Application by inject()
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                var sceneAuthority = SceneAuthority
                var hasPermission = sceneAuthority.hasPermission(context, "android.permission.BLUETOOTH_CONNECT")
                if (!hasPermission) {
                    sceneAuthority = SceneAuthority
                    val canRequest = sceneAuthority.canRequestPermission(context)
                    if (canRequest) {
                        val resultCallback by inject<StringListCallback>()
                        resultCallback.onResult(listOf("android.permission.BLUETOOTH_CONNECT"))
                        // Blocks the calling thread for 1000 ms to give the permission request
                        // time before the adapter is read.
                        SystemClock.sleep(1000)
                    }
                }
            }
        } catch (e: Exception) {
            SceneLog.logInfo(tag, "requestPermissions error")
        }

        var manager = context.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager
        val bluetoothAdapter: BluetoothAdapter = manager.adapter

        if (!bluetoothAdapter.isEnabled) {
            SceneLog.logDebug(tag, "assert: !bluetoothAdapter.isEnabled")
            return true
        }

        var isNotConnect = true

        // stops at the first bonded device that is connected
        bluetoothAdapter.bondedDevices?.firstOrNull {
            SceneLog.logVerbose(tag, "assert: foreach--name=${it.name}---address=${it.address}")
            BluetoothDeviceUtils.isConnected(it)
        }?.apply {
            isNotConnect = false
            SceneLog.logDebug(tag, "assert: isNotConnect = false")
        } ?: SceneLog.logDebug(tag, "assert: isNotConnect = true")

        return when (param.type) {
            "DisconnecteBluetoothState" -> isNotConnect
            else -> throw IllegalArgumentException("type is not support")
        }
    }
}
