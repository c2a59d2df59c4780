/*
 * Callback with one run method that takes nothing and returns nothing.
 */
package unnamed;

public interface TaskCallback<TResult> {
    void run();
}
