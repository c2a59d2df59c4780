/*
 * Prepared listener for a SoundPlayer's MediaPlayer. It checks that its owner is present and logs,
 * and it does not start playback itself.
 */
package unnamed;

import android.media.MediaPlayer;

public final class SoundPreparedListener implements MediaPlayer.OnPreparedListener {
    public final SoundPlayer owner;

    public SoundPreparedListener(SoundPlayer soundPlayer) {
        this.owner = soundPlayer;
    }

    @Override
    public final void onPrepared(MediaPlayer mp) {
        SoundPlayer soundPlayer = owner;
        KotlinIntrinsics.checkParameterIsNotNull(soundPlayer, "this$0");
        SceneLog.logInfo("MediaPlayerImpl", "playSound: setOnPreparedListener");
    }
}
