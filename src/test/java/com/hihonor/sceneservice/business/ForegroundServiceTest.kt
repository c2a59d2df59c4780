/*
 * Checks that ForegroundService answers callers that are already waiting. The location action
 * should return a fix, or null when the GPS and network providers are both off, and the Wi-Fi
 * action should emit the connected SSID. Each test parks a caller first, then starts the service
 * with the action's intent, then drives the shadow system services. Five-second timeouts make a
 * missing answer fail the test instead of hanging it.
 */
package com.hihonor.sceneservice.business

import android.app.Application
import android.content.Context
import android.content.Intent
import android.location.Location
import android.location.LocationManager
import android.net.wifi.WifiInfo
import android.net.wifi.WifiManager
import android.os.Looper
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowWifiInfo

@RunWith(RobolectricTestRunner::class)
class ForegroundServiceTest {
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun locationActionDeliversAFreshFixToTheWaitingCaller() = runBlocking {
        val locationManager = app.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        // UNDISPATCHED runs awaitLocation up to its first suspension right here, so the caller is
        // waiting before the service is created and before the fix is simulated.
        val waiting = async(start = CoroutineStart.UNDISPATCHED) { ForegroundService.awaitLocation() }

        val controller = Robolectric.buildService(ForegroundService::class.java, Intent("action_location")).create().startCommand(0, 1)
        val fix = Location(LocationManager.GPS_PROVIDER).apply { latitude = 31.2; longitude = 121.5; time = System.currentTimeMillis() }
        // The fix is stamped with the current time to match the fresh fix the test expects; idling
        // the main looper then runs the callbacks queued on it.
        shadowOf(locationManager).simulateLocation(fix)
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(31.2, withTimeout(5_000) { waiting.await() }!!.latitude, 0.0)
        // After delivering the fix, the service is expected to have stopped itself with stopSelf.
        assertTrue(shadowOf(controller.get()).isStoppedBySelf)
    }

    @Test
    fun locationActionWithEveryProviderOffAnswersNull() = runBlocking {
        val waiting = async(start = CoroutineStart.UNDISPATCHED) { ForegroundService.awaitLocation() }
        val locationManager = app.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, false)
        shadowOf(locationManager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false)

        Robolectric.buildService(ForegroundService::class.java, Intent("action_location")).create().startCommand(0, 1)

        assertEquals(null, withTimeout(5_000) { waiting.await() })
    }

    @Test
    fun wifiSsidActionDeliversTheConnectedSsid() = runBlocking {
        val wifiInfo: WifiInfo = ShadowWifiInfo.newInstance()
        shadowOf(wifiInfo).setSSID("home-net")
        shadowOf(app.getSystemService(Context.WIFI_SERVICE) as WifiManager).setConnectionInfo(wifiInfo)
        // first() suspends until ssidFlow emits; the value is only checked to contain the SSID,
        // not to equal it.
        val waiting = async(start = CoroutineStart.UNDISPATCHED) { ForegroundService.ssidFlow.first() }

        Robolectric.buildService(ForegroundService::class.java, Intent("action_wifi_ssid")).create().startCommand(0, 1)

        assertTrue(withTimeout(5_000) { waiting.await() }!!.contains("home-net"))
    }
}
