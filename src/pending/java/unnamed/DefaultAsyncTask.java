/*
 * Concrete AsyncTaskBase with Object params and progress and a Void result, adding nothing.
 */
package unnamed;

public final class DefaultAsyncTask extends AsyncTaskBase<Object, Object, Void> {
}
