/*
 * Single Runnable class that runs one of four actions on its target, chosen by the kind set in the
 * constructor. Kind 0 calls onOpen on a SupportDatabaseHolder's callback, 1 flushes a
 * HandlerRegistry2, 2 releases the TTS player through releasePlayer, and any other kind releases a
 * SpeechRecognizerWrapper. The target is cast to the type its kind expects, so a mismatched pair
 * throws ClassCastException when run.
 */
package unnamed;

import com.hihonor.intelligent.player.honorTts.HonorTtsPlayer;
import com.hihonor.intelligent.voicekit.SpeechRecognizerWrapper;

import java.util.Collections;

public final class RunnableDispatch implements Runnable {
    public final int kind;
    public final Object target;

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                {
                    SupportDatabaseHolder holder = (SupportDatabaseHolder) this.target;
                    Collections.emptyList();
                    holder.callback.onOpen();
                    return;
                }
            case 1:
                {
                    HandlerRegistry2 registry = (HandlerRegistry2) this.target;
                    int i = HandlerRegistry2.DEFAULT_COUNT;
                    registry.flush();
                    return;
                }
            case 2:
                HonorTtsPlayer.releasePlayer((HonorTtsPlayer) this.target);
                return;
            // Every kind other than 0, 1 and 2, negatives included, ends up here.
            default:
                SpeechRecognizerWrapper.release((SpeechRecognizerWrapper) this.target);
                return;
        }
    }

    public RunnableDispatch(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }
}
