/*
 * Holds a Runnable in an AtomicDisposable; its string form reports disposed when the stored value
 * is null, followed by the value itself.
 */
package unnamed;

public final class RunnableDisposable extends AtomicDisposable<Runnable> {

    private static final long serialVersionUID = -8219729196779211169L;

    public RunnableDisposable( Runnable value) {
        super(value);
    }

    @Override
    public final String toString() {
        return "RunnableDisposable(disposed=" + (get() == null) + ", " + get() + ")";
    }
}
