package unnamed

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.core.content.PermissionChecker
import com.hihonor.sceneservice.core.presentation.PermissionActivity
import java.util.concurrent.CopyOnWriteArraySet

/**
 * Asks the user for runtime permissions on behalf of background code by opening the transparent
 * PermissionActivity. Permissions asked for while the activity is open join [deniedPermissions],
 * which the activity requests again before it finishes.
 */
object PermissionRequestHandler {
    @JvmField
    val deniedPermissions = CopyOnWriteArraySet<String>()

    @JvmStatic
    @Volatile
    var isRequesting = false

    /**
     * Returns true when PermissionActivity was started, so that the callback in [bundle]
     * ("waitPermissionBundle" / "is_support_get_history_wifi_info_list_bundle") will be answered.
     */
    @JvmStatic
    @JvmOverloads
    fun requestPermissions(permissions: List<String>, bundle: Bundle? = null): Boolean {
        val context: Context = AppInfo.context
        val denied = permissions.filter {
            PermissionChecker.checkSelfPermission(context, it) != PermissionChecker.PERMISSION_GRANTED
        }
        if (denied.isEmpty()) {
            SceneLog.logInfo(TAG, "requestPermissions: all granted")
            return false
        }
        synchronized(this) {
            if (isRequesting) {
                deniedPermissions.addAll(denied)
                SceneLog.logInfo(TAG, "requestPermissions: already requesting, pending = $deniedPermissions")
                return false
            }
            isRequesting = true
        }
        val intent = Intent(context, PermissionActivity::class.java)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            .putExtra("permission", permissions.toTypedArray())
        bundle?.let { intent.putExtra("permission_bundle", it) }
        context.startActivity(intent)
        return true
    }

    private const val TAG = "PermissionRequestHandler"
}
