/*
 * Answers the "AudioPlaying" and "AudioSilence" conditions from AudioManager.isMusicActive, read
 * fresh on each check.
 */
package unnamed

import android.app.Application
import android.content.Context
import android.media.AudioManager
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * "AudioPlaying" / "AudioSilence": whether audio (music) is playing now.
 */
@Permissions
class AudioCondition : Condition, KoinComponent {
    override fun check(param: ConditionParam): Boolean {
        val application: Application by inject()
        val audioManager = application.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        val playing = audioManager.isMusicActive
        SceneLog.logDebug("AudioCondition", "assert: playing = $playing")
        // The audio state is read before the type is checked, so an unsupported type still queries
        // AudioManager and then throws IllegalArgumentException.
        return when (param.type) {
            "AudioPlaying" -> playing
            "AudioSilence" -> !playing
            else -> throw IllegalArgumentException("type is not support")
        }
    }
}
