/*
 * Params source that also stores key-value attributes and redeclares hashCode.
 */
package unnamed;

public interface AttributeHolder extends ParamsSource {

    @Override
    int hashCode();

    void setAttribute(String key, Object value);
}
