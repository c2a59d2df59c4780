/*
 * Exposes one shared SharedConstants instance, created once when the interface is initialized.
 */
package unnamed;

public interface ConstantsHolder {
    public static final SharedConstants INSTANCE = new SharedConstants();
}
