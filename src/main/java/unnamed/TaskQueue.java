/*
 * Queue contract: offer adds an element, poll takes the next one and may throw, clear empties the
 * queue.
 */
package unnamed;

public interface TaskQueue<T> {
    void clear();

    boolean isEmpty();

    boolean offer(T t);

    T poll() throws Throwable;
}
