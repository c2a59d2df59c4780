/*
 * Static helpers that add an array's or an iterable's elements to a collection and return whether
 * the target changed.
 */
package unnamed;

import kotlin.collections.ArraysKt;

import java.util.Collection;
import java.util.Iterator;

public class CollectionUtilsKt {
    public static final <T> boolean addAllArray(Collection<? super T> collection, T[] elements) {
        KotlinIntrinsics.checkParameterIsNotNull(collection, "<this>");
        KotlinIntrinsics.checkParameterIsNotNull(elements, "elements");
        return collection.addAll(ArraysKt.asList(elements));
    }

    public static final <T> boolean addAllIterable(Collection<? super T> collection, Iterable<? extends T> elements) {
        KotlinIntrinsics.checkParameterIsNotNull(collection, "<this>");
        KotlinIntrinsics.checkParameterIsNotNull(elements, "elements");
        // A Collection goes through one addAll; other iterables are added one by one, and true is
        // returned if any add changed the target, e.g. adding 1, 1 to an empty set returns true.
        if (elements instanceof Collection) {
            return collection.addAll((Collection) elements);
        }
        boolean z = false;
        Iterator<? extends T> it = elements.iterator();
        while (it.hasNext()) {
            if (collection.add(it.next())) {
                z = true;
            }
        }
        return z;
    }
}
