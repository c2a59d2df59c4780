package unnamed;

@FunctionalInterface
public interface ThrowingConsumer2<T> {
    /**
     * Applies this function to the given argument.
     *
     * @param t the function argument
     * @throws Throwable Any error that might be thrown.
     */

    void accept(T t) throws Throwable;
}
