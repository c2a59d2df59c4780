package unnamed;

import com.hihonor.intelligent.player.honorTts.HonorTtsPlayer;
import com.hihonor.intelligent.voicekit.PersonTtsSpeechWrapper;

/**
 * Passes the personal TTS player's end of playback to the wrapper that started it.
 */
public final class PlayerCallbackAdapter implements HonorTtsPlayer.CallBack {
    public final PersonTtsSpeechWrapper owner;

    public PlayerCallbackAdapter(PersonTtsSpeechWrapper owner) {
        this.owner = owner;
    }

    @Override
    public void onEnd() {
        owner.onEnd();
    }
}
