/*
 * Serializes a Java boolean or Boolean to JSON and picks its output shape from any @JsonFormat
 * override on the property. During contextualization, the outer serializer writes true/false,
 * switches to the nested numeric form for a numeric shape, and switches to a to-string serializer
 * for STRING. The nested form writes 1/0 and switches back to the outer serializer for any
 * non-numeric override. Both classes carry the same flag, so the primitive-or-boxed choice
 * survives each switch.
 */
package unnamed;

import com.fasterxml.jackson.annotation.JsonFormat;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.BeanProperty;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.JsonSerializer;
import com.fasterxml.jackson.databind.SerializerProvider;
import com.fasterxml.jackson.databind.jsontype.TypeSerializer;
import com.fasterxml.jackson.databind.ser.ContextualSerializer;
import com.fasterxml.jackson.databind.ser.std.StdScalarSerializer;

import java.io.IOException;

/**
 * The flag is true for primitive boolean.class and false for Boolean.class, and it sets the
 * handled type reported to Jackson.
 */
@RuntimeTypeMarker
public final class BooleanSerializer extends StdScalarSerializer<Object> implements ContextualSerializer {
    private static final long serialVersionUID = 1;
    public final boolean value;

    public static final class NumericBooleanSerializer extends StdScalarSerializer<Object> implements ContextualSerializer {
        private static final long serialVersionUID = 1;
        public final boolean value;

        public NumericBooleanSerializer(boolean b) {
            super(b ? boolean.class : Boolean.class, false);
            this.value = b;
        }

        @Override
        public final JsonSerializer<?> createContextual(SerializerProvider writer, BeanProperty property) throws JsonMappingException {
            JsonFormat.Value findFormatOverride = findFormatOverrides(writer, property, Boolean.class);
            // A missing override or a numeric shape keeps 1/0 output; any other shape, STRING
            // included, returns to the plain true/false serializer.
            return (findFormatOverride == null || findFormatOverride.getShape().isNumeric()) ? this : new BooleanSerializer(this.value);
        }

        @Override
        public final void serialize(Object obj, JsonGenerator jsonGenerator, SerializerProvider writer) throws IOException {
            // Only Boolean.FALSE gives 0; TRUE, null or any other object gives 1.
            jsonGenerator.writeNumber(!Boolean.FALSE.equals(obj) ? 1 : 0);
        }

        @Override
        public final void serializeWithType(Object obj, JsonGenerator jsonGenerator, SerializerProvider writer, TypeSerializer typeInfoWriter) throws IOException {
            jsonGenerator.writeBoolean(Boolean.TRUE.equals(obj));
        }
    }

    public BooleanSerializer(boolean z) {
        super(z ? Boolean.TYPE : Boolean.class, false);
        this.value = z;
    }

    @Override
    public final JsonSerializer<?> createContextual(SerializerProvider writer, BeanProperty property) throws JsonMappingException {
        // Looking up the override with handledType() lets a primitive boolean property and a boxed
        // Boolean property each find their own format settings.
        JsonFormat.Value findFormatOverride = findFormatOverrides(writer, property, handledType());
        if (findFormatOverride != null) {
            JsonFormat.Shape shape = findFormatOverride.getShape();
            if (shape.isNumeric()) {
                return new NumericBooleanSerializer(this.value);
            }
            if (shape == JsonFormat.Shape.STRING) {
                // STRING shape makes the value print as the text "true" or "false" instead of a
                // JSON boolean.
                return new ToStringSerializer(handledType());
            }
        }
        // With no override, or a shape other than numeric or STRING, the serializer keeps writing
        // plain JSON booleans.
        return this;
    }

    @Override
    public final void serialize(Object obj, JsonGenerator jsonGenerator, SerializerProvider writer) throws IOException {
        // Only Boolean.TRUE writes true; null or any other object writes false.
        jsonGenerator.writeBoolean(Boolean.TRUE.equals(obj));
    }

    @Override
    public final void serializeWithType(Object obj, JsonGenerator jsonGenerator, SerializerProvider writer, TypeSerializer typeInfoWriter) throws IOException {
        jsonGenerator.writeBoolean(Boolean.TRUE.equals(obj));
    }
}
