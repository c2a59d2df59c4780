package unnamed

/**
 * The action result reported when an action's handler lacks a runtime permission (the first denied
 * one decides).
 */
object PermissionErrorMapper {
    @JvmField
    val errorCodeMap: Map<String, ExecuteResult2> = mapOf(
        "android.permission.POST_NOTIFICATIONS" to ExecuteResult2.NotificationsPermissionDenied,
        "android.permission.READ_EXTERNAL_STORAGE" to ExecuteResult2.NoStoragePermissionError,
        "android.permission.WRITE_EXTERNAL_STORAGE" to ExecuteResult2.NoStoragePermissionError,
        "android.permission.READ_MEDIA_VIDEO" to ExecuteResult2.NoMediaVideoPermissionError,
        "android.permission.READ_MEDIA_AUDIO" to ExecuteResult2.NoMediaAudioPermissionError
    )
}
