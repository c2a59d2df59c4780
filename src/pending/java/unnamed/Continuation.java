package unnamed;

public interface Continuation<T> {
    ScopedContext getContext();

    /**
     * The result is passed as a plain Object, and the interface does not constrain its type.
     */
    void resumeWith(Object result);
}
