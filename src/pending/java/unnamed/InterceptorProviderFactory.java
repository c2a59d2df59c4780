/*
 * Factory whose provide returns a new HeaderInterceptorProvider on each call; getPriority does
 * nothing.
 */
package unnamed;

public final class InterceptorProviderFactory implements PrioritizedProvider {
    @Override
    public void getPriority() {
    }

    @Override
    public InterceptorProvider provide() {
        return new HeaderInterceptorProvider();
    }
}
