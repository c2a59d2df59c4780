/*
 * Abstract Jackson serializer base whose subclasses must build a variant of themselves for a given
 * type serializer through createContextual. The constructors forward to StdSerializer, and the
 * copy constructor reuses the source's handled type.
 */
package unnamed;
import com.fasterxml.jackson.databind.ser.std.StdSerializer;

import com.fasterxml.jackson.databind.JavaType;
import com.fasterxml.jackson.databind.jsontype.TypeSerializer;

public abstract class ContextualSerializer<T> extends StdSerializer<T> {

    public abstract ContextualSerializer<?> createContextual(TypeSerializer resolver);

    public ContextualSerializer(Class<T> cls) {
        super(cls);
    }

    // The flag is not passed on; the base always receives false.
    public ContextualSerializer(Class<?> cls, boolean flag) {
        super(cls, false);
    }

    public ContextualSerializer(JavaType javaType) {
        super(javaType);
    }

    public ContextualSerializer(ContextualSerializer<?> source) {
        super(source.handledType(), false);

    }
}
