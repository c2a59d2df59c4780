package unnamed;

import android.media.AudioManager;

import java.util.Map;

/**
 * Fills the "action_state" analytics event of a music action: its type and whether music is
 * playing now (kind is the decompiled lambda's index; only the audio form exists).
 */
public final class ActionStateProvider implements ResultConsumer<Map<String, String>> {
    public final String type;
    public final AudioManager audioManager;
    public final int kind;

    public ActionStateProvider(String type, AudioManager audioManager, int kind) {
        this.type = type;
        this.audioManager = audioManager;
        this.kind = kind;
    }

    @Override
    public void accept(Map<String, String> map) {
        map.put("type", type);
        map.put("state", String.valueOf(audioManager.isMusicActive()));
    }
}
