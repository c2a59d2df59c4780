/*
 * Merges two collections by adding every element of the second into the first and returning the
 * first, so the first argument is changed in place.
 */
package unnamed;

import java.util.Collection;
import java.util.function.BinaryOperator;

public final class CollectionMerger implements BinaryOperator {
    public static final CollectionMerger instance = new CollectionMerger();

    @Override
    public final Object apply(Object first, Object second) {
        Collection collection = (Collection) first;
        collection.addAll((Collection) second);
        return collection;
    }
}
