/*
 * A stateless MediaPlayer seek-complete listener that writes one info log line per completed seek.
 * The shared INSTANCE serves every player that uses it.
 */
package unnamed;

import android.media.MediaPlayer;

public final class SeekCompleteLogger implements MediaPlayer.OnSeekCompleteListener {
    public static final SeekCompleteLogger INSTANCE = new SeekCompleteLogger();

    @Override
    public final void onSeekComplete(MediaPlayer mediaPlayer) {
        SceneLog.logInfo("MediaPlayerImpl", "execute: setOnSeekCompleteListener");
    }
}
