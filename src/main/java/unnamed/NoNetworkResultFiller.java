package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Marks a voice_kit_speak report map as failed: no network. The argument must be a LinkedHashMap.
 */
public final class NoNetworkResultFiller implements ResultConsumer {
    public static final NoNetworkResultFiller INSTANCE = new NoNetworkResultFiller();

    @Override
    public final void accept(Object obj) {
        Map map = (LinkedHashMap) obj;
        map.put("result", "false");
        map.put("reason", "speak no network");
    }
}
