/*
 * Iterator that adds a reset operation to the standard Iterator contract.
 */
package unnamed;

import java.util.Iterator;

public interface ResettableIterator<E> extends Iterator<E> {
    public void reset();
}
