/*
 * Tracks one object id during Jackson serialization and writes either the id itself or a reference
 * to it. writeObjectId emits the id where the object first appears and marks it as written.
 * tryWriteObjectId then lets later occurrences be written as references instead of full values.
 * When the generator supports native object ids they are used; otherwise the id is written as an
 * ordinary value through the serializer held in objectIdInfo.
 */
package unnamed;

import com.fasterxml.jackson.annotation.ObjectIdGenerator;
import com.fasterxml.jackson.core.JsonGenerationException;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.SerializableString;
import com.fasterxml.jackson.databind.SerializerProvider;

import java.io.IOException;

public final class ObjectIdWriter {
    /**
     * Set by writeObjectId; once it is true, tryWriteObjectId writes a reference instead of
     * returning false.
     */
    public boolean idWritten = false;
    public final ObjectIdGenerator<?> serializer;
    public Object objectId;

    public ObjectIdWriter(ObjectIdGenerator<?> valueSerializer) {
        serializer = valueSerializer;
    }

    public final void writeObjectId(JsonGenerator jsonGenerator, SerializerProvider serializerProvider, com.fasterxml.jackson.databind.ser.impl.ObjectIdWriter objectIdInfo) throws IOException {
        // Set before anything is written, so the id counts as written even on the path where no
        // property name exists and nothing is emitted.
        idWritten = true;
        if (jsonGenerator.canWriteObjectId()) {
            Object obj = objectId;
            String str = null;
            // A null id is passed as a null native id rather than as the text "null" that
            // String.valueOf would give.
            if (obj != null) {
                str = String.valueOf(obj);
            }
            jsonGenerator.writeObjectId(str);
            return;
        }
        SerializableString idName = objectIdInfo.propertyName;
        // Without a property name the non-native path writes nothing, though the id still counts
        // as written.
        if (idName != null) {
            jsonGenerator.writeFieldName(idName);
            objectIdInfo.serializer.serialize(objectId, jsonGenerator, serializerProvider);
        }
    }

    public final boolean tryWriteObjectId(JsonGenerator jsonGenerator, SerializerProvider serializerProvider, com.fasterxml.jackson.databind.ser.impl.ObjectIdWriter objectIdInfo) throws IOException {
        // Writes a reference only if an id exists and it was already written or objectIdInfo.alwaysAsId is
        // set; otherwise the caller writes the full value.
        if (objectId != null && (idWritten || objectIdInfo.alwaysAsId)) {
            if (jsonGenerator.canWriteObjectId()) {
                jsonGenerator.writeObjectRef(String.valueOf(objectId));
                return true;
            }
            // The non-native fallback writes the bare id value with no field name, so the id
            // stands in place of the whole object.
            objectIdInfo.serializer.serialize(objectId, jsonGenerator, serializerProvider);
            return true;
        }
        return false;
    }
}
