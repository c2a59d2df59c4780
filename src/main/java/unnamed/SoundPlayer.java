/*
 * Plays one sound file at a time with Android MediaPlayer and blocks the caller until playback
 * should be over or is cut short. playSound2 tears down any current player, builds a new one,
 * configures it through configurePlayer, starts it and waits on completionLatch. stopSound, called
 * from another thread, sets the result flag, releases the player and counts the latch down. The
 * mediaPlayer, playing and completionLatch fields are shared between these calls. Each new
 * playback first releases the earlier wait and then replaces the latch.
 */
package unnamed;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;

import org.koin.core.component.KoinComponent;
import org.koin.core.Koin;

import android.app.Application;
import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.net.Uri;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public final class SoundPlayer implements KoinComponent {
    public MediaPlayer mediaPlayer;
    public MediaPlayer previousPlayer;
    public CompletionCallback completionCallback;
    /**
     * One-count latch that a waiting playSound2 blocks on. Counting it down ends that wait early.
     */
    public CountDownLatch completionLatch = new CountDownLatch(1);
    /**
     * Becomes playSound2's return value once its wait ends.
     */
    public boolean playing;

    /**
     * A null player is only logged. Volume is set on the field rather than on the argument; in
     * playSound2 both are the same new player.
     */
    public final void configurePlayer(MediaPlayer mediaPlayer) {
        if (mediaPlayer == null) {
            SceneLog.logInfo("MediaPlayerImpl", "media player is null");
            return;
        }
        MediaPlayer mediaPlayer2 = this.mediaPlayer;
        if (mediaPlayer2 != null) {
            mediaPlayer2.setVolume(1.0f, 1.0f);
        }
        mediaPlayer.setAudioAttributes(new AudioAttributes.Builder().setUsage(1).setContentType(2).build());
        mediaPlayer.setLooping(false);
        mediaPlayer.setOnCompletionListener(new SoundCompletionListener(this));
        mediaPlayer.setOnErrorListener(new SoundErrorListener(this));
        mediaPlayer.setOnSeekCompleteListener(SeekCompleteLogger.INSTANCE);
        mediaPlayer.setOnBufferingUpdateListener(SoundBufferingListener.INSTANCE);
        mediaPlayer.setOnPreparedListener(new SoundPreparedListener(this));
    }

    public final boolean playSound2(String filePath, boolean z) {
        KotlinIntrinsics.checkParameterIsNotNull(filePath, "filePath");
        boolean result = false;
        try {
            // An existing player means a previous call may still be waiting. Its latch is counted
            // down first so that call returns, then the old player is stopped and released; a
            // failed stop is only logged, and release still runs.
            if (this.mediaPlayer != null) {
                this.completionLatch.countDown();
                MediaPlayer mediaPlayer2 = this.mediaPlayer;
                this.previousPlayer = mediaPlayer2;
                if (mediaPlayer2 != null) {
                    try {
                        mediaPlayer2.stop();
                    } catch (Exception e) {
                        SceneLog.logInfo("MediaPlayerImpl", "playSound: stop error " + e.getMessage());
                    }
                }
                MediaPlayer mediaPlayer3 = this.previousPlayer;
                if (mediaPlayer3 != null) {
                    mediaPlayer3.release();
                }
                this.playing = true;
            }
            // Each playback gets a fresh latch, so later countdowns concern only this sound.
            this.mediaPlayer = new MediaPlayer();
            this.completionLatch = new CountDownLatch(1);
            MediaPlayer mediaPlayer4 = this.mediaPlayer;
            if (mediaPlayer4 != null) {
                mediaPlayer4.reset();
            }
            LazyThreadSafetyMode threadMode = LazyThreadSafetyMode.SYNCHRONIZED;
            // SoundPlayer is a plain KoinComponent, so the Application comes from the root scope.
            // The lazy holder is rebuilt on every call, so the lookup happens once per playback.
            Lazy androidApp$delegate = LazyKt.lazy(threadMode, new ApplicationResolver(this));
            MediaPlayer mPlayer = this.mediaPlayer;
            if (mPlayer != null) {
                mPlayer.setDataSource((Application) androidApp$delegate.getValue(), Uri.parse(filePath));
            }
            configurePlayer(this.mediaPlayer);
            MediaPlayer mediaPlayer5 = this.mediaPlayer;
            if (mediaPlayer5 != null) {
                // prepare is synchronous, so the duration read below is known before start.
                mediaPlayer5.prepare();
            }
            MediaPlayer mediaPlayer6 = this.mediaPlayer;
            if (mediaPlayer6 != null) {
                mediaPlayer6.seekTo(0);
            }
            MediaPlayer mediaPlayer7 = this.mediaPlayer;
            if (mediaPlayer7 != null) {
                mediaPlayer7.setLooping(false);
            }
            StringBuilder newBuilder = new StringBuilder()
                    .append("playSound: total time = ");
            MediaPlayer mPlayer2 = this.mediaPlayer;
            SceneLog.logInfo("MediaPlayerImpl", newBuilder.append(mPlayer2 != null ? Integer.valueOf(mPlayer2.getDuration()) : null).append(" 毫秒").toString());
            MediaPlayer mediaPlayer8 = this.mediaPlayer;
            if (mediaPlayer8 != null) {
                mediaPlayer8.start();
            }
            // The callback fires right after start and before the wait, not at the end of
            // playback.
            CompletionCallback completionCallback2 = this.completionCallback;
            if (completionCallback2 != null) {
                completionCallback2.onCompleted();
            }
            this.playing = true;
            // Example: a duration of 2000 ms and a position of 150 ms give a wait of 1880 ms. If
            // nothing counts the latch down, the wait times out and playing is still true.
            CountDownLatch countDownLatch = this.completionLatch;
            MediaPlayer mPlayer3 = this.mediaPlayer;
            int duration = (mPlayer3 != null ? mPlayer3.getDuration() : 0);
            MediaPlayer mPlayer4 = this.mediaPlayer;
            // wait for the remaining playback time plus a small margin
            countDownLatch.await((long) (duration - (mPlayer4 != null ? mPlayer4.getCurrentPosition() : 0)) + 30, TimeUnit.MILLISECONDS);
            // stopSound(false) during the wait makes this false. A timeout, or a newer playSound2
            // that sets playing to true, leaves it true.
            result = this.playing;
        } catch (Throwable th) {
            HiAnalyticsUtils.INSTANCE.submitEvent("033000417", "media_player_error", new MapConsumer(th, filePath));
            SceneLog.logError("MediaPlayerImpl", "playSound() called error");
        }
        return result;
    }

    /**
     * playing becomes the result of a playSound2 call that is waiting. The count-down at the end
     * releases it.
     */
    public final void stopSound(boolean playing) {
        this.playing = playing;
        try {
            MediaPlayer mediaPlayer2 = this.mediaPlayer;
            if (mediaPlayer2 != null) {
                mediaPlayer2.stop();
            }
        } catch (Exception e) {
            SceneLog.logInfo("MediaPlayerImpl", TextUtils2.newBuilder("stop error ").append(e.getMessage()).toString());
        }
        MediaPlayer mediaPlayer3 = this.mediaPlayer;
        if (mediaPlayer3 != null) {
            mediaPlayer3.release();
        }
        // Clearing the field makes the next playSound2 skip its stop-and-release step.
        this.mediaPlayer = null;
        this.completionLatch.countDown();
    }

    @Override
    public final Koin getKoin() {
        return KoinComponent.DefaultImpls.getKoin(this);
    }
}
