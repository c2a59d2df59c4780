/*
 * Single-method callback receiving a ResultCallback4 and allowed to throw any Throwable.
 */
package unnamed;

@FunctionalInterface
public interface ThrowingConsumer<T> {
    void accept(ResultCallback4<T> consumerCtx) throws Throwable;
}
