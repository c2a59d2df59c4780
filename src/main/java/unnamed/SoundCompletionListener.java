package unnamed;

import android.media.MediaPlayer;

/**
 * Ends the wait in SoundPlayer.playSound2 once the sound has played to its end.
 */
public final class SoundCompletionListener implements MediaPlayer.OnCompletionListener {
    public final SoundPlayer owner;

    public SoundCompletionListener(SoundPlayer soundPlayer) {
        this.owner = soundPlayer;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        SceneLog.logInfo("MediaPlayerImpl", "playSound: completion");
        owner.completionLatch.countDown();
    }
}
