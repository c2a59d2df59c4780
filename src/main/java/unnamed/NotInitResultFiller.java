package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Marks a voice_kit_speak report map as failed: VoiceKit init did not succeed. The argument must be a LinkedHashMap.
 */
public final class NotInitResultFiller implements ResultConsumer {
    public static final NotInitResultFiller INSTANCE = new NotInitResultFiller();

    @Override
    public final void accept(Object obj) {
        Map map = (LinkedHashMap) obj;
        map.put("result", "false");
        map.put("reason", "speak not init");
    }
}
