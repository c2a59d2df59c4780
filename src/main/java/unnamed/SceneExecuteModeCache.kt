package unnamed

import java.util.concurrent.ConcurrentHashMap

/**
 * Whether each scene's last run went the offline way (scene id -> offline).
 */
object SceneExecuteModeCache {
    @JvmField
    val offlineModeMap: ConcurrentHashMap<String, Boolean> = ConcurrentHashMap()
}
