/*
 * Connects a paired Bluetooth device over A2DP when an action event asks for it. All of the work
 * runs inside canHandle, and its Boolean is the outcome. On Android 12+ it first tries to obtain
 * BLUETOOTH_CONNECT, then can turn the adapter on under a shared lock while AdapterStateReceiver
 * waits for the on state. It picks a bonded device by address, then alias, then name.
 * A2dpConnectReceiver is registered before connectA2dp is called so the ACL connected broadcast is
 * not missed, and each receiver releases a one-shot latch that the calling thread waits on with a
 * timeout.
 */
package unnamed

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

import android.Manifest
import android.annotation.SuppressLint
import android.app.Application
import android.bluetooth.BluetoothA2dp
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothClass
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothManager
import android.bluetooth.BluetoothProfile
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.os.Build
import android.os.Parcelable
import android.os.SystemClock
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

/**
 * 连接已配对的蓝牙设备
 */
@EventPermissions(
    type = ["BluetoothConnection"],
    permissions = [
        Manifest.permission.BLUETOOTH_CONNECT,
    ],
)
class BluetoothConnectionAction : Handler2, KoinComponent {
    @Throws(SecurityException::class, BluetoothNotTurnedOnException::class)
    override fun canHandle(event: ActionEvent): Boolean {
        // Injected lazily through Koin, so the Application is only resolved when it is first used
        // below.
        val application: Application by inject()
        try {
            // 安卓12及以上需要蓝牙权限
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                // 尝试请求一次权限，请求后休眠1秒
                if (!SceneAuthority.hasPermission(
                        application,
                        Manifest.permission.BLUETOOTH_CONNECT
                    )
                    && SceneAuthority.canRequestPermission(application)
                ) {
                    // The missing permission is handed to the injected callback, then this thread
                    // blocks for one second; execution carries on whether or not the permission
                    // was granted.
                    val callback: StringListCallback = inject<StringListCallback>().value
                    callback.onResult(listOf(Manifest.permission.BLUETOOTH_CONNECT))
                    SystemClock.sleep(1000)
                }
            }
        } catch (e: Exception) {
            SceneLog.logInfo(TAG, "requestPermissions error")
        }

        val bluetoothManager: BluetoothManager = application.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager
        val bluetoothAdapter: BluetoothAdapter = bluetoothManager.adapter
        val params = event.params

        // 如果手机蓝牙没打开，是否自动打开，如果不自动打开，就走下面错误提示
        val autoEnable = params.optBoolean(AUTO_ENABLE, null) ?: false
        if (!bluetoothAdapter.isEnabled) {
            if (!autoEnable) {
                SceneLog.logWarn(TAG, "execute: !bluetoothAdapter.isEnabled and autoEnable is false")
                throw BluetoothNotTurnedOnException()
            } else {
                SceneLog.logWarn(TAG, "execute: !bluetoothAdapter.isEnabled,try enable bluetooth")
                // lock lives in the companion object, so every instance in the process serialises
                // the check-and-enable sequence on it.
                synchronized(lock) {
                    // 加锁后要再次判断，避免加锁前其他action已经打开好蓝牙了，防止并发情况下打开了两次蓝牙
                    if (!bluetoothAdapter.isEnabled) {
                        // The receiver is registered before enable() so that a STATE_ON broadcast
                        // arriving quickly is not lost.
                        val adapterStateReceiver = AdapterStateReceiver(application)
                        try {
                            adapterStateReceiver.register()
                            val enableResult = bluetoothAdapter.enable()
                            SceneLog.logWarn(TAG, "execute: enableResult=$enableResult")
                            if (enableResult) {
                                // Waits up to 4 seconds, but a timeout is only logged; the device
                                // lookup below still runs even if the adapter is not yet on.
                                if (adapterStateReceiver.waitStateOn()) {
                                    SceneLog.logDebug(TAG, "waitStateOn: true")
                                }
                                SceneLog.logInfo(
                                    TAG,
                                    "execute: bluetoothAdapter.isEnabled=" + bluetoothAdapter.isEnabled
                                )
                            }
                        } finally {
                            // 一定要删除，否则会泄漏
                            adapterStateReceiver.unregister()
                        }
                    }
                }
            }
        }

        // The name is required even when an address is given: address "AA:BB:CC:DD:EE:FF" with a
        // blank or missing name still throws here.
        val deviceName = params.optString(BLUETOOTH_NAME, null)
        val address = params.optString(ADDRESS, null)
        if (deviceName == null || deviceName.isBlank()) {
            throw IllegalArgumentException("deviceName is null or illegal")
        }


        // With no paired devices there is nothing to connect, so the action reports false.
        val bondedDevices = bluetoothAdapter.bondedDevices
        if (bondedDevices == null || bondedDevices.isEmpty()) {
            SceneLog.logWarn(TAG, "execute: no bondedDevices")
            return false
        }
        var bluetoothDevice: BluetoothDevice? = null
        var hasBond = false
        // 优先使用蓝牙地址address判断
        if (TextUtils3.isNotEmpty(address)) {
            bluetoothDevice = bondedDevices.find {
                SceneLog.logVerbose(
                    TAG, TextUtils2.newBuilder("execute: foreach--name=").append(it.name)
                        .append("---address=").append(it.address)
                        .toString()
                )
                address == it.address
            }
            if (bluetoothDevice != null) {
                SceneLog.logInfo(TAG, "execute: bluetooth hasBond = true, address")
                hasBond = true
            }
        }
        if (!hasBond) {
            // 再使用蓝牙别名进行判断
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                bluetoothDevice = bondedDevices.find {
                    SceneLog.logVerbose(
                        TAG, TextUtils2.newBuilder("execute: foreach--name=").append(it.name)
                            .append("---address=").append(it.address)
                            .append("---alias=").append(it.alias)
                            .toString()
                    )
                    deviceName == it.alias
                }
                if (bluetoothDevice != null) {
                    SceneLog.logInfo(TAG, "execute: bluetooth hasBond = true, alias")
                    hasBond = true
                }
            }
        }
        if (!hasBond) {
            // 最后使用蓝牙广播名判断
            bluetoothDevice = bondedDevices.find {
                SceneLog.logVerbose(
                    TAG, TextUtils2.newBuilder("execute: foreach--name=").append(it.name)
                        .append("---address=").append(it.address)
                        .toString()
                )
                deviceName == it.name
            }
            if (bluetoothDevice != null) {
                SceneLog.logInfo(TAG, "execute: bluetooth hasBond = true, name")
                hasBond = true
            }
        }

        if (!hasBond) {
            SceneLog.logWarn(TAG, "execute: bluetooth hasBond = false")
            return false
        }
        val remoteDevice = bluetoothAdapter.getRemoteDevice(bluetoothDevice?.address)
        if (remoteDevice == null) {
            SceneLog.logWarn(TAG, "execute: getRemoteDevice==null")
            return false
        }
        // An already connected device counts as success without any connection attempt.
        if (BluetoothDeviceUtils.isConnected(remoteDevice)) {
            SceneLog.logDebug(TAG, "execute: device is connected")
            return true
        }
        // 不连接手机类设备
        val major = remoteDevice.bluetoothClass.majorDeviceClass
        SceneLog.logVerbose(TAG, "execute: device major = $major")
        // Devices whose major class is PHONE are never connected and report false.
        if (major == BluetoothClass.Device.Major.PHONE) {
            SceneLog.logWarn(TAG, "execute: device major = BluetoothClass.Device.Major.PHONE return false")
            return false
        }
        // Registered before connecting so the ACL connected broadcast for this device cannot
        // arrive unseen.
        val a2dpConnectReceiver = A2dpConnectReceiver(remoteDevice, application)
        a2dpConnectReceiver.register()
        // The finally below only covers the wait, so a rejected connect request must unregister
        // here.
        if (!a2dpConnectReceiver.connectA2dp(remoteDevice)) {
            a2dpConnectReceiver.unregister()
            SceneLog.logWarn(TAG, "execute: connect bluetooth fail")
            return false
        }
        // Success depends on the ACL connected broadcast arriving, not on the connect call's
        // return value.
        try {
            // 根据监听连接结果确定是否动作执行成功
            return a2dpConnectReceiver.waitConnectResult()
        } finally {
            //一定要删除，否则会泄漏
            a2dpConnectReceiver.unregister()
        }
    }

    override fun handle(event: ActionEvent) {

    }

    companion object {
        /**
         * Keys read from the event parameters.
         */
        private const val AUTO_ENABLE = "autoEnable"
        private const val BLUETOOTH_NAME = "bluetoothName"
        private const val ADDRESS = "address"
        /**
         * A single process-wide monitor guarding the enabling of the adapter.
         */
        private val lock = ActionLock()
        private const val TAG = "BluetoothConnectionAction"

        /**
         * 开启蓝牙时的同步锁
         */
        private class ActionLock
    }

    override fun getName2(event: ActionEvent) = null

    override fun matches(event: ActionEvent): Boolean = false

    /**
     * 监听蓝牙开启状态
     */
    @SuppressLint("MissingPermission")
    class AdapterStateReceiver(private val context: Context) : BroadcastReceiver() {
        /**
         * One-shot latch: it is released on the first STATE_ON broadcast and never reset, so each
         * instance serves a single wait.
         */
        private val connectLatch = CountDownLatch(1)

        /**
         * Prevents double registration; if registerReceiver throws, the flag stays false and
         * unregister becomes a no-op.
         */
        @Volatile
        private var registered = false
        fun register() {
            if (registered) {
                SceneLog.logWarn(TAG, "register: do not need register")
                return
            }
            try {
                SceneLog.logInfo(TAG, "register: ")
                context.applicationContext.registerReceiver(
                    this,
                    IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED)
                )
                registered = true
            } catch (e: Throwable) {
                SceneLog.logError(TAG, "register: throwable = $e")
            }
        }

        fun unregister() {
            if (!registered) {
                SceneLog.logWarn(TAG, "unregister: do not need unregister")
                return
            }
            try {
                SceneLog.logInfo(TAG, "unregister: ")
                context.applicationContext.unregisterReceiver(this)
                registered = false
            } catch (e: Throwable) {
                SceneLog.logError(TAG, "unregister: throwable = $e")
            }
        }

        fun waitStateOn(): Boolean {
            try {
                // Returns true only if STATE_ON was seen within 4 seconds; an interrupt or a
                // timeout gives false.
                if (connectLatch.await(4, TimeUnit.SECONDS)) {
                    return true
                }
            } catch (e: Throwable) {
                SceneLog.logError(TAG, "waitStateOn: throwable = $e")
            }
            return false
        }

        override fun onReceive(context: Context, intent: Intent?) {
            SceneLog.logInfo(TAG, "onReceive: ")
            if (intent == null) {
                return
            }
            val action: String = intent.action ?: return
            when (action) {
                BluetoothAdapter.ACTION_STATE_CHANGED -> {
                    // A missing state extra defaults to STATE_OFF, so it never releases the latch.
                    val state = DataUtils.getIntExtraSafe(
                        intent, BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_OFF
                    )
                    if (state == BluetoothAdapter.STATE_ON) {
                        connectLatch.countDown()
                    }
                }
            }
        }
    }

    /**
     * 通过A2DP连接蓝牙设备，并监听设备连接结果
     */
    @SuppressLint("MissingPermission")
    class A2dpConnectReceiver(private val device: BluetoothDevice, private val context: Context) : BroadcastReceiver() {
        /**
         * Released by onReceive when the target device reports an ACL connection;
         * waitConnectResult waits on it.
         */
        private val connectLatch = CountDownLatch(1)

        @Volatile
        private var registered = false

        /**
         * Obtains the A2DP profile proxy, issues a connect request and closes the proxy again. A
         * true result means the request was accepted or the device is already A2DP connected, not
         * that the link is up.
         */
        fun connectA2dp(bluetoothDevice: BluetoothDevice): Boolean {
            val bluetoothManager = context.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager
            val bluetoothAdapter = bluetoothManager.adapter
            val countDownLatch = CountDownLatch(1)
            val holder = ValueHolder3<BluetoothA2dp>()
            try {
                // getProfileProxy delivers the proxy asynchronously, so the listener gets holder
                // and the local latch, and this thread waits up to 10 seconds before reading
                // holder.
                bluetoothAdapter.getProfileProxy(context, A2dpServiceListener(holder, countDownLatch), BluetoothProfile.A2DP)
                val inTime = countDownLatch.await(10, TimeUnit.SECONDS)
                SceneLog.logDebug(TAG, "getBluetoothA2dp: inTime = $inTime")
            } catch (e: Throwable) {
                SceneLog.logError(TAG, "getBluetoothA2dp: throwable = $e")
            }
            val bluetoothA2dp = holder.value
            // If no proxy arrived within the wait, or requesting it failed, no connect attempt is
            // made.
            if (bluetoothA2dp == null) {
                SceneLog.logWarn(TAG, "connectBluetoothA2dp: bluetoothA2dp is null")
                return false
            }
            try {
            // On Android 12+, a denied BLUETOOTH_CONNECT throws CloudConfigException. That
            // exception is not caught in this method and reaches the caller after the proxy is
            // closed.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && context.checkSelfPermission(Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED) {
                throw CloudConfigException("${Manifest.permission.BLUETOOTH_CONNECT} is denied")
            }
            if (bluetoothA2dp.getConnectionState(bluetoothDevice) == BluetoothProfile.STATE_CONNECTED) {
                SceneLog.logDebug(TAG, "connectBluetoothA2dp: device is connected")
                return true
            }
            // connect 为隐藏接口，通过反射调用
                try {
                    // connect(BluetoothDevice) is looked up by reflection. A missing method, an
                    // invocation error or a non-Boolean result is caught below and yields false.
                    val result =
                        BluetoothA2dp::class.java.getMethod("connect", BluetoothDevice::class.java)
                            .invoke(bluetoothA2dp, bluetoothDevice)
                    result as Boolean
                    SceneLog.logDebug(TAG, "connectBluetoothA2dp: result = $result")
                    return result
                } catch (e: Throwable) {
                    SceneLog.logError(TAG, "connectBluetoothA2dp: throwable = $e")
                }
                return false
            } finally {
                // Runs on every path once a proxy exists, including the early already-connected
                // return.
                bluetoothAdapter.closeProfileProxy(BluetoothProfile.A2DP, bluetoothA2dp)
            }
        }

        fun register() {
            // Synchronised on the receiver so that concurrent register calls cannot both pass the
            // flag check.
            synchronized(this) {
                if (registered) {
                    SceneLog.logWarn(TAG, "register: do not need register")
                    return
                }
                try {
                    SceneLog.logInfo(TAG, "register: ")
                    // From API 33 an explicit flag is passed, and the receiver is registered as
                    // exported.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        @Suppress("UnspecifiedRegisterReceiverFlag")
                        context.applicationContext.registerReceiver(
                            this,
                            IntentFilter(BluetoothDevice.ACTION_ACL_CONNECTED),
                            Context.RECEIVER_EXPORTED
                        )
                    } else {
                        context.applicationContext.registerReceiver(
                            this,
                            IntentFilter(BluetoothDevice.ACTION_ACL_CONNECTED)
                        )
                    }
                    registered = true
                } catch (e: Throwable) {
                    SceneLog.logError(TAG, "register: throwable = $e")
                }
            }
        }

        fun unregister() {
            if (!registered) {
                SceneLog.logWarn(TAG, "unregister: do not need unregister")
                return
            }
            try {
                SceneLog.logInfo(TAG, "unregister: ")
                context.applicationContext.unregisterReceiver(this)
                registered = false
            } catch (e: Throwable) {
                SceneLog.logError(TAG, "unregister: throwable = $e")
            }
        }

        /**
         * Waits up to 4 seconds for the ACL broadcast; on timeout it calls connectA2dp once more
         * and waits another 4 seconds. The worst case is about 8 seconds of waiting plus up to 10
         * seconds for the second proxy. Any throwable, including CloudConfigException from the
         * retry, gives false.
         */
        fun waitConnectResult(): Boolean {
            try {
                if (connectLatch.await(4, TimeUnit.SECONDS)) {
                    SceneLog.logDebug(TAG, "waitConnectResult: connect a2dp success")
                    return true
                }
                SceneLog.logDebug(TAG, "waitConnectResult: wait timeout, retry connect")
                // 超时后重试连接一次
                if (!connectA2dp(device)) {
                    SceneLog.logWarn(TAG, "waitConnectResult: connect a2dp device fail")
                    return false
                }
                if (connectLatch.await(4, TimeUnit.SECONDS)) {
                    SceneLog.logDebug(TAG, "waitConnectResult: connect a2dp success")
                    return true
                }
            } catch (e: Throwable) {
                SceneLog.logError(TAG, "waitConnectResult: throwable = $e")
            }
            return false
        }

        override fun onReceive(context: Context, intent: Intent?) {
            SceneLog.logInfo(TAG, "onReceive: ")
            if (intent == null) {
                return
            }
            val action: String = intent.action ?: return
            when (action) {
                BluetoothDevice.ACTION_ACL_CONNECTED -> {
                    val deviceParcelable: Parcelable? = DataUtils.getParcelableExtraSafe(
                        intent, BluetoothDevice.EXTRA_DEVICE
                    )

                    if (deviceParcelable is BluetoothDevice) {
                        // The broadcast's device must equal the target; ACL connections of other
                        // devices are logged and ignored.
                        if (deviceParcelable == device) {
                            SceneLog.logDebug(TAG, "onReceive: connected success")
                            // Unregisters itself before releasing the latch, so later broadcasts
                            // are not handled and the caller's own unregister finds the flag
                            // cleared and does nothing.
                            unregister()
                            connectLatch.countDown()
                        } else {
                            SceneLog.logWarn(TAG, "onReceive: not equals")
                            SceneLog.logVerbose(TAG, "onReceive: device = $deviceParcelable")
                        }
                    } else {
                        SceneLog.logWarn(TAG, "onReceive: unknown parcelable")
                    }
                }
            }
        }
    }
}
