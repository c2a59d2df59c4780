package unnamed

import android.app.NotificationManager
import android.content.Context

/** Switches do-not-disturb to a Settings.Global zen_mode value (0 off, 1 priority, 2 none, 3 alarms). */
object ZenModeHelper {
    @JvmStatic
    fun setZenMode(context: Context, mode: Int): Boolean {
        return try {
            // The interruption filters are the zen_mode values plus one (ALL = 1 ... ALARMS = 4).
            val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            manager.setInterruptionFilter(mode + 1)
            true
        } catch (e: Exception) {
            SceneLog.logError("ZenModeHelper", "setZenMode: $e")
            false
        }
    }
}
