/*
 * Supplies an interceptor provider; prepare is optional and does nothing by default.
 */
package unnamed;

public interface PrioritizedProvider {
    void getPriority();

    InterceptorProvider provide();

    default void prepare() {
    }
}
