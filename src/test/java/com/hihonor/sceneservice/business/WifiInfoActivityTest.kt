/*
 * Opens WifiInfoActivity while the shadow WifiManager reports a connection with a set SSID, and
 * checks that the activity finishes on its own. AppInfo.context is set to the application before
 * the activity is built.
 */
package com.hihonor.sceneservice.business

import android.app.Application
import android.content.Context
import android.net.wifi.WifiManager
import android.os.Looper
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowWifiInfo
import unnamed.AppInfo

@RunWith(RobolectricTestRunner::class)
class WifiInfoActivityTest {
    @Test
    fun openingTheActivityReadsTheWifiInfoAndCloses() {
        val app = RuntimeEnvironment.getApplication()
        AppInfo.context = app
        val wifiInfo = ShadowWifiInfo.newInstance()
        shadowOf(wifiInfo).setSSID("home-net")
        shadowOf(app.getSystemService(Context.WIFI_SERVICE) as WifiManager).setConnectionInfo(wifiInfo)

        val activity = Robolectric.buildActivity(WifiInfoActivity::class.java).setup().get()

        val deadline = System.currentTimeMillis() + 5_000
        // Each 20 ms round idles the main looper so work posted to it can run and call finish; the
        // five-second deadline bounds the wait.
        while (!activity.isFinishing && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
        assertTrue(activity.isFinishing)
    }
}
