/*
 * canHandle maps the event type to a ringtone type and an audio usage, starts a new MediaPlayer on
 * the default ringtone URI and keeps it in player. handle stops and releases that player, and
 * handleCompletion releases a finished one. The MediaPlayer listeners are built with this
 * instance. Every read or write of player happens under synchronized(this), so the single field is
 * never changed by two threads at once.
 */
package unnamed

import android.app.Application
import android.media.AudioAttributes
import android.media.MediaPlayer
import android.media.RingtoneManager
import org.koin.core.component.KoinComponent
import org.koin.core.component.get

/**
 * Plays the device's current phone, alarm or notification ringtone once (the "PlayRingtone"
 * action whose MediaPlayer listeners are RingtoneCompletionListener and RingtoneErrorListener).
 * Stopping the action stops and releases the player.
 */
@EventPermissions(type = ["PlayPhoneCellRingtone", "PlayAlarmRingtone", "PlayNotifyRingtone"])
class RingtonePlayer : Handler2, KoinComponent {
    private var player: MediaPlayer? = null

    override fun canHandle(event: ActionEvent): Boolean {
        val (ringtoneType, usage) = when (event.type) {
            "PlayPhoneCellRingtone" -> RingtoneManager.TYPE_RINGTONE to AudioAttributes.USAGE_NOTIFICATION_RINGTONE
            "PlayAlarmRingtone" -> RingtoneManager.TYPE_ALARM to AudioAttributes.USAGE_ALARM
            "PlayNotifyRingtone" -> RingtoneManager.TYPE_NOTIFICATION to AudioAttributes.USAGE_NOTIFICATION
            else -> throw IllegalArgumentException("type is not support")
        }
        val application: Application = get()
        // With no default ringtone set for the type, the result is null and the action reports
        // false without touching the current player.
        val uri = RingtoneManager.getActualDefaultRingtoneUri(application, ringtoneType)
        if (uri == null) {
            SceneLog.logWarn("PlayRingtone", "execute: no ringtone of type $ringtoneType")
            return false
        }
        synchronized(this) {
            // A player still sounding from an earlier call is released here without being stopped
            // first, unlike in handle.
            player?.let { releasePlayer(it) }
            val mediaPlayer = MediaPlayer()
            mediaPlayer.setAudioAttributes(AudioAttributes.Builder().setUsage(usage).build())
            mediaPlayer.setOnCompletionListener(RingtoneCompletionListener(this))
            mediaPlayer.setOnErrorListener(RingtoneErrorListener(this))
            // If setting the source, preparing or starting fails, the new player is released and
            // the exception goes to the caller. player is then already null, because the old
            // player was released above.
            try {
                mediaPlayer.setDataSource(application, uri)
                mediaPlayer.prepare()
                mediaPlayer.start()
            } catch (e: Exception) {
                mediaPlayer.release()
                throw e
            }
            player = mediaPlayer
        }
        return true
    }

    override fun handle(event: ActionEvent) {
        synchronized(this) {
            player?.let {
                it.stop()
                releasePlayer(it)
            }
        }
    }

    fun handleCompletion(mediaPlayer: MediaPlayer) {
        releasePlayer(mediaPlayer)
    }

    /**
     * The lock is reentrant, so handle can call this while it holds it. The player is always
     * released, but the field is cleared only if it still points to that player, so a late
     * completion of an old player leaves a newer one in place.
     */
    fun releasePlayer(mediaPlayer: MediaPlayer) {
        synchronized(this) {
            mediaPlayer.release()
            if (player === mediaPlayer) {
                player = null
            }
        }
    }
}
