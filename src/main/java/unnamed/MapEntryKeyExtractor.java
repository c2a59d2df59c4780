/*
 * Singleton one-argument function that casts its argument to Map.Entry and returns that entry's
 * key.
 */
package unnamed;

import kotlin.jvm.internal.Lambda;

import java.util.Map;

public final class MapEntryKeyExtractor extends Lambda implements Transformer {
    public static final MapEntryKeyExtractor INSTANCE = new MapEntryKeyExtractor();

    public MapEntryKeyExtractor() {
        super(1);
    }

    @Override
    public final Object apply(Object entry) {
        return ((Map.Entry) entry).getKey();
    }
}
