/*
 * Handles media player errors for a ringtone player by releasing the failing player, logging the
 * event and returning true.
 */
package unnamed;

import android.media.MediaPlayer;

public final class RingtoneErrorListener implements MediaPlayer.OnErrorListener {
  public final RingtonePlayer $this;

  public RingtoneErrorListener(RingtonePlayer ringtoneManager) {
    this.$this = ringtoneManager;
  }

  @Override
  public final boolean onError(MediaPlayer mediaPlayer, int i, int i2) {
    RingtonePlayer ringtoneManager = this.$this;
    KotlinIntrinsics.checkParameterIsNotNull(ringtoneManager, "this$0");
    KotlinIntrinsics.checkNotNullValue(mediaPlayer, "mp");
    ringtoneManager.releasePlayer(mediaPlayer);
    SceneLog.logDebug("PlayRingtone", "execute: onError");
    // Returning true marks the error as handled, so MediaPlayer does not go on to call its
    // completion listener.
    return true;
  }
}
