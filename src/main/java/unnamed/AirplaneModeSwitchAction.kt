package unnamed

import android.app.Application
import android.content.Intent
import android.provider.Settings
import org.koin.core.component.KoinComponent
import org.koin.core.component.get

/**
 * Turns airplane mode on or off as a system app does: writes Settings.Global "airplane_mode_on"
 * and announces the change with ACTION_AIRPLANE_MODE_CHANGED (which AirplaneModeTrigger listens to).
 */
@EventPermissions(
    type = ["OpenAirplaneAction", "CloseAirplaneAction"],
    eventArray = ["OpenAirplaneMode", "CloseAirplaneMode"],
    permissions = ["android.permission.WRITE_SECURE_SETTINGS"]
)
class AirplaneModeSwitchAction : Handler2, KoinComponent {
    override fun canHandle(event: ActionEvent): Boolean {
        val enable = when (event.type) {
            "OpenAirplaneAction" -> true
            "CloseAirplaneAction" -> false
            else -> throw IllegalArgumentException("type is not support")
        }
        val application: Application = get()
        if (!Settings.Global.putInt(application.contentResolver, Settings.Global.AIRPLANE_MODE_ON, if (enable) 1 else 0)) {
            return false
        }
        application.sendBroadcast(Intent(Intent.ACTION_AIRPLANE_MODE_CHANGED).putExtra("state", enable))
        return true
    }
}
