/*
 * Turns system default-network callbacks into NetworkState notifications for the observers held by
 * ObserverRegistry. One callback instance is created lazily, registered with ConnectivityManager
 * in the first-observer hook and unregistered in the last-observer hook. The registered flag
 * records whether registration actually happened, because it is skipped when the network-state
 * permission is missing. registerDefaultNetworkCallback reports a network that is already
 * available right away, so the callback swallows the first onAvailable after each registration.
 * onLost and onUnavailable always notify observers with an unavailable state.
 */
package unnamed

import android.Manifest
import android.app.Application
import android.content.Context
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.Network
import androidx.core.content.ContextCompat
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import java.util.concurrent.atomic.AtomicBoolean

/**
 * 网络状态变化的Observable，初始为未订阅状态。即使有多个订阅，都只会注册一次系统回调。
 */
object NetworkStateObservable : ObserverRegistry(1), KoinComponent {

    private const val TAG = "NetworkStateObservable"

    // CallBack实例只创建一次并保存，需要的时候就注册，不需要了就反注册。
    private val registered = AtomicBoolean(false)

    /**
     * The same instance must be passed to both register and unregister, and the lazy holder
     * ensures that.
     */
    private val callbackHolder = lazy {
        NetworkCallbackImpl()
    }

    // 这个Callback要注意线程同步
    class NetworkCallbackImpl : ConnectivityManager.NetworkCallback() {

        // 注册后第一次的onAvailable回调会被跳过，不通知观察者。
        val firstAvailable = AtomicBoolean(true)

        override fun onAvailable(network: Network) {
            super.onAvailable(network)
            SceneLog.logDebug(TAG, "onAvailable() called with: network = $network")
            // compareAndSet lets exactly one onAvailable through to this early return, even if
            // callbacks arrive on several threads.
            if (firstAvailable.compareAndSet(true, false)) {
                // 除了第一次可用的事件，其它都可用
                return
            }
            notifyObservers(NetworkState(true))
        }

        override fun onLost(network: Network) {
            super.onLost(network)
            SceneLog.logDebug(TAG, "onLost() called with: network = $network")
            // Loss of the default network is reported as unavailable, even though another network
            // may take over and later trigger onAvailable.
            notifyObservers(NetworkState(false))
        }

        override fun onUnavailable() {
            super.onUnavailable()
            SceneLog.logDebug(TAG, "onUnavailable() called")
            notifyObservers(NetworkState(false))
        }

    }

    override fun onFirstObserver() {
        SceneLog.logDebug(TAG, "onFirstObserverAdded() called")
        val context: Application by inject()
        callbackHolder.value.run {
            // Without ACCESS_NETWORK_STATE the method returns before registering, which leaves
            // registered false so that onLastObserver skips unregistering.
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_NETWORK_STATE)
                != PackageManager.PERMISSION_GRANTED
            ) {
                SceneLog.logWarn(TAG, "register: NetworkCallback not ACCESS_NETWORK_STATE permission.")
                return
            }
            // Reset before each registration so that the first event from this registration is
            // skipped again.
            firstAvailable.set(true)
            (context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager)
                .registerDefaultNetworkCallback(this)
            registered.set(true)
        }
    }

    override fun onLastObserver() {
        SceneLog.logDebug(TAG, "onLastObserverRemoted() called")
        // getAndSet clears the flag and checks it in one step; unregistering a callback that was
        // never registered makes ConnectivityManager throw, so that case returns early.
        if (!registered.getAndSet(false)) {
            return
        }
        val context: Application by inject()
        callbackHolder.value.run {
            // The flag is reset here as well as in onFirstObserver, so the next registration
            // always starts by skipping its first event.
            firstAvailable.set(true)
            (context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager)
                .unregisterNetworkCallback(this)
        }
    }

    /**
     * Adds no behaviour of its own; it delegates to the registry and then logs the observer.
     */
    override fun addObserver(observer: java.util.function.Consumer<*>) {
        super.addObserver(observer)
        SceneLog.logDebug(TAG, "addObserver() called with: observer = $observer")
    }

    @Suppress("unused", "MemberVisibilityCanBePrivate")
    class NetworkState(@JvmField val isAvailable: Boolean) {
        override fun toString(): String {
            return "NetworkState(isAvailable=$isAvailable)"
        }

        /**
         * Two states are equal when their availability matches, for example NetworkState(true)
         * equals any other NetworkState(true).
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is NetworkState) return false
            return isAvailable == other.isAvailable
        }

        // 是否可用作为hashCode
        override fun hashCode(): Int {
            // The hash depends only on isAvailable, which keeps it consistent with equals.
            return if (isAvailable) 1 else 0
        }
    }
}
