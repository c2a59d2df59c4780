package unnamed;

import java.util.Collection;

/**
 * Null-safe emptiness checks of the cloud-config code (the tree called them CollectionUtils and
 * AppConfigUtils).
 */
public final class CollectionUtils {
    private CollectionUtils() {
    }

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }

    public static boolean isNotEmpty(Collection<?> collection) {
        return !isEmpty(collection);
    }
}
