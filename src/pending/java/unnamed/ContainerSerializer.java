package unnamed;

import java.io.IOException;
import java.util.Objects;

/**
 * Base for serializers that write a value as a JSON array. Holds the element serializer, the type
 * id resolver and a per-class serializer cache.
 */
public abstract class ContainerSerializer<T>
    extends ContextualSerializer<T>
    implements DecoderFactory
{
    public final JavaType valueType;

    public final TypeIdResolver valueTypeDeserializer;

    public final boolean unwrapSingle;

    public final Boolean unwrapSingleOverride;

    public final ValueSerializer<Object> valueDeserializer;
    public final Introspectable property;

    public ClassSerializerMap dynamicSerializers;

    public ContainerSerializer(Class<?> decoderFor, JavaType valueType,
            boolean staticTyping, TypeIdResolver vts, ValueSerializer<Object> valueDeserializer)
    {
        super(decoderFor, false);
        this.valueType = valueType;
        // True under static typing or when the element type is itself a container. Later, it
        // decides whether an element serializer is looked up eagerly.
        unwrapSingle = staticTyping ||
                ((valueType != null) && valueType.isContainerType());
        valueTypeDeserializer = vts;
        property = null;
        this.valueDeserializer = valueDeserializer;
        // The cache starts empty, and contextual copies start empty too, so cached serializers
        // never pass from src to a copy.
        dynamicSerializers = ClassSerializerMap.EmptyClassSerializerMap.EMPTY;
        unwrapSingleOverride = null;
    }

    @SuppressWarnings("unchecked")
    public ContainerSerializer(ContainerSerializer<?> src,
            Introspectable property, TypeIdResolver vts,
            ValueSerializer<?> valueDeserializer,
            Boolean unwrapSingle)
    {
        super(src);
        valueType = src.valueType;
        this.unwrapSingle = src.unwrapSingle;
        valueTypeDeserializer = vts;
        this.property = property;
        this.valueDeserializer = (ValueSerializer<Object>) valueDeserializer;
        dynamicSerializers = ClassSerializerMap.EmptyClassSerializerMap.EMPTY;
        // Null means the property sets no override for the single-element feature.
        unwrapSingleOverride = unwrapSingle;
    }

    public abstract ContainerSerializer<T> withResolved(Introspectable property,
            TypeIdResolver vts,
            ValueSerializer<?> valueDeserializer,
            Boolean unwrapSingle);

    @Override
    @SuppressWarnings({ "unchecked", "removal" })
    public final ValueSerializer<?> createDecoder(SerializerProvider ctxt, Introspectable property)
        throws JsonMappingException
    {
        // Resolver is rebound to the property each time a contextual instance is created.
        TypeIdResolver vts = valueTypeDeserializer;
        if (vts != null) {
            vts = vts.forProperty(property);
        }
        ValueSerializer<Object> valueDeser = null;
        // A serializer named by an annotation on the property's member takes precedence over the
        // configured valueDeserializer.
        if (property != null) {
            final AnnotationIntrospector ai = ctxt.getAnnotationIntrospector();
            final AnnotatedMemberBase member = property.getMember();
            if (member != null) {
                Object deserDef = ai.getSerializerFromAnnotation(member);
                if (deserDef != null) {
                    valueDeser = ctxt.serializerInstance(member, deserDef);
                }
            }
        }
        Boolean unwrapSingle = null;
        // Stays null when the format overrides do not set the feature.
        final JsonInclude.IncludeValue inclV = findFormatOverrides(ctxt, property, handledType);
        if (inclV != null) {
            unwrapSingle = inclV.getFeature(JsonInclude.Feature.WRITE_SINGLE_ELEM_ARRAYS_UNWRAPPED);
        }
        ValueSerializer<?> ser = (valueDeser != null)? valueDeser : valueDeserializer;
        ser = resolveSerializer(ctxt, property, ser);
        if (ser == null) {
            if (valueType != null) {
                // Eager lookup happens only when unwrapSingle is set and the element type is not
                // concrete. Otherwise ser may stay null and elements are resolved later through
                // the class cache.
                if (this.unwrapSingle && !valueType.isConcrete()) {
                    ser = ctxt.lookupContextualSerializer(valueType, property);
                }
            }
        }

        // Returns this when nothing changed. Objects.equals is used because both Booleans may be
        // null. The resolver is compared by reference.
        if (
                (ser == valueDeserializer) && (property == this.property)
                        && (valueTypeDeserializer == vts)
                        && Objects.equals(unwrapSingleOverride, unwrapSingle)) {
            return this;
        }
        return withResolved(property, vts, ser, unwrapSingle);
    }

    @Override
    public final void serialize(T value, JsonGenerator gen, SerializerProvider ctxt,
            TypeIdResolver typeSer)
        throws IOException
    {
        // typeSer must be non-null. The type prefix goes before the array start and the suffix
        // after the contents, and this order must stay matched.
        TypeSerializationInfo typeIdDef = typeSer.writeTypePrefix(gen,
                typeSer.getTypeInfo(value, JsonToken2.START_ARRAY));
        gen.writeStartArray(value);
        serializeContents(value, gen, ctxt);
        typeSer.writeTypeSuffix(gen, typeIdDef);
    }

    public abstract void serializeContents(T value, JsonGenerator gen,
            SerializerProvider provider) throws IOException;

    /**
     * The map returns a new instance when it adds an entry. Callers should pass the current
     * dynamicSerializers, or newer entries can be dropped.
     */
    public final ValueSerializer<Object> findAndAddSerializerByType(ClassSerializerMap map,
            JavaType classType, SerializerProvider provider)
        throws JsonMappingException
    {

        ClassSerializerMap.SerializerLookupResult result = map.createLookupResult(classType, provider, property);
        ClassSerializerMap newMap = result.map;
        if (map != newMap) {
            dynamicSerializers = newMap;
        }
        return result.serializer;
    }

    public final ValueSerializer<Object> findAndAddSerializerByClass(ClassSerializerMap map, Class<?> type,
            SerializerProvider provider)
        throws JsonMappingException
    {
        // Looked up by raw class for this property, then added to the cache under that class.
        ValueSerializer<Object> serializer = provider.lookupSerializer(type,
                property);
        ClassSerializerMap newMap = map.withAddedSerializer(type, serializer);
        if (map != newMap) {
            dynamicSerializers = newMap;
        }
        return serializer;
    }
}
