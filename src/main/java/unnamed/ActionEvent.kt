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
    /** The parameters as a JSON string (TtsMessageAction, TerminalDeviceAction read them so). */
    val body: String? get() = params?.toString()
    /** The action id, as the TTS actions pass it to TtsHelper. */
    val source: String? get() = id
    val tag: String? get() = id
}
