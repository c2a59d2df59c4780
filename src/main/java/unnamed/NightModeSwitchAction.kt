/*
 * Applies a night-mode change through UiModeManager. canHandle reads the integer "value" parameter
 * from the event, checks it against the modes the running Android release supports and sets it as
 * the system night mode, while getName2 and matches return fixed results.
 */
package unnamed

import android.app.UiModeManager
import android.content.Context
import android.os.Build
import org.koin.java.KoinJavaComponent

/**
 * Night mode switch action
 */
@EventPermissions(type = ["nightModeSwitch"])
class NightModeSwitchAction : Handler2 {
    override fun getName2(event: ActionEvent): String? = null

    override fun matches(event: ActionEvent): Boolean = false

    override fun handle(event: ActionEvent) {

    }

    /**
     * Sets the night mode given by the "value" parameter; throws if it is missing or not supported
     */
    override fun canHandle(event: ActionEvent): Boolean {
        // The Context comes from the global Koin container rather than from the event.
        val context = KoinJavaComponent.get<Context>(Context::class.java, null, null)
        val value = event.params.getInt("value", null)
        if (value == null) {
            logWarn(TAG, "execute: value is null")
            throw IllegalArgumentException("must have value parameter")
        }
        // Mutable, so the custom mode can be added on newer releases.
        val validModes = mutableListOf(
            UiModeManager.MODE_NIGHT_AUTO,
            UiModeManager.MODE_NIGHT_NO,
            UiModeManager.MODE_NIGHT_YES
        )
        // MODE_NIGHT_CUSTOM exists only from API 30, so value 3 is accepted there and rejected
        // below it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            validModes.add(UiModeManager.MODE_NIGHT_CUSTOM)
        }
        // A missing value throws IllegalArgumentException, while an unsupported one throws
        // IllegalStateException.
        if (value !in validModes) {
            logWarn(TAG, "execute: invalid value, $value")
            throw IllegalStateException("invalid value#$value")
        }
        (context.getSystemService(Context.UI_MODE_SERVICE) as UiModeManager).nightMode = value
        return true
    }

    companion object {
        private const val TAG = "NightModeSwitchAction"
    }
}
