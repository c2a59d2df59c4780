/*
 * Decides whether a "connected to" or "disconnected from" Wi-Fi condition holds by comparing a
 * configured network name with the SSID the device currently reports. check first maps the
 * condition type to an expected state and returns early when the Wi-Fi radio is off. It then
 * requires location services to be on, and waits up to 6 seconds for a network callback if Wi-Fi
 * is not yet connected. Finally it starts ForegroundService with an "action_wifi_ssid" intent and
 * reads the SSID from ForegroundService.ssidFlow, waiting up to 2 seconds.
 */
package unnamed

import android.Manifest
import android.app.Application
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkRequest
import android.net.wifi.WifiManager
import com.hihonor.sceneservice.business.ForegroundService
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

@Permissions(permissions = [Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION])
class ConnectDisconnectWlanCondition : Condition, KoinComponent {

    /**
     * An unknown type throws IllegalArgumentException, disabled location throws
     * IllegalStateException, and a reported "<unknown ssid>" throws CloudConfigException; every
     * other path returns a Boolean.
     */
    override fun check(conditionParam: ConditionParam): Boolean {
        val application: Application by inject()
        // 检测wifi是否开启
        val wifiManager = application.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
        val wifiState = wifiManager.wifiState

        val isConnected = when (conditionParam.type) {
            CONNECTED -> true
            DISCONNECT -> false
            else -> throw IllegalArgumentException("type is not support")
        }
        if (wifiState != WifiManager.WIFI_STATE_ENABLED) {
            SceneLog.logDebug(TAG, "assert: state != WifiManager.WIFI_STATE_ENABLED")
            // A radio that is off counts as disconnected: DisconnectWlan yields true and
            // ConnectedWlan yields false, without reading any SSID.
            return !isConnected
        }

        // 判断定位服务是否开启
        if (!LocationUtil.isLocationEnabled(application)) {
            throw IllegalStateException("locationService is disable")
        }

        val connectivityManager = application
            .getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

        val networkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI)
        // Blocks until the latch handed to WlanConnectCallback reaches zero or 6 seconds pass; the
        // await result is not checked, so a timeout still goes on to the SSID lookup.
        if (networkInfo == null || !networkInfo.isConnected) {
            val countDownLatch = CountDownLatch(1)
            val callback = WlanConnectCallback(countDownLatch)
            connectivityManager.registerNetworkCallback(NetworkRequest.Builder().build(), callback)
            countDownLatch.await(6, TimeUnit.SECONDS)
            // Unregistering right after the wait keeps the callback from outliving this call.
            connectivityManager.unregisterNetworkCallback(callback)
        }


        var deviceName = JsonExtensions.optString(conditionParam.param, PARAM_WLAN_NAME, null)
        if (deviceName.isNullOrBlank()) {
            throw IllegalArgumentException("param wlan ssid is null or illegal")
        }
        // 网络名需用双引号包裹，未包裹时手动加上
        SceneLog.logVerbose(TAG, "assert: beforeTransform deviceName=${KotlinIntrinsics.maskValue(deviceName)}")
        // Example: myhome becomes "myhome" with quotes added, while a name already starting with a
        // quote is left untouched.
        if (!deviceName.startsWith("\"")) {
            deviceName = "\"$deviceName\""
        }
        SceneLog.logVerbose(TAG, "assert: afterTransform deviceName=${KotlinIntrinsics.maskValue(deviceName)}")

        val countDownLatch = CountDownLatch(1)

        // 获取wifi名
        var wifiInfoName: String? = null
        val intent = Intent("action_wifi_ssid").apply {
            setClass(application, ForegroundService::class.java)
        }
        // Each emission overwrites wifiInfoName and counts the latch down, so the first value
        // received ends the 2-second wait.
        val job = launchIO {
            ForegroundService.ssidFlow.collect {
                wifiInfoName = it
                SceneLog.logVerbose(TAG, "collect: wifiInfoName = ${KotlinIntrinsics.maskValue(wifiInfoName)}")
                countDownLatch.countDown()
            }
        }
        application.startForegroundService(intent)
        val inTime = countDownLatch.await(2, TimeUnit.SECONDS)
        // The collector is cancelled whether or not a value arrived; after a timeout wifiInfoName
        // is still null.
        job.cancel()
        if (!inTime) {
            SceneLog.logDebug(TAG, "assert: get wifiInfoName timeout")
        }

        // 兼容wifi名为空
        if (wifiInfoName.isNullOrBlank()) {
            return !isConnected
        }
        if ("<unknown ssid>" == wifiInfoName) {
            throw CloudConfigException("can't get wifi name")
        }
        // The comparison is exact and case-sensitive. Example: a configured "home" and a reported
        // "home", both quoted, give true for ConnectedWlan and false for DisconnectWlan.
        return if (isConnected) {
            deviceName == wifiInfoName
        } else {
            deviceName != wifiInfoName
        }
    }

    companion object {
        private const val TAG = "ConnectDisconnectWlanCondition"

        private const val PARAM_WLAN_NAME = "wlanName"

        private const val CONNECTED = "ConnectedWlan"
        private const val DISCONNECT = "DisconnectWlan"
    }
}
