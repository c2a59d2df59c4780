/*
 * Fills the LinkedHashMap passed to accept according to type. Type 0 stores the network state, 1
 * stores a fixed error message with the snapshot text, and any other value copies the snapshot
 * map's entries. The snapshot must have the type that its case casts it to, or accept fails with a
 * ClassCastException.
 */
package unnamed

import unnamed.SceneLog.logWarn
import android.app.Application
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities


internal class MapFillConsumer(
    private val snapshot: Any?,
    private val type: Int
) : ResultConsumer<Any?> {
    /** Puts every entry of the given map into the event's params (GeoLocationFenceTrigger's reports). */
    constructor(snapshot: Map<*, *>?) : this(snapshot, 2)

    override fun accept(result: Any?) {
        val accumulator = result as LinkedHashMap<Any?, Any?>
        when (type) {
            0 -> {
                // Reading value initializes the Lazy if it has not been initialized yet.
                val context = snapshot as Lazy<Application>
                val application: Context = context.value
                val manager = application.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                val networkCapabilities = manager.getNetworkCapabilities(manager.activeNetwork)
                val connected = if (networkCapabilities != null) {
                    networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
                } else {
                    logWarn("NetworkUtil", "isNetworkUsable: network capabilities is null.")
                    false
                }
                // "network" is "true" when there is no validated network, which is the negation of
                // being connected.
                accumulator["network"] = (!connected).toString()
            }
            1 -> {
                val world = snapshot as String
                accumulator["errMsg"] = "weather info observationTime expired"
                accumulator["resp"] = world
            }
            else -> {
                val m = snapshot as Map<*, *>?
                if (m != null) {
                    for ((k, v) in m.entries) {
                        accumulator[k] = v
                    }
                }
            }
        }
    }
}
