/*
 * Runs delayed resource release on the main thread. Callers post a message code with
 * scheduleMessage and can drop it before it fires with cancelMessage. Code 0 frees the media
 * player, 1 stops it and resets PlayerHelper, and 100 releases TTS; any other code is only logged.
 * The single handler is built in the static initializer and shared by all callers.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.hihonor.sceneservice.business.action.tts.TtsHelper;

/**
 * Helper for freeing up tts and media player resources.
 */
public final class FreeUpResourcesHelper {
    /**
     * Message codes read by the handler's switch; callers pass these values to scheduleMessage and
     * cancelMessage.
     */
    private final static int MSG_FREE_UP_MEDIA_PLAYER = 0;
    private final static int MSG_STOP_MEDIA_PLAYER = 1;
    private final static int MSG_FREE_UP_TTS_PLAYER = 100;

    public final static FreeUpResourcesHelper INSTANCE = null;
    /**
     * Bound to the main looper, so handleMessage always runs on the main thread, whichever thread
     * scheduled the message.
     */
    public static final Handler freeUpHandler;

    static {
        final Handler handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message message) {
                String what;
                Intrinsics.checkNotNullParameter(message, "msg");
                switch (message.what) {
                    case MSG_FREE_UP_MEDIA_PLAYER:
                        PlayerHelper.INSTANCE.freeUp();
                        what = "free up media player: ";
                        break;
                    case MSG_STOP_MEDIA_PLAYER: {
                        PlayerHelper playerHelper = PlayerHelper.INSTANCE;
                        SceneLog.logInfo("PlayerHelper", "stop: ");
                        SoundPlayer playerImpl = PlayerHelper.playerImpl;
                        SceneLog.logInfo("MediaPlayerImpl", "stop");
                        // Set before stopping, and the latch below is counted down even if stop
                        // throws. Threads waiting on completionLatch are always released.
                        playerImpl.playing = false;
                        try {
                            MediaPlayer mediaPlayer = playerImpl.mediaPlayer;
                            if (mediaPlayer != null) {
                                mediaPlayer.stop();
                            }
                        } catch (Exception e) {
                            SceneLog.logInfo("MediaPlayerImpl", "stop error " + e.getMessage());
                        }
                        playerImpl.completionLatch.countDown();
                        // Listeners hear of the stop only after waiters are released, and the
                        // helper is reset last.
                        playerHelper.onStopped();
                        playerHelper.reset();
                        what = "stop media player: ";
                        break;
                    }
                    case MSG_FREE_UP_TTS_PLAYER:
                        TtsHelper.INSTANCE.release();
                        what = "free up tts: ";
                        break;
                    default:
                        // Unknown codes fall through here and do nothing but log the message.
                        what = "do nothing:msg=" + message + " ";
                        break;
                }
                SceneLog.logInfo("FreeUpResourcesHandler", what);
            }
        };
        freeUpHandler = handler;
    }
    
    public static final void scheduleMessage(int what, long delayMillis) {
        // Scheduling the same code twice queues two messages. Example: scheduleMessage(100, 30000)
        // releases TTS after 30 s unless cancelMessage(100) runs first.
        freeUpHandler.sendEmptyMessageDelayed(what, delayMillis);
    }
    
    public static final void cancelMessage(int what) {
        // Removes every pending message with this code, not only the most recent one.
        freeUpHandler.removeMessages(what);
    }
}
