package unnamed;

import java.util.LinkedHashMap;

/**
 * Fills the stream_volume event with the current, maximum and minimum volume of the stream.
 */
public final class MediaVolumeFiller implements ResultConsumer<LinkedHashMap<String, String>> {
    public final String cur;
    public final String max;
    public final String min;

    public MediaVolumeFiller(String cur, String max, String min) {
        this.cur = cur;
        this.max = max;
        this.min = min;
    }

    @Override
    public final void accept(LinkedHashMap<String, String> map) {
        map.put("cur", cur);
        map.put("max", max);
        map.put("min", min);
    }
}
