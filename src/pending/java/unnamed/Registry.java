package unnamed;

public interface Registry extends ScopedContext.Element {
    public static final int BEGIN = 0;

    void register(Continuation<?> continuation);

    <T> Continuation<T> wrap(Continuation<? super T> continuation);

    /**
     * INSTANCE is the only key used to look up a Registry element.
     */
    public static final class Creator implements ScopedContext.Key<Registry> {
        public static final Creator INSTANCE = new Creator();
    }
}
