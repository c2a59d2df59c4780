/*
 * Logs each buffering percentage a MediaPlayer reports; it holds no state, so one shared instance
 * can serve every player.
 */
package unnamed;

import android.media.MediaPlayer;

/**
 * Shared stateless listener that only logs buffering progress.
 */
public final class SoundBufferingListener implements MediaPlayer.OnBufferingUpdateListener {
    public static final SoundBufferingListener INSTANCE = new SoundBufferingListener();

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
        SceneLog.logInfo("MediaPlayerImpl", "buffering " + percent);
    }
}
