/*
 * Jackson serializer for objects with no discovered properties: it writes them as an empty JSON
 * object, and with FAIL_ON_EMPTY_BEANS enabled it first reports a bad definition through the
 * provider. The plain and the typed path both use failOnEmptyBean to build that report.
 */
package unnamed;
import com.fasterxml.jackson.databind.ser.std.StdSerializer;

import java.io.IOException;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonToken;
import com.fasterxml.jackson.core.type.WritableTypeId;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.SerializationFeature;
import com.fasterxml.jackson.databind.SerializerProvider;
import com.fasterxml.jackson.databind.jsontype.TypeSerializer;

public final class EmptyBeanSerializer extends StdSerializer {
    public EmptyBeanSerializer() {
        // Without a class argument the handled type is Object, and that is the type passed to
        // reportBadDefinition.
        super(Object.class);
    }

    public EmptyBeanSerializer(Class<?> cls) {
        super(cls);
    }

    /**
     * Chooses between two messages: when NativeImageUtils says the runtime class has no reflective
     * members, the message adds a hint about configuring reflection for native images; otherwise
     * the standard message is used, both naming the runtime class.
     */
    public final void failOnEmptyBean(SerializerProvider serializerProvider, Object obj) throws JsonMappingException {
        Class classOf = obj.getClass();
        if (NativeImageUtils.hasNoReflectiveMembers(classOf)) {
            Class cls = this._handledType;
            serializerProvider.reportBadDefinition(cls, String.format("No serializer found for class %s and no properties discovered to create BeanSerializer (to avoid exception, disable SerializationFeature.FAIL_ON_EMPTY_BEANS). This appears to be a native image, in which case you may need to configure reflection for the class that is to be serialized", classOf.getName()));
            return;
        }
        Class cls2 = this._handledType;
        serializerProvider.reportBadDefinition(cls2, String.format("No serializer found for class %s and no properties discovered to create BeanSerializer (to avoid exception, disable SerializationFeature.FAIL_ON_EMPTY_BEANS)", classOf.getName()));
    }

    @Override // com.fasterxml.jackson.databind.JsonSerializer
    public final void serialize(Object obj, JsonGenerator jsonGenerator, SerializerProvider serializerProvider) throws IOException {
        // When FAIL_ON_EMPTY_BEANS is on, the error is reported first; "{}" is written only if
        // reportBadDefinition returns.
        if (serializerProvider.isEnabled(SerializationFeature.FAIL_ON_EMPTY_BEANS)) {
            failOnEmptyBean(serializerProvider, obj);
        }
        jsonGenerator.writeStartObject(obj);
        jsonGenerator.writeEndObject();
    }

    @Override // com.fasterxml.jackson.databind.JsonSerializer
    public final void serializeWithType(Object obj, JsonGenerator jsonGenerator, SerializerProvider serializerProvider, TypeSerializer typeIdResolver) throws IOException {
        // Same empty-bean check as serialize, applied before any type id is written.
        if (serializerProvider.isEnabled(SerializationFeature.FAIL_ON_EMPTY_BEANS)) {
            failOnEmptyBean(serializerProvider, obj);
        }
        // Writes the type id wrapper as an object: the prefix opens it as START_OBJECT and the
        // suffix closes it with no properties between.
        WritableTypeId typeIdDef = typeIdResolver.writeTypePrefix(jsonGenerator, typeIdResolver.typeId(obj, JsonToken.START_OBJECT));
        typeIdResolver.writeTypeSuffix(jsonGenerator, typeIdDef);
    }
}
