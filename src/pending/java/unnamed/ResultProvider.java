/*
 * Supplies a Result2 on demand, or throws ResultException when it cannot.
 */
package unnamed;

public interface ResultProvider {
    Result2 get() throws ResultException;
}
