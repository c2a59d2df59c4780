package unnamed

import android.content.Context
import android.content.pm.PackageManager
import android.os.PowerManager

/**
 * Runtime permission checks for actions and conditions: whether a permission is held, and whether
 * a request can be shown to the user now (only while the screen is on).
 */
object SceneAuthority {
    fun hasPermission(context: Context, permission: String): Boolean =
        context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED

    fun canRequestPermission(context: Context): Boolean =
        (context.getSystemService(Context.POWER_SERVICE) as PowerManager).isInteractive
}
