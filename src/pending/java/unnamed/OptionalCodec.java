/*
 * Writes and reads Optional, OptionalInt, OptionalLong and OptionalDouble through the given
 * serializer and parser, and one static instance is shared. Writing emits the contained value or a
 * null, and any other type is rejected. Reading picks the variant from the declared field type,
 * parses the inner value, and turns a null result into the empty variant.
 */
package unnamed;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Optional;
import java.util.OptionalDouble;
import java.util.OptionalInt;
import java.util.OptionalLong;

public final class OptionalCodec implements cj1, pi1 {
    public static OptionalCodec INSTANCE = new OptionalCodec();

    @Override
    public final void b(uw serializer, Object value, Object fieldName, Type fieldType, int features) throws IOException {
        // A null reference is written with v(), the same call used for empty primitive optionals.
        if (value == null) {
            serializer.v();
            return;
        }
        if (value instanceof Optional) {
            Optional optional = (Optional) value;
            // An empty Optional is passed to t as null instead of going through v().
            serializer.t(optional.isPresent() ? optional.get() : null);
            return;
        }
        if (value instanceof OptionalDouble) {
            OptionalDouble optionalDouble = (OptionalDouble) value;
            if (optionalDouble.isPresent()) {
                serializer.t(optionalDouble.getAsDouble());
                return;
            } else {
                serializer.v();
                return;
            }
        }
        if (value instanceof OptionalInt) {
            OptionalInt optionalInt = (OptionalInt) value;
            if (optionalInt.isPresent()) {
                // Ints and longs go straight to serializer.j instead of through t.
                serializer.j.z(optionalInt.getAsInt());
                return;
            } else {
                serializer.v();
                return;
            }
        }
        // Any other type, such as a String, throws dw0 with the value's class in its message.
        if (!(value instanceof OptionalLong)) {
            throw new dw0(TextUtils2.newBuilder("not support optional : ").append(value.getClass()).toString());
        }
        OptionalLong optionalLong = (OptionalLong) value;
        if (optionalLong.isPresent()) {
            serializer.j.A(optionalLong.getAsLong());
        } else {
            serializer.v();
        }
    }

    @Override
    public final <T> T c(pw parser, Type fieldType, Object fieldName) {
        if (fieldType == OptionalInt.class) {
            // The parsed value goes through fk2.o, and a null result gives OptionalInt.empty().
            Integer intValue = fk2.o(parser.A(Integer.class, null));
            if (intValue == null) {
                return (T) OptionalInt.empty();
            }
            return (T) OptionalInt.of(intValue.intValue());
        }
        if (fieldType == OptionalLong.class) {
            Long longValue = fk2.q(parser.A(Long.class, null));
            if (longValue == null) {
                return (T) OptionalLong.empty();
            }
            return (T) OptionalLong.of(longValue.longValue());
        }
        if (fieldType == OptionalDouble.class) {
            Double doubleValue = fk2.m(parser.A(Double.class, null));
            if (doubleValue == null) {
                return (T) OptionalDouble.empty();
            }
            return (T) OptionalDouble.of(doubleValue.doubleValue());
        }
        // Look up java.util.Optional once
        if (!fk2.i) {
            try {
                fk2.j = Class.forName("java.util.Optional");
            } catch (Exception ignored) {
            } finally {
                fk2.i = true;
            }
        }
        if (fieldType instanceof ParameterizedType) {
            ParameterizedType parameterizedType = (ParameterizedType) fieldType;
            // For Optional<T> the element type is parsed, so Optional<String> parses a String. The
            // raw Optional class is not a ParameterizedType and reaches parser.A unchanged.
            if (parameterizedType.getRawType() == fk2.j) {
                fieldType = parameterizedType.getActualTypeArguments()[0];
            }
        }
        Object parsed = parser.A(fieldType, null);
        if (parsed == null) {
            // Optional.of rejects null, so a null parse becomes Optional.empty().
            return (T) Optional.empty();
        }
        return (T) Optional.of(parsed);
    }

    @Override
    public final int d() {
        return 12;
    }
}
