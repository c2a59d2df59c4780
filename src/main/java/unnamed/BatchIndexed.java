/*
 * Lets an element record its slot index and the ThreadSafeHeap batch that currently holds it.
 */
package unnamed;

import kotlinx.coroutines.internal.ThreadSafeHeap;

public interface BatchIndexed {

    int getIndex();

    void setIndex(int index);

    ThreadSafeHeap<?> getBatch();

    void setBatch(ThreadSafeHeap<?> batch);

}
