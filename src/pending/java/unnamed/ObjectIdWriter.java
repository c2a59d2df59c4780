package unnamed;

import java.io.IOException;

public final class ObjectIdWriter {
    public boolean idWritten = false;
    public final ValueSerializer<?> serializer;
    public Object objectId;

    public ObjectIdWriter(ValueSerializer<?> valueSerializer) {
        serializer = valueSerializer;
    }

    public final void writeObjectId(JsonGenerator jsonGenerator, SerializerProvider serializerProvider, ObjectIdInfo objectIdInfo) throws IOException {
        // Marked as written before any output, so later tryWriteObjectId calls emit only the id.
        idWritten = true;
        // In this mode the id goes out as its string form, or as null when no id is set.
        if (jsonGenerator.c()) {
            Object obj = objectId;
            String str = null;
            if (obj != null) {
                str = String.valueOf(obj);
            }
            jsonGenerator.a0(str);
            return;
        }
        CharByteCodec idName = objectIdInfo.b;
        // Without an id property name, nothing is written.
        if (idName != null) {
            jsonGenerator.G(idName);
            objectIdInfo.d.g(objectId, jsonGenerator, serializerProvider);
        }
    }

    public final boolean tryWriteObjectId(JsonGenerator jsonGenerator, SerializerProvider serializerProvider, ObjectIdInfo objectIdInfo) throws IOException {
        // Writes a reference only if an id exists and it was already written or objectIdInfo.e is
        // set; otherwise the caller writes the full value.
        if (objectId != null && (idWritten || objectIdInfo.e)) {
            if (jsonGenerator.c()) {
                String.valueOf(objectId);
                throw new ResultException("No native support for writing Object Ids", jsonGenerator);
            }
            objectIdInfo.d.g(objectId, jsonGenerator, serializerProvider);
            return true;
        }
        return false;
    }
}
