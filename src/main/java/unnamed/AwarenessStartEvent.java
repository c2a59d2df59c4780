package unnamed;

import java.util.LinkedHashMap;

/**
 * Fills event 033000002 (awareness start): whether every enabled scene was subscribed again, and
 * which case the start met ("normal", "empty_scene_list", "none_enable_scene").
 */
public final class AwarenessStartEvent implements ResultConsumer<LinkedHashMap<String, String>> {
    public final boolean result;
    public final String resultType;

    public AwarenessStartEvent(boolean result, String resultType) {
        this.result = result;
        this.resultType = resultType;
    }

    @Override
    public final void accept(LinkedHashMap<String, String> map) {
        map.put("result", String.valueOf(result));
        map.put("resultType", resultType);
    }
}
