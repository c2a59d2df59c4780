/*
 * JSON integer node that holds one long and writes it out as a number.
 */
package unnamed;

import java.io.IOException;

public final class LongValueNode extends NumberValueType {
    public final long value;

    public LongValueNode(long j) {
        this.value = j;
    }

    @Override
    public final JsonToken2 getType() {
        return JsonToken2.VALUE_NUMBER_INT;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        // Equal only to another LongValueNode with the same value. Other numeric node types that
        // hold the same number are not equal.
        if (obj instanceof LongValueNode) {
            return ((LongValueNode) obj).value == this.value;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // XORs the high and low 32-bit halves, as Long.hashCode does, so 1L<<32 hashes to 1.
        long j = this.value;
        return ((int) (j >> 32)) ^ ((int) j);
    }

    @Override
    public final void serialize(JsonOutput jsonGenerator, JsonWriter2 serializerProvider) throws IOException {
        jsonGenerator.writeNumber(this.value);
    }
}
