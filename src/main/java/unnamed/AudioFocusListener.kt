package unnamed

import android.media.AudioManager

/** Audio focus changes of TtsHelper's ducking focus request; they are only logged. */
object AudioFocusListener : AudioManager.OnAudioFocusChangeListener {
    override fun onAudioFocusChange(focusChange: Int) {
        SceneLog.logInfo("TtsHelper", "onAudioFocusChange: $focusChange")
    }
}
