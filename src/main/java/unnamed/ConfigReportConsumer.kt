/*
 * Builds the report fields for a config request on the map handed to accept, recording the HTTP
 * status, a success or failure code, the error message and a fixed interface name; on any status
 * other than 200 it also records whether the device's active network lacks validation.
 */
package unnamed

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import java.net.HttpURLConnection
import unnamed.SceneLog.logInfo
import unnamed.SceneLog.logWarn

private const val TAG = "AppConfig"

class ConfigReportConsumer(val httpCode: Int?, val errMsg: String, val owner: AppConfig) : ResultConsumer<Any?> {

    @Suppress("UNCHECKED_CAST")
    override fun accept(params: Any?) {
        // The cast assumes the caller always passes a mutable LinkedHashMap; any other type throws
        // ClassCastException here.
        val data = params as LinkedHashMap<String, Any?>
        logInfo(TAG, "reportOMEvent $httpCode ")
        data["httpCode"] = httpCode.toString()
        // A null httpCode is also not 200, so it is reported as HTTP_FAIL and stored as the string
        // "null".
        data["bizCode"] = if (httpCode != HttpURLConnection.HTTP_OK) {
            ErrorCode.HTTP_FAIL
        } else {
            ErrorCode.SUCCESS
        }.value
        data["errMsg"] = errMsg
        data["ifName"] = "CloudControlConfigCall"
        if (httpCode != HttpURLConnection.HTTP_OK) {
            val network = (owner.context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).run {
                getNetworkCapabilities(activeNetwork)
            }
            val usable = if (network != null) {
                network.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
            } else {
                logWarn("NetworkUtil", "isNetworkUsable: network capabilities is null.")
                false
            }
            // Stores "true" when the network is not validated or has no capabilities, so the flag
            // means the network was unusable.
            data["network"] = (!usable).toString()
        }
    }

}
