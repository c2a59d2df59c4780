/*
 * Holds the pj1 instance passed to its constructor in a final field.
 */
package unnamed;

public final class DelegatingFlow<T> extends t91<T> {
    public final pj1<T> delegate;

    public DelegatingFlow(pj1<T> delegate) {
        this.delegate = delegate;
    }
}
