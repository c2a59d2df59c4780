/*
 * Writes Jackson polymorphic type ids around a value in two matched calls. writeTypePrefix
 * resolves the id, writes it natively or in the chosen inclusion style, and opens the value's own
 * object or array; writeTypeSuffix closes those same structures in reverse. The
 * TypeSerializationInfo returned by the prefix carries the resolved id, the possibly changed
 * inclusion and the typeIdVisible flag. It must therefore be passed unchanged to the suffix after
 * the value's content is written.
 */
package unnamed;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonToken;
import com.fasterxml.jackson.databind.BeanProperty;
import com.fasterxml.jackson.databind.jsontype.TypeIdResolver;

import java.io.IOException;
import java.util.Objects;

public abstract class TypeSerializerBase extends TypeInfoWriter {
    public final TypeIdResolver provider;
    public final BeanProperty property;

    public TypeSerializerBase(TypeIdResolver provider, BeanProperty beanProperty) {
        this.provider = provider;
        this.property = beanProperty;
    }

    @Override
    public String getPropertyName() {
        return null;
    }

    @Override
    public final TypeSerializationInfo writeTypePrefix(JsonGenerator jsonGenerator, TypeSerializationInfo typeSerializationInfo) throws IOException {
        // An id already set on the info is kept; otherwise it is resolved, using the explicit
        // typeClass when one is given.
        if (typeSerializationInfo.typeId == null) {
            Object value = typeSerializationInfo.value;
            Class typeClass = typeSerializationInfo.typeClass;
            if (typeClass == null) {
                typeSerializationInfo.typeId = provider.idFromValue(value);
            } else {
                typeSerializationInfo.typeId = provider.idFromValueAndType(value, typeClass);
            }
        }

        if (typeSerializationInfo.typeId == null) {
            // With no id nothing is written and null is returned, which writeTypeSuffix also
            // treats as nothing to close.
            return null;
        }
        JsonGenerator jsonGenerator2 = Objects.requireNonNull(jsonGenerator);
        Object typeId = typeSerializationInfo.typeId;
        JsonToken valueShape = typeSerializationInfo.idResolver;
        // Generators with native type id support get the id directly, and typeIdVisible stays
        // false so the suffix writes no wrapper.
        if (jsonGenerator2.canWriteTypeId()) {
            typeSerializationInfo.typeIdVisible = false;
            jsonGenerator2.writeTypeId(typeId);
        } else {
            String strTypeId;
            if (typeId instanceof String) {
                strTypeId = (String) typeId;
            } else {
                strTypeId = String.valueOf(typeId);
            }
            typeSerializationInfo.typeIdVisible = true;
            TypeSerializationInfo.InclusionType inclusion = typeSerializationInfo.inclusion;
            // inclusions that need an object context fall back to a wrapper array
            if (valueShape != JsonToken.START_OBJECT && inclusion.requiresObjectContext()) {
                inclusion = TypeSerializationInfo.InclusionType.WRAPPER_ARRAY;
                typeSerializationInfo.inclusion = inclusion;
            }
            // For id "dog" and an object value, WRAPPER_OBJECT yields {"dog":{...}} and the
            // default case yields ["dog",{...}].
            switch (inclusion) {
                // These two styles write no id in the prefix; PARENT_PROPERTY writes it in the
                // suffix instead.
                case PARENT_PROPERTY:
                case PAYLOAD_PROPERTY:
                    break;
                // The type property goes inside the value's own object, and the method returns
                // before opening another object, so the value's fields follow in that same object.
                case METADATA_PROPERTY:
                    jsonGenerator2.writeStartObject(typeSerializationInfo.value);
                    jsonGenerator2.writeFieldName(typeSerializationInfo.typeProperty);
                    jsonGenerator2.writeString(strTypeId);
                    return typeSerializationInfo;
                case WRAPPER_OBJECT:
                    jsonGenerator2.writeStartObject();
                    jsonGenerator2.writeFieldName(strTypeId);
                    break;
                default:
                    jsonGenerator2.writeStartArray();
                    jsonGenerator2.writeString(strTypeId);
                    break;
            }
        }

        // The value's own structure is opened from the shape held in idResolver; a scalar shape
        // opens nothing.
        if (valueShape == JsonToken.START_OBJECT) {
            jsonGenerator2.writeStartObject(typeSerializationInfo.value);
        } else if (valueShape == JsonToken.START_ARRAY) {
            jsonGenerator2.writeStartArray();
        }
        return typeSerializationInfo;
    }

    @Override
    public final TypeSerializationInfo writeTypeSuffix(JsonGenerator jsonGenerator, TypeSerializationInfo typeSerializationInfo) throws IOException {
        if (typeSerializationInfo == null) {
            return null;
        }
        JsonGenerator jq = Objects.requireNonNull(jsonGenerator);
        JsonToken valueShape = typeSerializationInfo.idResolver;
        if (valueShape == JsonToken.START_OBJECT) {
            jq.writeEndObject();
        } else if (valueShape == JsonToken.START_ARRAY) {
            jq.writeEndArray();
        }

        if (typeSerializationInfo.typeIdVisible) {
            switch (typeSerializationInfo.inclusion) {
                // The id is written as a property after the value has closed, so it lands in the
                // enclosing object.
                case PARENT_PROPERTY: {
                    Object typeId = typeSerializationInfo.typeId;
                    String strTypeId = typeId instanceof String ? (String) typeId : String.valueOf(typeId);
                    jq.writeFieldName(typeSerializationInfo.typeProperty);
                    jq.writeString(strTypeId);
                    break;
                }
                case PAYLOAD_PROPERTY:
                case METADATA_PROPERTY:
                    break;
                case WRAPPER_ARRAY:
                    jq.writeEndArray();
                    break;
                // Any other style, such as WRAPPER_OBJECT, closes the wrapper object opened in the
                // prefix.
                default:
                    jq.writeEndObject();
                    break;
            }
        }

        return typeSerializationInfo;
    }
}
