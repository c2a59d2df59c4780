/*
 * Asks a power-management service, through the shared PowerKitManager3 connection, to run a scene
 * for a package, then keeps an abnormal-usage listener registered for a while afterwards.
 * matchesPackage connects on demand through getPowerKitInstance, which waits up to one second on
 * connectLatch until serviceCallback reports the connection. It then calls executeScene under the
 * client's lock. On success it registers abnormalSink and schedules message 100 on the main-thread
 * handler, which unregisters it 60 seconds later. Each call first removes any pending message 100,
 * so repeated successful calls push the release back, while listenerRegistered keeps registration
 * and release from being repeated.
 */
package unnamed

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.os.RemoteException
import android.util.Log
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean

object PowerKitManager2 : PackageChecker {
    /**
     * Cached connection; written only in getPowerKitInstance and read by the handler when the
     * listener is released.
     */
    private var powerKitInstance: PowerKitManager3? = null

    private var isServiceConnected = false

    /**
     * Replaced with a fresh latch only after it has reached zero, so a reconnect attempt waits for
     * a new onServiceConnected instead of passing straight through.
     */
    private var connectLatch: CountDownLatch = CountDownLatch(1)

    /**
     * 记录是否已注册异常监听器
     */
    private val listenerRegistered = AtomicBoolean(false)

    /**
     * 60,000 ms between a successful scene request and the listener release.
     */
    private val releaseDelayMillis = TimeUnit.SECONDS.toMillis(60)


    /**
     * Runs on the main looper, so the unregister happens on the main thread whichever thread
     * called matchesPackage; any message other than 100 is only logged.
     */
    private val handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            val operateTag: String
            if (msg.what == 100) {
                powerKitInstance?.let { powerKitIns ->
                    unRegisterAbNormalListener(powerKitIns)
                }
                operateTag = "free up listener: "
            } else {
                operateTag = "do nothing:msg=$msg "
            }
            SceneLog.logInfo("PowerKitManager", operateTag)
        }
    }

    private val serviceCallback = object : ServiceConnectionCallback {
        override fun onServiceConnected() {
            SceneLog.logInfo("PowerKitManager", "onServiceConnected: : thread=${Thread.currentThread()}")
            isServiceConnected = true
            // Releases a caller blocked in getPowerKitInstance before its one-second timeout.
            connectLatch.countDown()
        }

        override fun onServiceDisconnected() {
            SceneLog.logInfo("PowerKitManager", "onServiceDisconnected: thread=${Thread.currentThread()}")
            // Only clears the flag; the next getPowerKitInstance call then tries to connect again.
            isServiceConnected = false
        }
    }

    /**
     * Both callbacks only log the reported values.
     */
    private val abnormalSink = object : AbnormalListener() {
        override fun onPowerOverUsing(moduleName: String, resourceType: Int, statsDuration: Long, holdTime: Long, extend: String) {
            val msg = "module=" + moduleName + ",resourceType=" + resourceType +
                    ",resourceType=" + resourceType + ",statsDuration=" + statsDuration +
                    ",holdTime=" + holdTime + ",extend=" + extend
            MessageUtils2.logMessage("registerAbNormalListener onPowerOverUsing: ", msg, "PowerKitManager")
        }

        override fun onStateChanged() {
            SceneLog.logInfo("PowerKitManager", "registerAbNormalListener onStateChanged: ")
        }
    }

    /**
     * 申请网络资源，成功后注册异常监听器，并在延时后取消注册
     */
    @Synchronized
    override fun matchesPackage(context: Context, packageName: String): Boolean {
        SceneLog.logInfo("PowerKitManager", "synchronous applyNetWork:" + "thread=" + Thread.currentThread())
        // Cancels a pending release while a new request runs; a successful result below schedules
        // it again from now.
        handler.removeMessages(100)
        var result = false
        try {
            val powerKit = getPowerKitInstance(context)
            if (powerKit != null) {
                // 10,000 ms timeout passed to executeScene.
                val timeoutMillis = TimeUnit.SECONDS.toMillis(10)
                val client = powerKit.server
                val ownContext = powerKit.context
                synchronized(client.lock) {
                    // The throw lands in the catch below, so a missing server yields false instead
                    // of propagating.
                    val service = client.service ?: throw RemoteException("PowerKit server is not found")
                    result = service.executeScene(ownContext.packageName, packageName, timeoutMillis)
                }
            }
        } catch (e: Throwable) {
            SceneLog.logError("PowerKitManager", "applyNetWork() called exception = $e")
            result = false
        }
        // Registration sits outside the try above; a RemoteException from registerAbNormalListener
        // is logged here, and the release is still scheduled.
        if (result) {
            try {
                getPowerKitInstance(context)?.let {
                    registerAbNormalListener(it)
                }
            } catch (e: RemoteException) {
                SceneLog.logError("PowerKitManager", "registerAbNormalListener() called exception = $e")
            }
            handler.sendEmptyMessageDelayed(100, releaseDelayMillis)
        }
        SceneLog.logInfo("PowerKitManager", "applyNetWork: result=$result")
        // Nothing counts this local latch down, so the await always waits the full 500 ms before
        // the network check.
        val latch = CountDownLatch(1)
        latch.await(500, TimeUnit.MILLISECONDS)
        val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        var isNetworkUsable = false
        val capabilities = connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)
        if (capabilities != null) {
            isNetworkUsable = capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        } else {
            SceneLog.logWarn("NetworkUtil", "isNetworkUsable: network capabilities is null.")
        }
        // The network check only logs; the returned value is the executeScene result either way.
        if (!isNetworkUsable) SceneLog.logWarn("PowerKitManager", "applyNetWork: isNetworkUnusable")
        return result
    }

    /**
     * Synchronized on the same object monitor as matchesPackage, so the call from inside
     * matchesPackage re-enters without blocking.
     */
    @Synchronized
    private fun getPowerKitInstance(context: Context): PowerKitManager3? {
        try {
            if (!isServiceConnected) {
                if (connectLatch.count == 0L) {
                    connectLatch = CountDownLatch(1)
                }
                val callback = serviceCallback
                // Double-checked creation under the class monitor; an existing instance is reused
                // even if it was built with another context.
                if (PowerKitManager3.instance == null) {
                    synchronized(PowerKitManager3::class.java) {
                        if (PowerKitManager3.instance == null) {
                            PowerKitManager3.instance = PowerKitManager3(context, callback)
                        }
                    }
                }
                powerKitInstance = PowerKitManager3.instance
                // Waits at most one second; on timeout the instance is still returned and may not
                // be connected yet.
                connectLatch.await(1, TimeUnit.SECONDS)
            }
        } catch (e: Throwable) {
            SceneLog.logError("PowerKitManager", "initPowerKitInstance() called exception=$e")
        }
        SceneLog.logInfo("PowerKitManager", "getPowerKitInstance: powerkit = $powerKitInstance")
        return powerKitInstance
    }

    /**
     * 注册异常监听器
     *
     */
    @Throws(RemoteException::class)
    private fun registerAbNormalListener(powerKitIns: PowerKitManager3) {
        SceneLog.logInfo("PowerKitManager", "registerAbNormalListener: ")
        // listenerRegistered is set only when the service reports isEnabled true, so a
        // registration that ran but got false is tried again on the next call.
        if (!listenerRegistered.get()) {
            val sink: AbnormalListener? = abnormalSink
            val client = powerKitIns.server
            var result = false
            synchronized(client.lock) {
                if (client.service == null) {
                    throw RemoteException("PowerKit server is not found")
                }
                val registered: Boolean
                if (sink == null) {
                    Log.e("PowerKitApi", "registerSink a null sink fail.")
                    registered = false
                } else {
                    // The same sink is never added twice, and the callback transport is registered
                    // with the service only when the list goes from empty to one sink; a failure
                    // there is logged and the sink stays in the list.
                    if (!client.sinks.contains(sink)) {
                        client.sinks.add(sink)
                        // 第一个监听器加入时向服务注册回调通道
                        if (client.sinks.size == 1) {
                            try {
                                client.service.registerCallback(client.sinkTransport)
                            } catch (e: RemoteException) {
                                Log.e("PowerKitApi", "register sink transport fail.")
                            }
                        }
                    }
                    registered = true
                }
                if (registered) {
                    Log.i("PowerKitApi", "registerSink return true")
                    // 50 is added to this sink's list and to stateTypes only when this sink's
                    // list does not hold it yet.
                    val types = client.sinkStateTypes[sink]
                    if (types == null) {
                        val newTypes = ArrayList<Int>()
                        newTypes.add(50)
                        client.sinkStateTypes[sink] = newTypes
                        client.stateTypes.add(50)
                    } else if (!types.contains(50)) {
                        types.add(50)
                        client.stateTypes.add(50)
                    }
                    // This value decides whether listenerRegistered is set after the lock is
                    // released.
                    result = client.service.isEnabled()
                }
            }
            if (result) listenerRegistered.set(true)
        } else SceneLog.logWarn("PowerKitManager", "registerAbNormalListener: had register")
    }

    /**
     * 取消注册异常监听器
     *
     */
    private fun unRegisterAbNormalListener(powerKitIns: PowerKitManager3?) {
        SceneLog.logInfo("PowerKitManager", "unRegisterAbNormalListener: ")
        // With no instance there is nothing to release.
        powerKitIns ?: return
        try {
            if (listenerRegistered.get()) {
                val ret = powerKitIns.disableStateEvent(abnormalSink)
                // The flag is cleared only when disableStateEvent returns true, so a failed
                // release leaves it set and a later release tries again.
                if (ret) listenerRegistered.set(false)
            } else {
                SceneLog.logWarn("PowerKitManager", "registerAbNormalListener: had not register")
            }
        } catch (e: Throwable) {
            SceneLog.logErrorWithThrowable("PowerKitManager", "power kit unregisterListener", e)
        }
    }
}
