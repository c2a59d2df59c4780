/*
 * Marks a result map as cache-sourced by storing "isCache" as "true" and "path" as the cache file
 * path given at construction.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import java.util.LinkedHashMap;
import java.util.Map;

public final class CacheFileConsumer implements ResultConsumer {
    public final String cacheFile;

    public CacheFileConsumer(String cacheFile) {
        this.cacheFile = cacheFile;
    }

    @Override
    public final void accept(Object obj) {
        String cacheFile = this.cacheFile;
        // The argument must be a LinkedHashMap. Any other type fails this cast before the null
        // checks run.
        Map oldParam = (LinkedHashMap) obj;
        Intrinsics.checkParameterIsNotNull(cacheFile, "$cacheFile");
        Intrinsics.checkExpressionValueIsNotNull(oldParam, "it");
        oldParam.put("isCache", "true");
        oldParam.put("path", cacheFile);
    }
}
