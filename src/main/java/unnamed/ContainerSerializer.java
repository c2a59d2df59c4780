/*
 * Base for Jackson serializers of container values that write their elements through a per-element
 * serializer. createContextual resolves, per property, the element type serializer, an element
 * serializer from annotations or from the constructor, and the single-element-unwrap format
 * setting. It reuses this instance when nothing changed and otherwise asks the subclass's
 * withResolved for a copy. serializeWithType wraps the subclass's serializeContents in a type id
 * written as an array. The findAndAdd methods look up element serializers and swap in a new
 * dynamicSerializers map when a lookup produces one.
 */
package unnamed;

import com.fasterxml.jackson.annotation.JsonFormat;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonToken;
import com.fasterxml.jackson.core.type.WritableTypeId;
import com.fasterxml.jackson.databind.AnnotationIntrospector;
import com.fasterxml.jackson.databind.BeanProperty;
import com.fasterxml.jackson.databind.JavaType;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.JsonSerializer;
import com.fasterxml.jackson.databind.SerializerProvider;
import com.fasterxml.jackson.databind.introspect.AnnotatedMember;
import com.fasterxml.jackson.databind.jsontype.TypeSerializer;
import com.fasterxml.jackson.databind.ser.ContextualSerializer;
import com.fasterxml.jackson.databind.ser.std.StdSerializer;

import java.io.IOException;
import java.util.Objects;

public abstract class ContainerSerializer<T>
    extends StdSerializer<T>
    implements ContextualSerializer
{
    public final JavaType valueType;

    public final TypeSerializer valueTypeDeserializer;

    /**
     * Set in the first constructor from staticTyping or a container value type, and copied by the
     * second constructor. createContextual reads it to decide whether to look up a content
     * serializer for a non-concrete value type.
     */
    public final boolean unwrapSingle;

    /**
     * Holds the last resolved WRITE_SINGLE_ELEM_ARRAYS_UNWRAPPED setting. Null means no override,
     * which is what the first constructor stores.
     */
    public final Boolean unwrapSingleOverride;

    public final JsonSerializer<Object> valueDeserializer;
    public final BeanProperty property;

    /**
     * Per-class element serializer cache. Both constructors start it empty, and the findAndAdd
     * methods replace it whenever a lookup returns a different map.
     */
    public ClassSerializerMap dynamicSerializers;

    public ContainerSerializer(Class<?> decoderFor, JavaType valueType,
            boolean staticTyping, TypeSerializer vts, JsonSerializer<Object> valueDeserializer)
    {
        super(decoderFor, false);
        this.valueType = valueType;
        unwrapSingle = staticTyping ||
                ((valueType != null) && valueType.isContainerType());
        valueTypeDeserializer = vts;
        property = null;
        this.valueDeserializer = valueDeserializer;
        dynamicSerializers = ClassSerializerMap.EmptyClassSerializerMap.EMPTY;
        unwrapSingleOverride = null;
    }

    @SuppressWarnings("unchecked")
    public ContainerSerializer(ContainerSerializer<?> src,
            BeanProperty property, TypeSerializer vts,
            JsonSerializer<?> valueDeserializer,
            Boolean unwrapSingle)
    {
        // Copies keep valueType and unwrapSingle from src but start with an empty dynamic cache,
        // so serializers cached by src are not carried over.
        super(src);
        valueType = src.valueType;
        this.unwrapSingle = src.unwrapSingle;
        valueTypeDeserializer = vts;
        this.property = property;
        this.valueDeserializer = (JsonSerializer<Object>) valueDeserializer;
        dynamicSerializers = ClassSerializerMap.EmptyClassSerializerMap.EMPTY;
        unwrapSingleOverride = unwrapSingle;
    }

    public abstract ContainerSerializer<T> withResolved(BeanProperty property,
            TypeSerializer vts,
            JsonSerializer<?> valueDeserializer,
            Boolean unwrapSingle);

    @Override
    @SuppressWarnings({ "unchecked", "removal" })
    public final JsonSerializer<?> createContextual(SerializerProvider ctxt, BeanProperty property)
        throws JsonMappingException
    {
        TypeSerializer vts = valueTypeDeserializer;
        if (vts != null) {
            // The element type serializer is rebound to the property before the identity
            // comparison below, so a different result there forces a new instance.
            vts = vts.forProperty(property);
        }
        JsonSerializer<Object> valueDeser = null;
        if (property != null) {
            final AnnotationIntrospector ai = ctxt.getAnnotationIntrospector();
            final AnnotatedMember member = property.getMember();
            if (member != null) {
                // A content serializer named by an annotation on the member takes precedence over
                // the one passed to the constructor.
                Object deserDef = ai.findContentSerializer(member);
                if (deserDef != null) {
                    valueDeser = ctxt.serializerInstance(member, deserDef);
                }
            }
        }
        Boolean unwrapSingle = null;
        final JsonFormat.Value inclV = findFormatOverrides(ctxt, property, handledType());
        if (inclV != null) {
            unwrapSingle = inclV.getFeature(JsonFormat.Feature.WRITE_SINGLE_ELEM_ARRAYS_UNWRAPPED);
        }
        JsonSerializer<?> ser = (valueDeser != null)? valueDeser : valueDeserializer;
        ser = findContextualConvertingSerializer(ctxt, property, ser);
        if (ser == null) {
            if (valueType != null) {
                if (this.unwrapSingle && !valueType.isConcrete()) {
                    ser = ctxt.findContentValueSerializer(valueType, property);
                }
            }
        }

        // Serializer, property and type serializer are compared by identity, and the override by
        // Objects.equals, so two nulls match. Example: an instance from the first constructor has
        // a null property, so contextualizing it for any non-null property builds a new instance.
        if (
                (ser == valueDeserializer) && (property == this.property)
                        && (valueTypeDeserializer == vts)
                        && Objects.equals(unwrapSingleOverride, unwrapSingle)) {
            return this;
        }
        return withResolved(property, vts, ser, unwrapSingle);
    }

    @Override
    public final void serializeWithType(T value, JsonGenerator gen, SerializerProvider ctxt,
            TypeSerializer typeSer)
        throws IOException
    {
        // typeSer must be non-null. The type prefix opens the array and the suffix closes it
        // after the contents, and this order must stay matched.
        WritableTypeId typeIdDef = typeSer.writeTypePrefix(gen,
                typeSer.typeId(value, JsonToken.START_ARRAY));
        gen.setCurrentValue(value);
        serializeContents(value, gen, ctxt);
        typeSer.writeTypeSuffix(gen, typeIdDef);
    }

    public abstract void serializeContents(T value, JsonGenerator gen,
            SerializerProvider provider) throws IOException;

    public final JsonSerializer<Object> findAndAddSerializerByType(ClassSerializerMap map,
            JavaType classType, SerializerProvider provider)
        throws JsonMappingException
    {

        // The lookup result carries both the serializer and a possibly grown map; the field is
        // reassigned only when the map object differs.
        ClassSerializerMap.SerializerLookupResult result = map.createLookupResult(classType, provider, property);
        ClassSerializerMap newMap = result.map;
        if (map != newMap) {
            dynamicSerializers = newMap;
        }
        return result.serializer;
    }

    public final JsonSerializer<Object> findAndAddSerializerByClass(ClassSerializerMap map, Class<?> type,
            SerializerProvider provider)
        throws JsonMappingException
    {
        JsonSerializer<Object> serializer = provider.findContentValueSerializer(type,
                property);
        // The provider resolves the serializer first. The map is then extended with it, and the
        // field is updated only if a different map comes back.
        ClassSerializerMap newMap = map.withAddedSerializer(type, serializer);
        if (map != newMap) {
            dynamicSerializers = newMap;
        }
        return serializer;
    }
}
