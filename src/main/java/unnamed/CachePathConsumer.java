/*
 * Puts a fixed cache file path into each map it receives, under the key "path", replacing any
 * earlier value there. The argument must be a LinkedHashMap, or the cast throws
 * ClassCastException.
 */
package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

public final class CachePathConsumer implements ResultConsumer {
    public final String $cacheFile;

    public CachePathConsumer(String cacheFile) {
        this.$cacheFile = cacheFile;
    }

    @Override // unnamed.ResultConsumer
    public final void accept(Object obj) {
        Map map = (LinkedHashMap) obj;
        String str = this.$cacheFile;
        KotlinIntrinsics.checkParameterIsNotNull(str, "$cacheFile");
        KotlinIntrinsics.checkNotNullValue(map, "it");
        map.put("path", str);
    }
}
