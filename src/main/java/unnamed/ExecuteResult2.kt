/*
 * Pairs each outcome with the status string that is uploaded, a numeric code and a message
 * returned by showMessage. Only Succeed uploads "success" and only DelayExecute "delay"; every
 * other constant uploads "failed" and is told apart by failedCode. The codes run from 0 to 21 in
 * declaration order.
 */
package unnamed

/**
 * Result of running an action or a scene: the status string uploaded with the log ("success",
 * "failed", "delay"), a code and a message.
 */
enum class ExecuteResult2(val status: String, val failedCode: Int, private val message: String?) {
    /**
     * Has no message, so showMessage returns null for it.
     */
    Succeed("success", 0, null),
    Fail("failed", 1, "execute failed"),
    /**
     * A partial success still uploads "failed"; only code 2 tells it from a plain Fail.
     */
    PartExecuteSuccess("failed", 2, "part execute success"),
    UnknownException("failed", 3, "unknown exception"),
    DelayExecute("delay", 4, "delay execute"),
    StopExecute("failed", 5, "stop execute"),
    NoNetwork("failed", 6, "no network"),
    Condition("failed", 7, "condition not meet"),
    UnsupportedType("failed", 8, "unsupported type"),
    ParamIllegal("failed", 9, "param illegal"),
    SecurityException("failed", 10, "security exception"),
    PermissionDenied("failed", 11, "permission denied"),
    NotificationsPermissionDenied("failed", 12, "notifications permission denied"),
    BluetoothNotTurnedOnException("failed", 13, "bluetooth not turned on"),
    RecordNotSelectedError("failed", 14, "record not selected"),
    TerminalDeviceDoActionError("failed", 15, "terminal device do action error"),
    TerminalDeviceNoDeviceError("failed", 16, "terminal device no device"),
    NoStoragePermissionError("failed", 17, "no storage permission"),
    NoMediaVideoPermissionError("failed", 18, "no media video permission"),
    NoMediaAudioPermissionError("failed", 19, "no media audio permission"),
    LocalNotExit("failed", 20, "local action not exist"),
    ActionDisable("failed", 21, "action disable");

    fun showMessage(): String? = message
}
