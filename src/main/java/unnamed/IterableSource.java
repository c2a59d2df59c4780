/*
 * Supplies elements of type T through a single iterator() method.
 */
package unnamed;

import java.util.Iterator;

public interface IterableSource<T> {
    Iterator<T> iterator();
}
