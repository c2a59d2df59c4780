/*
 * Jackson serializer for Number values that writes each one with the JsonGenerator.writeNumber
 * overload matching its runtime type. createContextual checks the property's @JsonFormat shape
 * and, only when it is STRING, swaps in a text form: BigDecimalAsStringSerializer when the handled
 * type is BigDecimal, otherwise ToStringSerializer. INSTANCE handles Number.class, so for it a
 * STRING shape always selects ToStringSerializer.
 */
package unnamed;

import com.fasterxml.jackson.annotation.JsonFormat;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.BeanProperty;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.JsonSerializer;
import com.fasterxml.jackson.databind.SerializerProvider;
import com.fasterxml.jackson.databind.ser.ContextualSerializer;
import com.fasterxml.jackson.databind.ser.std.StdScalarSerializer;

import java.io.IOException;
import java.math.BigDecimal;
import java.math.BigInteger;

@RuntimeTypeMarker
public final class NumberSerializer extends StdScalarSerializer implements ContextualSerializer {
    public static final NumberSerializer INSTANCE = new NumberSerializer(Number.class);

    @Override // com.fasterxml.jackson.databind.ser.ContextualSerializer
    public final JsonSerializer<?> createContextual(SerializerProvider jsonWriter2, BeanProperty introspectable) throws JsonMappingException {
        JsonFormat.Shape shape;
        JsonFormat.Value findFormatOverrides = findFormatOverrides(jsonWriter2, introspectable, handledType());
        // ANY, SCALAR, any other shape, or no format at all keep this serializer; only an explicit
        // STRING shape changes it.
        if (findFormatOverrides != null && (shape = findFormatOverrides.getShape()) != JsonFormat.Shape.ANY && shape != JsonFormat.Shape.SCALAR && shape == JsonFormat.Shape.STRING) {
            Class<?> cls = handledType();
            if (cls == BigDecimal.class) {
                return BigDecimalAsStringSerializer.INSTANCE;
            }
            return ToStringSerializer.INSTANCE;
        }
        return this;
    }

    public static final class BigDecimalAsStringSerializer extends AbstractStringSerializer {
        public static final BigDecimalAsStringSerializer INSTANCE = new BigDecimalAsStringSerializer();

        public BigDecimalAsStringSerializer() {
            super(BigDecimal.class);
        }

        @Override // unnamed.AbstractStringSerializer
        public final boolean isEmpty(SerializerProvider jsonWriter2, Object obj) {
            // A BigDecimal is never reported as empty, so empty-value filtering never leaves it
            // out.
            return false;
        }

        @Override // unnamed.AbstractStringSerializer
        public final void serialize(Object obj, JsonGenerator jsonGenerator, SerializerProvider jsonWriter2) throws IOException {
            String plainString;
            // With WRITE_BIGDECIMAL_AS_PLAIN, 1E+3 is written as the string "1000"; without it
            // toString keeps "1E+3".
            if (jsonGenerator.isEnabled(JsonGenerator.Feature.WRITE_BIGDECIMAL_AS_PLAIN)) {
                BigDecimal bigDecimal = (BigDecimal) obj;
                int scale = bigDecimal.scale();
                // Limiting scale to -9999..9999 keeps toPlainString from expanding, for example, a
                // scale of -10000 into a string of more than 10000 digits.
                if (scale >= -9999 && scale <= 9999) {
                    plainString = bigDecimal.toPlainString();
                } else {
                    // reportMappingProblem raises a Jackson mapping exception with this message,
                    // abandoning the write.
                    jsonWriter2.reportMappingProblem(String.format("Attempt to write plain `java.math.BigDecimal` (see JsonGenerator.Feature.WRITE_BIGDECIMAL_AS_PLAIN) with illegal scale (%d): needs to be between [-%d, %d]", Integer.valueOf(bigDecimal.scale()), 9999, 9999));
                    throw null;
                }
            } else {
                plainString = obj.toString();
            }
            jsonGenerator.writeString(plainString);
        }

        @Override // unnamed.AbstractStringSerializer
        public final String toStringValue(Object obj) {
            // serialize above produces the text itself, so this conversion is not used and fails
            // if called.
            throw new IllegalStateException();
        }
    }

    public NumberSerializer(Class<?> cls) {
        // The boolean is Jackson's dummy flag that selects the constructor taking an untyped
        // Class.
        super(cls, false);
    }

    @Override // com.fasterxml.jackson.databind.JsonSerializer
    public final void serialize(Object obj, JsonGenerator jsonGenerator, SerializerProvider jsonWriter2) throws IOException {
        Number number = (Number) obj;
        if (number instanceof BigDecimal) {
            jsonGenerator.writeNumber((BigDecimal) number);
        } else if (number instanceof BigInteger) {
            jsonGenerator.writeNumber((BigInteger) number);
        } else if (number instanceof Long) {
            jsonGenerator.writeNumber(number.longValue());
        } else if (number instanceof Double) {
            jsonGenerator.writeNumber(number.doubleValue());
        } else if (number instanceof Float) {
            jsonGenerator.writeNumber(number.floatValue());
        } else if ((number instanceof Integer) || (number instanceof Byte) || (number instanceof Short)) {
            jsonGenerator.writeNumber(number.intValue());
        } else {
            jsonGenerator.writeNumber(number.toString());
        }
    }
}
