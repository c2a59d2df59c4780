/*
 * Contract for blocking on a scope string until the wait ends; it can be interrupted.
 */
package unnamed;

public interface Waiter {

    void await(String pollScope) throws InterruptedException;
}
