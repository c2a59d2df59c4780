/*
 * Value supplier whose holder exposes the held value through getValue as an Object.
 */
package unnamed;

public interface ValueHolder4 extends ValueSupplier {
    Object getValue();
}
