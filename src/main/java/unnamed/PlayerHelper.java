package unnamed;

import android.media.MediaPlayer;

/**
 * Plays sound files (TtsHelper's cached speech) on the shared SoundPlayer, and frees the player
 * 10 s after the last play unless another play comes first (FreeUpResourcesHelper message 0).
 */
public final class PlayerHelper {
    public static final PlayerHelper INSTANCE = new PlayerHelper();
    public static final SoundPlayer playerImpl = new SoundPlayer();

    private static final int MSG_FREE_UP_MEDIA_PLAYER = 0;
    private static final long FREE_UP_DELAY_MILLIS = 10_000L;

    private PlayerHelper() {
    }

    /**
     * Plays the file to its end; true when it played.
     */
    public boolean playSound(String filePath, boolean z) {
        FreeUpResourcesHelper.cancelMessage(MSG_FREE_UP_MEDIA_PLAYER);
        try {
            return playerImpl.playSound2(filePath, z);
        } finally {
            FreeUpResourcesHelper.scheduleMessage(MSG_FREE_UP_MEDIA_PLAYER, FREE_UP_DELAY_MILLIS);
        }
    }

    public void freeUp() {
        SceneLog.logInfo("PlayerHelper", "freeUp");
        playerImpl.stopSound(false);
    }

    public void onStopped() {
        SceneLog.logInfo("PlayerHelper", "onStopped");
    }

    /**
     * Releases the stopped player, so the next play starts a new one.
     */
    public void reset() {
        MediaPlayer mediaPlayer = playerImpl.mediaPlayer;
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        playerImpl.mediaPlayer = null;
    }
}
