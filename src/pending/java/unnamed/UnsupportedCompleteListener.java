/*
 * addOnCompleteListener never registers the callback: a non-ResultHolder target throws
 * ClassCastException, and any other target throws UnsupportedOperationException.
 */
package unnamed;

public final class UnsupportedCompleteListener implements ServiceProvider {

    @Override
    public ValueHolder5<? extends TaskResult> addOnCompleteListener(Object target, Callback2 callback) {
        ResultHolder holder = (ResultHolder) target;
        throw new UnsupportedOperationException("addOnCompleteListener is not implemented");
    }

}
