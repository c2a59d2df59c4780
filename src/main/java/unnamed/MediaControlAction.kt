/*
 * Sends a media play, pause, previous or next key press through the audio manager, choosing the
 * key from the event type. All the work is done in canHandle, which returns true once the key is
 * sent or deliberately skipped. handle does nothing, getName2 gives null and matches gives false.
 */
package unnamed

import android.content.Context
import android.media.AudioManager
import android.view.KeyEvent
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * 描述：音乐播放
 */
@EventPermissions(type = ["PlayLastMusic", "PlayMusic", "PauseMusic", "PlayPreviousMusic", "PlayNextMusic"])
class MediaControlAction : Handler2, KoinComponent {

    override fun handle(event: ActionEvent) {

    }

    override fun canHandle(event: ActionEvent): Boolean {
        SceneLog.logInfo("MediaControlAction", "execute: ")
        val context: Context by inject()
        val audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager

        // PlayLastMusic and PlayMusic map to the same play key; any other type throws before a key
        // is sent.
        val keyCode = when (event.type) {
            "PlayLastMusic", "PlayMusic" -> KeyEvent.KEYCODE_MEDIA_PLAY
            "PauseMusic" -> KeyEvent.KEYCODE_MEDIA_PAUSE
            "PlayPreviousMusic" -> KeyEvent.KEYCODE_MEDIA_PREVIOUS
            "PlayNextMusic" -> KeyEvent.KEYCODE_MEDIA_NEXT
            else -> throw IllegalArgumentException("code is not support")
        }

        val isPlay = audioManager.isMusicActive

        SceneLog.logDebug("MediaControlAction", "is music active = $isPlay")
        // Pausing while no music is playing counts as already done, so no key is sent.
        if (event.type == "PauseMusic" && !isPlay) {
            return true
        }

        // A key press is a down event followed by an up event, and both are sent for every key.
        audioManager.dispatchMediaKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, keyCode))
        audioManager.dispatchMediaKeyEvent(KeyEvent(KeyEvent.ACTION_UP, keyCode))
        return true
    }

    override fun getName2(event: ActionEvent): String? {
        return null
    }

    override fun matches(event: ActionEvent): Boolean {
        return false
    }
}
