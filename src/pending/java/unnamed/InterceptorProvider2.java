/*
 * Provider whose provide returns a new Interceptor on each call. getPriority does nothing.
 */
package unnamed;

public final class InterceptorProvider2 implements PrioritizedProvider {

    @Override
    public final void getPriority() {
    }

    @Override
    public final InterceptorProvider provide() {
        return new Interceptor();
    }
}
