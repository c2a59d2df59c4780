/*
 * Pairs a lock object with a volatile LazyResult, so a value written under the lock is visible to
 * threads that read it without the lock.
 */
package unnamed;

public final class LazyValueHolder {
    public final Object lock = new Object();

    public volatile LazyResult value;
}
