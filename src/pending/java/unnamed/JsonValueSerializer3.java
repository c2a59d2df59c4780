/*
 * Serializes an object by writing the value returned from one accessor member instead of the
 * object itself. Contextual setup in resolveForProperty returns either this instance or a copy
 * bound to a property, a type serializer and a value serializer. When no value serializer is
 * fixed, serialize, serializeWithType and isEmpty pick one for the runtime class of the value and
 * cache it in dynamicSerializers. serializeWithType puts type ids in terms of the owning object,
 * not the accessed value.
 */
package unnamed;

import java.io.IOException;
import java.util.Objects;

@RuntimeTypeMarker
public final class JsonValueSerializer3 extends BaseSerializer<Object> implements DecoderFactory {

    public final AnnotatedMemberBase accessor;
    public final JavaType valueType;
    public final TypeIdResolver typeSerializer;
    public final ObjectSerializer<Object> valueSerializer;
    public final Introspectable property;
    /**
     * When true and a value serializer is fixed, serializeWithType writes the type prefix and
     * suffix itself around a plain serialize call.
     */
    public final boolean staticTyping;
    /**
     * A per-runtime-class serializer cache that starts empty and is replaced by a new map on each
     * addition; it is transient, so it is not serialized.
     */
    public transient ClassSerializerMap dynamicSerializers;

    /**
     * Copy constructor: keeps the accessor and the declared value type, uses Object.class when the
     * source has no handled type, and starts a fresh empty cache.
     */
    public JsonValueSerializer3(JsonValueSerializer3 source, Introspectable introspectable, TypeIdResolver typeSer, ObjectSerializer<?> serializer, boolean staticTyping) {
        super(source.handledType == null ? Object.class : source.handledType);
        this.accessor = source.accessor;
        this.valueType = source.valueType;
        this.typeSerializer = typeSer;
        this.valueSerializer = (ObjectSerializer<Object>) serializer;
        this.property = introspectable;
        this.staticTyping = staticTyping;
        this.dynamicSerializers = ClassSerializerMap.Empty.EMPTY;
    }

    /**
     * With no property and a serializer that may be null, staticTyping starts as true.
     */
    public JsonValueSerializer3(AnnotatedMemberBase accessor, TypeIdResolver typeSer, ObjectSerializer<?> serializer) {
        super(accessor.getType());
        this.accessor = accessor;
        this.valueType = accessor.getType();
        this.typeSerializer = typeSer;
        this.valueSerializer = (ObjectSerializer<Object>) serializer;
        this.property = null;
        this.staticTyping = true;
        this.dynamicSerializers = ClassSerializerMap.Empty.EMPTY;
    }

    public final JsonValueSerializer3 withResolvedSerializer(Introspectable introspectable, TypeIdResolver typeSer, ObjectSerializer<?> serializer, boolean staticTyping) {
        // Returns this when all four inputs are the same references, which avoids a new instance.
        if (this.property == introspectable && this.typeSerializer == typeSer && this.valueSerializer == serializer && this.staticTyping == staticTyping) {
            return this;
        }
        return new JsonValueSerializer3(this, introspectable, typeSer, serializer, staticTyping);
    }

    @Override
    public final ObjectSerializer<?> resolveForProperty(JsonWriter2 serializerProvider, Introspectable introspectable) throws JsonMappingException {
        JavaType type;
        TypeIdResolver typeSer = this.typeSerializer;
        if (typeSer != null) {
            // The type serializer is bound to the property before anything else.
            typeSer = typeSer.forProperty(introspectable);
        }
        TypeIdResolver resolvedTypeSer = typeSer;
        ObjectSerializer<Object> serializer = this.valueSerializer;
        boolean naturalType = false;
        if (serializer != null) {
            // A fixed serializer is contextualized for the property, and the current staticTyping
            // is kept.
            return withResolvedSerializer(introspectable, resolvedTypeSer, serializerProvider.contextualize(serializer, introspectable), this.staticTyping);
        }
        // Without static typing and with a non-final declared type, the runtime class decides
        // later, so only the property is recorded, and this is returned when the property is
        // unchanged.
        if (!serializerProvider.isEnabled(MappingFeature.USE_STATIC_TYPING) && !this.valueType.isFinal()) {
            return introspectable != this.property ? withResolvedSerializer(introspectable, resolvedTypeSer, serializer, this.staticTyping) : this;
        }
        // Otherwise a serializer is resolved up front from the declared value type.
        ObjectSerializer<Object> resolved = serializerProvider.findSerializerForType(this.valueType, introspectable);
        type = this.valueType;
        Class<?> cls = type.rawClass;
        // values of these types are written without extra type information
        if (!cls.isPrimitive()) {
            if (cls == String.class || cls == Integer.class || cls == Boolean.class || cls == Double.class) {
                naturalType = true;
            }
        } else if (cls == Integer.TYPE || cls == Boolean.TYPE || cls == Double.TYPE) {
            naturalType = true;
        }
        // staticTyping becomes true only for String, Integer, Boolean or Double (boxed or
        // primitive) whose resolved serializer ClassUtil.isStandardImpl accepts; a declared Long
        // always gives false.
        return withResolvedSerializer(introspectable, resolvedTypeSer, resolved, naturalType && ClassUtil.isStandardImpl(resolved));
    }

    @Override
    public final boolean isEmpty(JsonWriter2 serializerProvider, Object obj) {
        // A null accessor value counts as empty; otherwise the value's own serializer decides.
        Object value = this.accessor.getValue(obj);
        if (value == null) {
            return true;
        }
        ObjectSerializer<Object> serializer = this.valueSerializer;
        if (serializer == null) {
            try {
                serializer = serializerForClass(serializerProvider, value.getClass());
            } catch (JsonMappingException e) {
                // isEmpty declares no checked exceptions, so the lookup failure is rethrown as
                // RuntimeMappingException.
                throw new RuntimeMappingException(e);
            }
        }
        return serializer.isEmpty(serializerProvider, value);
    }

    @Override
    public final void serialize(Object obj, JsonGenerator gen, JsonWriter2 serializerProvider) throws IOException {
        Object value;
        try {
            value = this.accessor.getValue(obj);
        } catch (Exception e) {
            // The member name gets "()" appended, so an accessor named getId is reported as
            // "getId()".
            wrapAndThrow(serializerProvider, e, obj, this.accessor.getName() + "()");
            throw null;
        }
        if (value == null) {
            // A null accessed value is written as JSON null through the provider, not passed to
            // any value serializer.
            serializerProvider.writeNull(gen);
            return;
        }
        ObjectSerializer<Object> serializer = this.valueSerializer;
        if (serializer == null) {
            serializer = serializerForClass(serializerProvider, value.getClass());
        }
        TypeIdResolver typeSer = this.typeSerializer;
        // A type serializer set at construction or resolution makes the value carry type
        // information.
        if (typeSer != null) {
            serializer.serializeWithType(value, gen, serializerProvider, typeSer);
        } else {
            serializer.serialize(value, gen, serializerProvider);
        }
    }

    @Override
    public final void serializeWithType(Object obj, JsonGenerator gen, JsonWriter2 serializerProvider, TypeIdResolver typeSer) throws IOException {
        Object value;
        try {
            value = this.accessor.getValue(obj);
        } catch (Exception e) {
            wrapAndThrow(serializerProvider, e, obj, this.accessor.getName() + "()");
            throw null;
        }
        if (value == null) {
            serializerProvider.writeNull(gen);
            return;
        }
        ObjectSerializer<Object> serializer = this.valueSerializer;
        if (serializer == null) {
            serializer = serializerForClass(serializerProvider, value.getClass());
        } else if (this.staticTyping) {
            // The type id is computed for the owning object obj as VALUE_STRING, and the value is
            // then written plainly between the prefix and the suffix.
            TypeSerializationInfo info = typeSer.writeTypePrefix(gen, typeSer.typeId(obj, JsonToken2.VALUE_STRING));
            serializer.serialize(value, gen, serializerProvider);
            typeSer.writeTypeSuffix(gen, info);
            return;
        }
        // Otherwise the value serializer writes its own type information through a wrapper that
        // supplies obj as the owner.
        serializer.serializeWithType(value, gen, serializerProvider, new TypeSerializerWrapper(typeSer, obj));
    }

    @Override
    public final String toString() {
        return TextUtils2.newBuilder("(@JsonValue serializer for method ").append(this.accessor.getRawType()).append("#").append(this.accessor.getName()).append(")").toString();
    }

    /**
     * Looks up the cache first; on a miss it resolves a serializer and stores it in a new map with
     * that serializer added.
     */
    public final ObjectSerializer<Object> serializerForClass(JsonWriter2 serializerProvider, Class<?> cls) throws JsonMappingException {
        ObjectSerializer<Object> findSerializer = this.dynamicSerializers.findSerializer(cls);
        if (findSerializer == null) {
            if (this.valueType.hasGenericTypes()) {
                // With a generic declared type, the type is specialized to the runtime class, and
                // the serializer is cached under the specialized type's raw class.
                JavaType specialized = serializerProvider.specialize(this.valueType, cls);
                findSerializer = serializerProvider.findSerializerForType(specialized, this.property);
                ClassSerializerMap map = this.dynamicSerializers;
                Objects.requireNonNull(map);
                this.dynamicSerializers = map.withAddedSerializer(specialized.rawClass, findSerializer);
            } else {
                // A non-generic declared type is resolved and cached directly by the runtime
                // class.
                findSerializer = serializerProvider.findSerializerForClass(cls, this.property);
                this.dynamicSerializers = this.dynamicSerializers.withAddedSerializer(cls, findSerializer);
            }
        }
        return findSerializer;
    }

    /**
     * Delegates type-id writing while substituting the owning object into the type information.
     */
    public static final class TypeSerializerWrapper extends TypeIdResolver {

        public final TypeIdResolver delegate;

        public final Object owner;

        public TypeSerializerWrapper(TypeIdResolver delegate, Object owner) {
            this.delegate = delegate;
            this.owner = owner;
        }

        @Override
        public final TypeIdResolver forProperty(Introspectable introspectable) {
            // This wrapper is made only at write time and cannot be bound to a property.
            throw new UnsupportedOperationException();
        }

        @Override
        public final String getPropertyName() {
            return this.delegate.getPropertyName();
        }

        @Override
        public final TypeInfo.Inclusion getInclusion() {
            return this.delegate.getInclusion();
        }

        @Override
        public final TypeSerializationInfo writeTypePrefix(JsonGenerator gen, TypeSerializationInfo info) throws IOException {
            // Overwrites info.value with the owner before delegating, so the type id describes the
            // owning object.
            info.value = this.owner;
            return this.delegate.writeTypePrefix(gen, info);
        }

        @Override
        public final TypeSerializationInfo writeTypeSuffix(JsonGenerator gen, TypeSerializationInfo info) throws IOException {
            return this.delegate.writeTypeSuffix(gen, info);
        }
    }
}
