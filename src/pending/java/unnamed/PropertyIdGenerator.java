package unnamed;

import java.lang.reflect.Method;

/**
 * Id generator that uses the value of a bean property as the object id.
 */
public final class PropertyIdGenerator
    extends PropertyIdGeneratorBase
{
    private static final long serialVersionUID = 1L;

    /**
     * Accessor used to read the id property from a bean.
     */
    public final BeanPropertyHandle accessor;

    public PropertyIdGenerator(IdGeneratorConfig config, BeanPropertyHandle accessor)
    {
        super(config.scope);
        this.accessor = accessor;
    }

    public PropertyIdGenerator(Class<?> type, BeanPropertyHandle accessor)
    {
        super(type);
        this.accessor = accessor;
    }

    /**
     * Returns this generator if the scope is unchanged, otherwise a copy for the new scope.
     */
    @Override public final IdGenerator<Object> withType(Class<?> type) {
        // Compares by reference, so only the identical Class reuses this instance. Any other class
        // gets a new generator sharing the accessor.
        if (type == scope)
            return this;
        return new PropertyIdGenerator(type, accessor);
    }

    @Override public final IdGenerator.Key getSerializationForm(Object deserializedValue) {
        // A null value has no key, so callers get null rather than a Key object.
        if (deserializedValue == null)
            return null;
        return new IdGenerator.Key(PropertyIdGenerator.class, scope, deserializedValue);
    }

    @Override public final boolean isSameAs(IdGenerator<?> other)
    {
        // Accessors are compared by reference, so two equal but distinct handles make the
        // generators differ.
        return (other.getClass() == PropertyIdGenerator.class)
                && (((PropertyIdGenerator) other).scope == scope)
                && (((PropertyIdGenerator) other).accessor == accessor)
                ;
    }

    @Override public final IdGenerator withoutWrapper() {
        return this;
    }

    /**
     * Reads the id property from the given bean, through its getter if there is one,
     * otherwise through its field.
     */
    @Override public final Object getValue(Object bean)
    {
        try
        {
            BeanPropertyHandle accessor = this.accessor;
            Method method = accessor.getter;
            // The getter wins when present. The field is read only if there is no getter.
            Object value = (method == null) ? accessor.field.get(bean) : method.invoke(bean);
            return value;
        }
        catch (RuntimeException e) {
            // Unchecked exceptions pass through unchanged. Checked ones are wrapped below with the
            // property name.
            throw e;
        }
        catch (Exception e) {
            throw new IllegalStateException("Problem accessing property '"
                    + accessor.name.simpleName
                    + "': " + e.getMessage(), e);
        }
    }
}
