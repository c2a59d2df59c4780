/*
 * Wraps a ValueSource as a Source2 of the same type.
 */
package unnamed;

public final class ProviderWrapper<T> extends Source2<T> {
    public final ValueSource<T> provider;

    public ProviderWrapper(ValueSource<T> provider) {
        this.provider = provider;
    }
}
