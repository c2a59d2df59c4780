package unnamed;

import com.fasterxml.jackson.annotation.JsonTypeInfo;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonToken;
import com.fasterxml.jackson.core.util.VersionUtil;
import com.fasterxml.jackson.databind.BeanProperty;

import java.io.IOException;

public abstract class TypeInfoWriter
{
    /**
     * Creates the type id definition for the given value, using the inclusion
     * mechanism of this writer.
     *
     * @return Type serialization info that the caller passes back to the write methods
     */
    public final TypeSerializationInfo createInfo(Object valueForSerializer,
            JsonToken inputShape)
    {
        TypeSerializationInfo typeIdDef = new TypeSerializationInfo(valueForSerializer, inputShape);

        switch (getInclusion()) {
        case WRAPPER_ARRAY:
            typeIdDef.inclusion = TypeSerializationInfo.InclusionType.WRAPPER_ARRAY;
            break;
        case WRAPPER_OBJECT:
            typeIdDef.inclusion = TypeSerializationInfo.InclusionType.WRAPPER_OBJECT;
            break;
        case PROPERTY:
            typeIdDef.inclusion = TypeSerializationInfo.InclusionType.METADATA_PROPERTY;
            // type id is included as a property, so the property name is needed
            typeIdDef.typeProperty = getPropertyName();
            break;
        case EXTERNAL_PROPERTY:
          typeIdDef.inclusion = TypeSerializationInfo.InclusionType.PARENT_PROPERTY;
          typeIdDef.typeProperty = getPropertyName();
          break;

        case EXISTING_PROPERTY:
            typeIdDef.inclusion = TypeSerializationInfo.InclusionType.PAYLOAD_PROPERTY;
            typeIdDef.typeProperty = getPropertyName();
            break;
        default:
            VersionUtil.throwInternal();
            throw null;
        }
        return typeIdDef;
    }

    /**
     * Same as {@link #createInfo}, additionally setting the class to use for the type id.
     */
    public final TypeSerializationInfo createInfoWithClass(Object valueForSerializer,
             Class<?> typeForId, JsonToken inputShape)
    {
        TypeSerializationInfo typeIdDef = createInfo(valueForSerializer, inputShape);
        typeIdDef.typeClass = typeForId;
        return typeIdDef;
    }

    /**
     * How type information is included: as Array wrapper, as Object property
     * or as Object wrapper.
     *
     * @return Type differentiating how type information is included
     */
    public abstract JsonTypeInfo.As getInclusion();

    /**
     * If type information is included as a property, name of that property.
     */
    public abstract String getPropertyName();

    /**
     * @return Writer to use for the given property
     */
    public abstract TypeInfoWriter withConfig(BeanProperty cfg);


    /**
     * Writes the type information prefix, given information from
     * earlier call to {@link #createInfo}.
     *
     * @param typeIdDef Type serialization (inclusion) definition
     *
     * @return Updated type information object
     */
    public abstract TypeSerializationInfo writeTypePrefix(JsonGenerator g,
            TypeSerializationInfo typeIdDef)
        throws IOException;

    /**
     * Writes the type information suffix matching an earlier call to {@link #writeTypePrefix}.
     *
     * @param typeIdDef Type serialization (inclusion) definition
     *
     * @return Updated type information object
     */
    public abstract TypeSerializationInfo writeTypeSuffix(JsonGenerator g,
            TypeSerializationInfo typeIdDef)
        throws IOException;
}
