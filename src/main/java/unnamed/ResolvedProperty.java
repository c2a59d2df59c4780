/*
 * Bundles what Jackson object-id handling needs for one type: the id's JavaType, the property
 * name, the id generator and resolver, the deserializer for id values and the bean property
 * holding the id. Instances are immutable and Serializable; create is a plain static constructor,
 * and deserialize hands id reading to the stored deserializer.
 */
package unnamed;

import com.fasterxml.jackson.annotation.ObjectIdGenerator;
import com.fasterxml.jackson.annotation.ObjectIdResolver;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JavaType;
import com.fasterxml.jackson.databind.JsonDeserializer;
import com.fasterxml.jackson.databind.PropertyName;
import com.fasterxml.jackson.databind.deser.SettableBeanProperty;

import java.io.IOException;
import java.io.Serializable;
import java.util.Objects;

public final class ResolvedProperty implements Serializable {
    private static final long serialVersionUID = 1;
    public final JavaType idType;
    public final PropertyName propertyName;
    public final ObjectIdGenerator<?> generator;
    public final ObjectIdResolver resolver;
    public final JsonDeserializer<Object> deserializer;
    public final SettableBeanProperty idProperty;

    public ResolvedProperty(JavaType idType, PropertyName propertyName, ObjectIdGenerator<?> generator, JsonDeserializer<?> deserializer, SettableBeanProperty idProperty, ObjectIdResolver resolver) {
        this.idType = idType;
        this.propertyName = propertyName;
        this.generator = generator;
        this.resolver = resolver;
        // Unchecked cast so that deserialize can return Object directly.
        this.deserializer = (JsonDeserializer<Object>) deserializer;
        this.idProperty = idProperty;
    }

    public static ResolvedProperty create(JavaType idType, PropertyName propertyName, ObjectIdGenerator<?> generator, JsonDeserializer<?> deserializer, SettableBeanProperty idProperty, ObjectIdResolver resolver) {
        return new ResolvedProperty(idType, propertyName, generator, deserializer, idProperty, resolver);
    }

    /**
     * Checks only that a generator is present, throwing NullPointerException otherwise; the
     * constructor accepts null for every field.
     */
    public final void validate() {
        Objects.requireNonNull(this.generator);
    }

    public final Object deserialize(JsonParser parser, DeserializationContext deserializationContext) throws IOException {
        // Reads the value at the parser's current position with the stored deserializer; a null
        // deserializer throws NullPointerException.
        return this.deserializer.deserialize(parser, deserializationContext);
    }
}
