package unnamed

import com.google.gson.JsonObject

/**
 * One action to run: its type (e.g. "OpenBluetooth"), version, parameters and the scene it belongs to.
 */
data class ActionEvent @JvmOverloads constructor(
    @JvmField var type: String,
    @JvmField var version: Int = 0,
    @JvmField var params: JsonObject? = null,
    @JvmField var sceneId: String? = null,
    @JvmField var executor: String? = null,
    @JvmField var id: String? = null,
    @JvmField var sceneName: String? = null
) {
    @JvmField var body: String? = null
    @JvmField var tag: String? = null
    @JvmField var deviceId: String? = null
    @JvmField var sessionId: String? = null
    @JvmField var executeInfo: String? = null
}
