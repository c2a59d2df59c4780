/*
 * Serializes one bean property through serializers switched to unwrapping mode with this writer's
 * NameMapper. A serializer comes from the assigned one, the per-class dynamic cache, or
 * resolveDynamicSerializer, which also fills that cache. renamed builds a copy whose mapper chains
 * the new mapper with this one and whose name is transformed by it.
 */
package unnamed;

import java.lang.reflect.Method;

public final class PropertyWriter extends BasePropertyWriter
{
    private static final long serialVersionUID = 1L;
    public final NameMapper typeResolver;
    
    public PropertyWriter(final PropertyWriter writer, final NameMapper typeResolver, final SerializedName name) {
        super(writer, name);
        this.typeResolver = typeResolver;
    }
    
    public PropertyWriter(final BasePropertyWriter writer, final NameMapper typeResolver) {
        super(writer, writer.name);
        this.typeResolver = typeResolver;
    }
    
    @Override
    public final ValueSerializer<Object> resolveDynamicSerializer(final SerializerCache cache, final Class<?> type, final SerializationContext context) throws SerializationException {
        final ValueType baseType = this.baseType;
        final ValueSerializer<Object> found;
        // With a declared base type the runtime class is specialized against it before lookup;
        // otherwise the class alone is used.
        if (baseType != null) {
            found = context.findSerializerForType(context.specializeType(baseType, type), this);
        }
        else {
            found = context.findSerializerForClass(type, this);
        }
        NameMapper mapper = this.typeResolver;
        // Unwrapping serializers chain their own name mapping after this property's.
        if (found.isUnwrapping() && found instanceof UnwrappingSerializer) {
            mapper = new NameMapper.Chained(mapper, ((UnwrappingSerializer)found).nameMapper);
        }
        final ValueSerializer<Object> unwrapped = found.unwrapping(mapper);
        // Caches the unwrapped serializer by runtime class so later values of that class skip
        // resolution.
        this.dynamicSerializers = this.dynamicSerializers.withSerializer(type, unwrapped);
        return unwrapped;
    }
    
    @Override
    public final void assignSerializer(ValueSerializer<Object> serializer) {
        // Same wrapping as resolveDynamicSerializer; a null serializer reaches the superclass
        // unchanged.
        if (serializer != null) {
            NameMapper mapper = this.typeResolver;
            if (serializer.isUnwrapping() && serializer instanceof UnwrappingSerializer) {
                mapper = new NameMapper.Chained(mapper, ((UnwrappingSerializer)serializer).nameMapper);
            }
            serializer = serializer.unwrapping(mapper);
        }
        super.assignSerializer(serializer);
    }
    
    @Override
    public final BasePropertyWriter renamed(final NameMapper mapper) {
        // For example, with a mapper turning "id" into "x_id", the copy writes the property as
        // "x_id".
        return new PropertyWriter(this, new NameMapper.Chained(mapper, this.typeResolver), new SerializedName(mapper.transform(this.name.value)));
    }
    
    @Override
    public final void serializeAsField(final Object bean, final OutputGenerator generator, final SerializationContext context) throws Exception {
        final Method getter = this.getter;
        Object value;
        // Reads through the getter when one is set, otherwise straight from the field.
        if (getter == null) {
            value = this.field.get(bean);
        }
        else {
            value = getter.invoke(bean, (Object[])null);
        }
        // Null values are skipped entirely, writing neither name nor value.
        if (value == null) {
            return;
        }
        ValueSerializer<Object> serializer = this.serializer;
        if (serializer == null) {
            final Class<?> valueClass = value.getClass();
            final SerializerCache cache = this.dynamicSerializers;
            serializer = cache.serializerFor(valueClass);
            if (serializer == null) {
                serializer = this.resolveDynamicSerializer(cache, valueClass, context);
            }
        }
        final Object suppressedValue = this.suppressedValue;
        // EMPTY_MARKER suppresses values the serializer reports as empty; any other non-null
        // suppressedValue suppresses values equal to it.
        if (suppressedValue != null) {
            if (BasePropertyWriter.EMPTY_MARKER == suppressedValue) {
                if (serializer.isEmpty(context, value)) {
                    return;
                }
            }
            else if (suppressedValue.equals(value)) {
                return;
            }
        }
        // A property holding its own bean goes through self-reference handling, which may end the
        // write here.
        if (value == bean && this.handleSelfReference(generator, context, serializer)) {
            return;
        }
        // The property name is written only for a serializer that is not unwrapping.
        if (!serializer.isUnwrapping()) {
            generator.writeFieldName(this.name);
        }
        final TypeInfoSerializer typeSerializer = this.typeSerializer;
        // With a type serializer, type information is written along with the value.
        if (typeSerializer == null) {
            serializer.serialize(value, generator, context);
        }
        else {
            serializer.serializeWithType(value, generator, context, typeSerializer);
        }
    }
}
