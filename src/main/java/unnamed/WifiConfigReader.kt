/*
 * Reads the privileged Wi-Fi configurations by calling a hidden WifiManager method through
 * reflection.
 */
package unnamed

import android.annotation.SuppressLint
import android.net.wifi.WifiConfiguration
import android.net.wifi.WifiManager

internal object WifiConfigReader {
  @JvmStatic
  @SuppressLint("PrivateApi")
  fun getPrivilegedNetworks(wifiManager: WifiManager): List<WifiConfiguration>? {
    return try {
      wifiManager.javaClass
        .getMethod("getPrivilegedConfiguredNetworks")
        .invoke(wifiManager) as List<WifiConfiguration>
    } catch (e: Throwable) {
      SceneLog.logError("WifiManagerCompat", "e = " + e.cause?.message)
      null
    }
  }
}
