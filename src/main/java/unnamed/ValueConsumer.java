/*
 * Consumer subtype that redeclares accept and adds no other method.
 */
package unnamed;

public interface ValueConsumer<T> extends java.util.function.Consumer<T> {
    void accept(T t);
}
