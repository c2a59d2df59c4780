/*
 * Fills the given map with this consumer's type and a state flag telling whether the hotspot state
 * read by reflection from WifiManager equals WIFI_AP_STATE_ENABLED. A reflection failure leaves
 * the flag null, stored as the string "null". The casts throw if arg is not a LinkedHashMap or the
 * context is not an Application.
 */
package unnamed

import android.app.Application
import android.content.Context
import android.net.wifi.WifiManager

/**
 * 热点状态
 */
class WifiApStateConsumer(val type: String, private val contextLazy: Lazy<Any>) : ResultConsumer<Any?> {
    override fun accept(arg: Any?) {
        val map = arg as LinkedHashMap<String, Any>
        map["type"] = type
        val context: Context = contextLazy.value as Application
        var state: Boolean? = null
        try {
            val wifiManager = context.getSystemService(Context.WIFI_SERVICE) as WifiManager
            val getWifiApStateMethod = wifiManager.javaClass.getDeclaredMethod("getWifiApState")
            val currentState = getWifiApStateMethod.invoke(wifiManager) as Int

            val field = wifiManager.javaClass.getDeclaredField("WIFI_AP_STATE_ENABLED")
            val wifiApEnableState = field.get(wifiManager) as Int
            state = currentState == wifiApEnableState
        } catch (ignored: Exception) {
        }
        map["state"] = state.toString()
    }
}
