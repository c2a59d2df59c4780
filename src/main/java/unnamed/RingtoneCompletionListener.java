/*
 * Forwards a MediaPlayer's playback-completion callback to the RingtonePlayer it was built with,
 * then writes a debug log line.
 */
package unnamed;

import android.media.MediaPlayer;

public final class RingtoneCompletionListener implements MediaPlayer.OnCompletionListener {
    public final RingtonePlayer ringtonePlayer;

    public RingtoneCompletionListener(RingtonePlayer ringtonePlayer) {
        this.ringtonePlayer = ringtonePlayer;
    }

    @Override // android.media.MediaPlayer.OnCompletionListener
    public final void onCompletion(MediaPlayer mediaPlayer) {
        RingtonePlayer ringtonePlayer = this.ringtonePlayer;
        // The player handles the completion first; the log line is written only after that call
        // returns.
        ringtonePlayer.handleCompletion(mediaPlayer);
        SceneLog.logDebug("PlayRingtone", "execute: completion");
    }
}
