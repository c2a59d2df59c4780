package unnamed;

import java.io.IOException;
import java.io.Serializable;
import java.util.Objects;

/**
 * Identity-property settings bundled for deserialization.
 */
public final class ResolvedProperty implements Serializable {
    /**
     * Changing this number makes data serialized earlier unreadable.
     */
    private static final long serialVersionUID = 1;
    public final TypeDescriptor idType;
    public final QualifiedName propertyName;
    public final IdGenerator<?> generator;
    public final PropertyAccessor resolver;
    public final TypeAdapter3<Object> deserializer;
    public final SettableBeanProperty idProperty;

    public ResolvedProperty(TypeDescriptor idType, QualifiedName propertyName, IdGenerator<?> generator, TypeAdapter3<?> deserializer, SettableBeanProperty idProperty, PropertyAccessor resolver) {
        this.idType = idType;
        this.propertyName = propertyName;
        this.generator = generator;
        this.resolver = resolver;
        // Unchecked cast that lets deserialize return Object.
        this.deserializer = (TypeAdapter3<Object>) deserializer;
        this.idProperty = idProperty;
    }

    /**
     * Takes the same argument order as the constructor, with resolver last.
     */
    public static ResolvedProperty create(TypeDescriptor idType, QualifiedName propertyName, IdGenerator<?> generator, TypeAdapter3<?> deserializer, SettableBeanProperty idProperty, PropertyAccessor resolver) {
        return new ResolvedProperty(idType, propertyName, generator, deserializer, idProperty, resolver);
    }

    public final void validate() {
        // Checks only the generator. A null generator throws NullPointerException.
        Objects.requireNonNull(this.generator);
    }

    public final Object deserialize(JsonFormat parser, DeserializationContext deserializationContext) throws IOException {
        return this.deserializer.deserialize(parser, deserializationContext);
    }
}
