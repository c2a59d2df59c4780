package unnamed;

import com.fasterxml.jackson.core.JsonToken;

/**
 * Holds the type-id details used while writing one polymorphic value. The constructor fills value
 * and idResolver and clears typeId; typeIdVisible stays false, and typeClass, typeProperty and
 * inclusion stay null until assigned.
 */
public final class TypeSerializationInfo {
    public Class<?> typeClass;
    public String typeProperty;
    public InclusionType inclusion;
    public boolean typeIdVisible;
    public Object typeId;
    public JsonToken idResolver;
    public Object value;

    public static enum InclusionType {
        WRAPPER_ARRAY,
        WRAPPER_OBJECT,
        METADATA_PROPERTY,
        PAYLOAD_PROPERTY,
        PARENT_PROPERTY;

        public final boolean requiresObjectContext() {
            return this == METADATA_PROPERTY || this == PAYLOAD_PROPERTY;
        }
    }

    public TypeSerializationInfo(Object value, JsonToken idResolver) {
        this.value = value;
        this.typeId = null;
        this.idResolver = idResolver;
    }
}
