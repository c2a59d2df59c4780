package unnamed;

import android.media.MediaPlayer;

/**
 * A player error ends the wait in SoundPlayer.playSound2 with a failed result.
 */
public final class SoundErrorListener implements MediaPlayer.OnErrorListener {
    public final SoundPlayer owner;

    public SoundErrorListener(SoundPlayer soundPlayer) {
        this.owner = soundPlayer;
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        SceneLog.logInfo("MediaPlayerImpl", "playSound: error what=" + what + " extra=" + extra);
        owner.playing = false;
        owner.completionLatch.countDown();
        return true;
    }
}
