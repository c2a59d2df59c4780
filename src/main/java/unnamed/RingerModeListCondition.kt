/*
 * Reads the ringer mode from AudioManager, maps it to one of three names and looks for that name
 * in the comma-separated "value" parameter. A wrong type or a missing value throws instead of
 * returning false.
 */
package unnamed

import android.app.Application
import android.content.Context
import android.media.AudioManager
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * "RingerModeList": true when the current ringer mode is one of the ringer mode types listed in the
 * "value" parameter (comma separated: RingerModeSilent, RingerModeNormal, RingerModeVibrate).
 */
@Permissions
class RingerModeListCondition : Condition, KoinComponent {
    override fun check(param: ConditionParam): Boolean {
        if (param.type != "RingerModeList") {
            throw IllegalArgumentException("type is not support")
        }
        val application: Application by inject()
        val audioManager = application.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        // Any mode other than silent or vibrate counts as "RingerModeNormal".
        val current = when (audioManager.ringerMode) {
            AudioManager.RINGER_MODE_SILENT -> "RingerModeSilent"
            AudioManager.RINGER_MODE_VIBRATE -> "RingerModeVibrate"
            else -> "RingerModeNormal"
        }
        val modes = JsonExtensions.optString(param.param, "value", null)
            ?: throw IllegalArgumentException("value is null")
        SceneLog.logDebug("RingerModeListCondition", "assert: current = $current, modes = $modes")
        // Each entry is trimmed before a case-sensitive compare, so "RingerModeSilent,
        // RingerModeVibrate" matches vibrate, while an empty entry matches nothing.
        return modes.split(",").any { it.trim() == current }
    }
}
