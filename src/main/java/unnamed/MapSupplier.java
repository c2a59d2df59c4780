package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Fills an analytics event's parameter map with the given entries (AutoPushHelper's count
 * events). The second argument is the kind AutoPushHelper passes (always 1).
 */
public final class MapSupplier implements ResultConsumer<LinkedHashMap<String, String>> {
    public final Map<String, String> params;
    public final int kind;

    public MapSupplier(Map<String, String> params, int kind) {
        this.params = params;
        this.kind = kind;
    }

    @Override
    public final void accept(LinkedHashMap<String, String> map) {
        map.putAll(params);
    }
}
