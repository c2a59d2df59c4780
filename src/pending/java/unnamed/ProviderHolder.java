/*
 * Holds a delegate and forwards dispose to P on its g field; a null delegate throws
 * NullPointerException.
 */
package unnamed;

public final class ProviderHolder {
    public final ub0<?> delegate;

    public ProviderHolder(ub0<?> host) {
        this.delegate = host;
    }

    public final void dispose() {
        this.delegate.g.P();
    }
}
