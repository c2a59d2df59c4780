package unnamed;

import java.util.LinkedHashMap;

/** play_cache_error event parameters (HiAnalyticsUtils.submitEvent): the cached file that failed to play. */
public final class CacheErrorDetails implements ResultConsumer<LinkedHashMap<String, String>> {
    private final String cachePath;

    public CacheErrorDetails(String cachePath) {
        this.cachePath = cachePath;
    }

    @Override
    public void accept(LinkedHashMap<String, String> params) {
        params.put("cache_path", String.valueOf(cachePath));
    }
}
