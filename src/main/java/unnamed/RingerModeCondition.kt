/*
 * Checks the device's current ringer mode, read from AudioManager on each call, against the mode
 * named by param.type.
 */
package unnamed

import unnamed.SceneLog.logDebug
import org.koin.core.component.inject
import org.koin.core.component.KoinComponent
import android.app.Application
import android.content.Context
import android.media.AudioManager

@Permissions
class RingerModeCondition : Condition, KoinComponent {
    override fun check(param: ConditionParam): Boolean {
        val application: Application by inject()
        val audioManager = application.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        val ringerMode = audioManager.ringerMode
        logDebug(TAG, "assert: ringerMode = $ringerMode")
        val type = param.type
        // Only the three listed type strings are accepted. Any other value, including a different
        // letter case, throws IllegalArgumentException instead of returning false.
        return when (type) {
            "RingerModeSilent" -> ringerMode == AudioManager.RINGER_MODE_SILENT
            "RingerModeNormal" -> ringerMode == AudioManager.RINGER_MODE_NORMAL
            "RingerModeVibrate" -> ringerMode == AudioManager.RINGER_MODE_VIBRATE
            else -> throw IllegalArgumentException("type is not support")
        }
    }

    companion object {
        private const val TAG = "RingerModeCondition"
    }
}
