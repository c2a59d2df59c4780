/*
 * Each class is an unchecked exception holding only an optional message, so a handler can throw it
 * without declaring it, and a catcher can tell the cases apart only by type.
 */
package unnamed

/** Exceptions an action handler throws; ExecuteSceneUseCase turns each into its ExecuteResult2. */
class BluetoothNotTurnedOnException(message: String? = null) : RuntimeException(message)

class RecordNotSelectedException(message: String? = null) : RuntimeException(message)

class TerminalDeviceDoActionException(message: String? = null) : RuntimeException(message)

class TerminalDeviceNoDeviceException(message: String? = null) : RuntimeException(message)

class NoStoragePermissionException(message: String? = null) : RuntimeException(message)

class NoMediaVideoPermissionException(message: String? = null) : RuntimeException(message)

class NoMediaAudioPermissionException(message: String? = null) : RuntimeException(message)
