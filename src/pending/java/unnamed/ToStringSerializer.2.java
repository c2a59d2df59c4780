/*
 * Serializes a value as a JSON string of its toString result; the no-argument constructor targets
 * Object, so it fits any type.
 */
package unnamed;

@JacksonStdImpl
public final class ToStringSerializer extends ScalarSerializer {
    public static final ToStringSerializer INSTANCE = new ToStringSerializer();

    public ToStringSerializer() {
        this(Object.class);
    }

    public ToStringSerializer(Class<?> cls) {
        super(cls);
    }

    @Override
    public final String toStringValue(Object obj) {
        return obj.toString();
    }
}
