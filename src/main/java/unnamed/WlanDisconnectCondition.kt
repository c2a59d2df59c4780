/*
 * The Application is resolved from Koin on every check, and Wi-Fi state is read and logged before
 * the type is matched, so an unsupported type still queries WifiManager before it throws.
 */
package unnamed

import android.app.Application
import android.content.Context
import android.net.wifi.WifiManager
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * "DisconnectWlanState": true when no Wi-Fi network is connected (Wi-Fi off counts as not connected).
 */
@Permissions
class WlanDisconnectCondition : Condition, KoinComponent {
    override fun check(param: ConditionParam): Boolean {
        val application: Application by inject()
        val wifiManager = application.getSystemService(Context.WIFI_SERVICE) as WifiManager
        @Suppress("DEPRECATION")
        val isNotConnect = !wifiManager.isWifiEnabled || wifiManager.connectionInfo?.networkId ?: -1 == -1
        SceneLog.logDebug("WlanDisconnectCondition", "assert: isNotConnect = $isNotConnect")
        return when (param.type) {
            "DisconnectWlanState" -> isNotConnect
            else -> throw IllegalArgumentException("type is not support")
        }
    }
}
