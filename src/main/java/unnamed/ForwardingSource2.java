/*
 * Base for observables of U that wrap one upstream source of T.
 */
package unnamed;

public abstract class ForwardingSource2<T, U> extends AbstractObservable<U> {

    public final ObservableSource<T> source;

    public ForwardingSource2(ObservableSource<T> source) {
        this.source = source;
    }
}
