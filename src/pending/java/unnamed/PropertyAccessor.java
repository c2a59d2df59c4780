package unnamed;

/**
 * A link in a property path: it can read or write a value through a context and step to the next
 * accessor.
 */
public interface PropertyAccessor {
    PropertyAccessor resolveNext();

    Object getValue(PropertyResolver.Context context);

    boolean matches(PropertyAccessor other);

    void setValue(PropertyResolver.Context context, Object value);
}
