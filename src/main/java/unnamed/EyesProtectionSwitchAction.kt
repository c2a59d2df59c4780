/*
 * Writes the eye-protection setting from the action's type, getting the Application from Koin.
 * Despite its name, canHandle performs the write and returns whether it succeeded.
 */
package unnamed

import android.app.Application
import android.provider.Settings
import org.koin.core.component.KoinComponent
import org.koin.core.component.get

/**
 * Turns the system eye-protection mode on or off: the Settings.System "eyes_protection_mode" value
 * that EyesProtectionModeTrigger watches (1 on, 0 off).
 */
@EventPermissions(
    type = ["OpenEyesProtectionMode", "CloseEyesProtectionMode"],
    eventArray = ["OpenEyesProtectMode", "CloseEyesProtectMode"],
    permissions = ["android.permission.WRITE_SETTINGS"]
)
class EyesProtectionSwitchAction : Handler2, KoinComponent {
    override fun canHandle(event: ActionEvent): Boolean {
        // For example, "OpenEyesProtectionMode" writes 1. An unknown type throws before anything
        // is written.
        val mode = when (event.type) {
            "OpenEyesProtectionMode" -> 1
            "CloseEyesProtectionMode" -> 0
            else -> throw IllegalArgumentException("type is not support")
        }
        // Returns putInt's result, true when the value was stored; the write needs WRITE_SETTINGS,
        // as the annotation lists.
        return Settings.System.putInt(get<Application>().contentResolver, "eyes_protection_mode", mode)
    }
}
