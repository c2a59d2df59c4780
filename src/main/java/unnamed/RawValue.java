/*
 * Wraps a string that is written into Jackson output exactly as given, without quoting or
 * escaping. serialize writes the held text as a raw value, and serializeWithType produces the same
 * output for it. equals and hashCode compare by the held string and handle null.
 */
package unnamed;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.SerializableString;
import com.fasterxml.jackson.databind.JsonSerializable;
import com.fasterxml.jackson.databind.SerializerProvider;
import com.fasterxml.jackson.databind.jsontype.TypeSerializer;
import com.fasterxml.jackson.databind.util.ClassUtil;

import java.io.IOException;

public final class RawValue implements JsonSerializable {
    public String value;

    public RawValue(String str) {
        value = str;
    }

    @Override
    public final boolean equals(Object obj) {
        boolean z = true;
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof RawValue)) {
            return false;
        }
        RawValue rawValue = (RawValue) obj;
        String str = value;
        String str2 = rawValue.value;
        // The identity check also treats two null values as equal.
        if (str == str2) {
            return true;
        }
        // A null value here with a non-null value on the other side is unequal; two equal strings
        // are equal.
        if (str == null || !str.equals(str2)) {
            z = false;
        }
        return z;
    }

    @Override
    public final int hashCode() {
        String str = value;
        // Null hashes to 0, which fits equals treating two nulls as equal.
        return str == null ? 0 : str.hashCode();
    }

    @Override
    public final void serialize(JsonGenerator jsonGenerator, SerializerProvider serializerProvider) throws IOException {
        Object obj = value;
        if (obj instanceof JsonSerializable) {
            ((JsonSerializable) obj).serialize(jsonGenerator, serializerProvider);
        } else if (obj instanceof SerializableString) {
            jsonGenerator.writeRawValue((SerializableString) obj);
        } else {
            // writeRawValue emits the text unchanged; a null value becomes the four characters
            // null.
            jsonGenerator.writeRawValue(String.valueOf(obj));
        }
    }

    @Override
    public final void serializeWithType(JsonGenerator jsonGenerator, SerializerProvider serializerProvider, TypeSerializer typeResolver) throws IOException {
        Object obj = value;
        if (obj instanceof JsonSerializable) {
            ((JsonSerializable) obj).serializeWithType(jsonGenerator, serializerProvider, typeResolver);
        } else {
            // A plain string gets no type information, so the output matches serialize.
            serialize(jsonGenerator, serializerProvider);
        }
    }

    @Override
    public final String toString() {
        // Reports only the class name of the held value, not its contents.
        return String.format("[RawValue of type %s]", new Object[]{ClassUtil.classNameOf(value)});
    }
}
