/*
 * Builds serializers for property values and map keys, and holds two static lookup tables of
 * standard serializers keyed by class name. The static block fills valueSerializers with ready
 * instances and serializerClasses with classes still to be instantiated. These cover strings,
 * boxed and primitive numbers, booleans, dates and several JDK types. createPropertySerializer
 * combines findSerializerFromAnnotation with createTransform. resolveValue chooses a key
 * serializer in a fixed order and may recurse through a key property. Every method reads its
 * settings from the provider or config passed in.
 */
package unnamed;

import java.io.File;
import java.io.Serializable;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.net.URI;
import java.net.URL;
import java.util.Calendar;
import java.util.Collection;
import java.util.Currency;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;
import java.util.regex.Pattern;

public abstract class AbstractSerializerBase extends AnnotationHolder implements Serializable {
    /**
     * Maps a class name to a shared serializer instance; both "int" and "java.lang.Integer" have
     * entries, for example.
     */
    public static final HashMap<String, ValueSerializer<?>> valueSerializers;
    /**
     * Maps a class name to a serializer class, for types registered by class rather than by
     * instance, such as the atomics, File and Class.
     */
    public static final HashMap<String, Class<? extends ValueSerializer<?>>> serializerClasses;
    public final EmptyArrays sharedCache = new EmptyArrays();

    static {
        // Both tables are built in locals and assigned to the static fields only at the end of the
        // block.
        HashMap serializerClassMap = new HashMap<>();
        HashMap serializerMap = new HashMap<>();
        serializerMap.put(String.class.getName(), new StringSerializer());
        ToStringSerializer toStringSerializer = ToStringSerializer.INSTANCE;
        serializerMap.put(StringBuffer.class.getName(), toStringSerializer);
        serializerMap.put(StringBuilder.class.getName(), toStringSerializer);
        serializerMap.put(Character.class.getName(), toStringSerializer);
        // Primitive classes have names such as "char" and "int", so each wrapper and its primitive
        // need separate entries, sharing one serializer or holding two equal ones.
        serializerMap.put(Character.TYPE.getName(), toStringSerializer);
        serializerMap.put(Integer.class.getName(), new IntegerSerializer(Integer.class));
        Class<Integer> intClass = Integer.TYPE;
        serializerMap.put(intClass.getName(), new IntegerSerializer(intClass));
        serializerMap.put(Long.class.getName(), new LongSerializer(Long.class));
        Class<Long> longClass = Long.TYPE;
        serializerMap.put(longClass.getName(), new LongSerializer(longClass));
        String byteName = Byte.class.getName();
        ByteSerializer byteSerializer = ByteSerializer.INSTANCE;
        serializerMap.put(byteName, byteSerializer);
        serializerMap.put(Byte.TYPE.getName(), byteSerializer);
        String shortName = Short.class.getName();
        ShortSerializer shortSerializer = ShortSerializer.INSTANCE;
        serializerMap.put(shortName, shortSerializer);
        serializerMap.put(Short.TYPE.getName(), shortSerializer);
        serializerMap.put(Double.class.getName(), new DoubleSerializer(Double.class));
        serializerMap.put(Double.TYPE.getName(), new DoubleSerializer(Double.TYPE));
        String floatName = Float.class.getName();
        FloatSerializer floatSerializer = FloatSerializer.INSTANCE;
        serializerMap.put(floatName, floatSerializer);
        serializerMap.put(Float.TYPE.getName(), floatSerializer);
        // The primitive and boxed boolean entries get different constructor flags: true for
        // boolean and false for Boolean.
        serializerMap.put(Boolean.TYPE.getName(), new BooleanSerializer(true));
        serializerMap.put(Boolean.class.getName(), new BooleanSerializer(false));
        serializerMap.put(BigInteger.class.getName(), new NumberSerializer(BigInteger.class));
        serializerMap.put(BigDecimal.class.getName(), new NumberSerializer(BigDecimal.class));
        serializerMap.put(Calendar.class.getName(), CalendarSerializer.instance);
        serializerMap.put(Date.class.getName(), DateSerializer.INSTANCE);
        // Each value in typeMap is either a serializer instance or a serializer class; the loop
        // below files it under the key's class name in whichever table matches.
        HashMap typeMap = new HashMap<>();
        typeMap.put(URL.class, new ToStringSerializer(URL.class));
        typeMap.put(URI.class, new ToStringSerializer(URI.class));
        typeMap.put(Currency.class, new ToStringSerializer(Currency.class));
        typeMap.put(UUID.class, new UUIDSerializer());
        typeMap.put(Pattern.class, new ToStringSerializer(Pattern.class));
        typeMap.put(Locale.class, new ToStringSerializer(Locale.class));
        typeMap.put(AtomicBoolean.class, AtomicBooleanSerializer.class);
        typeMap.put(AtomicInteger.class, AtomicIntegerSerializer.class);
        typeMap.put(AtomicLong.class, AtomicLongSerializer.class);
        typeMap.put(File.class, FileSerializer.class);
        typeMap.put(Class.class, ClassSerializer.class);
        Class<Void> voidClass = Void.class;
        VoidSerializer voidSerializer = VoidSerializer.INSTANCE;
        typeMap.put(voidClass, voidSerializer);
        typeMap.put(Void.TYPE, voidSerializer);
        for (Map.Entry entry : (Set<Map.Entry>) typeMap.entrySet()) {
            Object value = entry.getValue();
            if (value instanceof ValueSerializer) {
                serializerMap.put(((Class) entry.getKey()).getName(), (ValueSerializer) value);
            } else {
                Class serializerClass = (Class) value;
                serializerClassMap.put(((Class) entry.getKey()).getName(), serializerClass);
            }
        }
        // JsonNodeSerializer's own class name is mapped to the ObjectSerializer class in the class
        // table.
        serializerClassMap.put(JsonNodeSerializer.class.getName(), ObjectSerializer.class);
        valueSerializers = serializerMap;
        serializerClasses = serializerClassMap;
    }

    /**
     * Returns the bean's format value from the annotation introspector, and registers both rawType
     * and type.rawClass with the config on the way.
     */
    public final JsonFormat.FormatValue resolveTypeId(SerializerProvider provider, BeanDescription beanDesc, TypeDescriptor type, Class<?> rawType) throws JsonMappingException {
        ConfigView config = provider.config;
        JsonFormat.FormatValue formatValue = beanDesc.findFormat(config.introspector.annotationIntrospector);
        config.registerType(rawType);
        config.registerType(type.rawClass);
        return formatValue;
    }

    /**
     * Types implementing JsonSerializable get NullSerializer.INSTANCE. Otherwise the bean's member
     * is required, and null is returned without one. An annotated serializer is preferred over the
     * declared type's valueSerializer. The declared type's typeSerializer is preferred over one
     * from createTransform. Both go into an AccessorValueSerializer.
     */
    public final ValueSerializer<?> createPropertySerializer(SerializerProvider provider, TypeDescriptor type, BeanDescription beanDesc) throws JsonMappingException {
        if (JsonSerializable.class.isAssignableFrom(type.rawClass)) {
            return NullSerializer.INSTANCE;
        }
        AnnotatedMemberBase member = beanDesc.getMember();
        if (member != null) {
            // Access is fixed only when the config allows overriding access modifiers; the feature
            // flag decides whether public members are also forced accessible.
            if (provider.config.canOverrideAccessModifiers()) {
                ClassUtil.checkAndFixAccess(member.getMember(), provider.isEnabled(MapperFeature.OVERRIDE_PUBLIC_ACCESS_MODIFIERS));
            }
            TypeDescriptor declaredType = member.getType();
            ValueSerializer<Object> annotatedSerializer = findSerializerFromAnnotation(provider, member);
            ValueSerializer valueSerializer = annotatedSerializer == null ? (ValueSerializer) declaredType.valueSerializer : annotatedSerializer;
            TypeIdResolver typeSerializer = (TypeIdResolver) declaredType.typeSerializer;
            TypeIdResolver typeIdResolver = typeSerializer == null ? createTransform(provider.config, declaredType) : typeSerializer;
            return new AccessorValueSerializer(member, typeIdResolver, valueSerializer);
        }
        return null;
    }

    /**
     * Returns null when no serializer is declared, and a declared converter is then ignored. When
     * both are declared, the serializer is wrapped in a ConvertingSerializer built from the
     * converter and its output type.
     */
    public final ValueSerializer<Object> findSerializerFromAnnotation(SerializerProvider provider, AnnotationHolder annotated) throws JsonMappingException {
        Object serializerDef = provider.getIntrospector().findSerializerObject(annotated);
        Converter converter = null;
        if (serializerDef == null) {
            return null;
        }
        ValueSerializer<Object> serializer = provider.serializerInstance(annotated, serializerDef);
        Object converterDef = provider.getIntrospector().findConverterObject(annotated);
        if (converterDef != null) {
            converter = provider.converterInstance(converterDef);
        }
        if (converter != null) {
            provider.flush();
            TypeDescriptor outputType = converter.getOutputType();
            serializer = new ConvertingSerializer(converter, outputType, serializer);
        }
        return serializer;
    }

    /**
     * A class-level typing mode other than DEFAULT_TYPING decides on its own: STATIC gives true
     * and any other mode gives false. With no mode, the USE_STATIC_TYPING feature decides.
     */
    public final boolean useStaticTyping(SerializationConfig config, BeanDescription beanDesc) {
        TypingInfo.TypingMode typingMode = config.getAnnotationIntrospector().findTypingMode(((BeanDescriptionImpl) beanDesc).annotatedClass);
        if (typingMode != null && typingMode != TypingInfo.TypingMode.DEFAULT_TYPING) {
            return typingMode == TypingInfo.TypingMode.STATIC;
        }
        return config.isEnabled(MapperFeature.USE_STATIC_TYPING);
    }

    /**
     * Order: first a key serializer declared on the class, then the serializer passed in, returned
     * as is. Next comes a standard key serializer chosen by raw class, then one wrapping an as-key
     * property or the bean's member. Last come enum handling and a generic StdKeySerializer with
     * code 8.
     */
    @Override
    public final ValueSerializer<Object> resolveValue(SerializerProvider provider, TypeDescriptor type, ValueSerializer<Object> serializer) throws JsonMappingException {
        SerializationConfig config = provider.config;
        BeanDescription beanDesc = config.getBeanDescription(type);
        Objects.requireNonNull(sharedCache);
        BeanDescriptionImpl descImpl = (BeanDescriptionImpl) beanDesc;
        AnnotatedClass annotatedClass = descImpl.annotatedClass;
        Object keySerializerDef = provider.getIntrospector().findKeySerializerObject(annotatedClass);
        ValueSerializer keySerializer;
        if (keySerializerDef != null) {
            keySerializer = provider.serializerInstance(annotatedClass, keySerializerDef);
        } else {
            keySerializer = null;
        }
        if (keySerializer == null) {
            if (serializer == null) {
                Class rawClass = type.rawClass;
                StdKeySerializers.KeySerializer stringKeySerializer = StdKeySerializers.STRING_KEY_SERIALIZER;
                // A null or Object raw class gets the default key serializer; String gets the
                // shared string key serializer.
                if (rawClass == null || rawClass == Object.class) {
                    keySerializer = new StdKeySerializers.DefaultKeySerializer();
                } else if (rawClass == String.class) {
                    keySerializer = StdKeySerializers.STRING_KEY_SERIALIZER;
                } else {
                    // Primitives are boxed first, so int takes the Integer branch and yields
                    // StdKeySerializer(5, Integer.class). Date and Calendar match subclasses
                    // through isAssignableFrom, so GregorianCalendar gets code 2.
                    if (rawClass.isPrimitive()) {
                        rawClass = ClassUtil.wrapperType(rawClass);
                    }
                    if (rawClass == Integer.class) {
                        keySerializer = new StdKeySerializers.StdKeySerializer(5, rawClass);
                    } else if (rawClass == Long.class) {
                        keySerializer = new StdKeySerializers.StdKeySerializer(6, rawClass);
                    } else if (rawClass.isPrimitive() || Number.class.isAssignableFrom(rawClass)) {
                        keySerializer = new StdKeySerializers.StdKeySerializer(8, rawClass);
                    } else if (rawClass == Class.class) {
                        keySerializer = new StdKeySerializers.StdKeySerializer(3, rawClass);
                    } else if (Date.class.isAssignableFrom(rawClass)) {
                        keySerializer = new StdKeySerializers.StdKeySerializer(1, rawClass);
                    } else if (Calendar.class.isAssignableFrom(rawClass)) {
                        keySerializer = new StdKeySerializers.StdKeySerializer(2, rawClass);
                    } else if (rawClass == UUID.class) {
                        keySerializer = new StdKeySerializers.StdKeySerializer(8, rawClass);
                    } else if (rawClass == byte[].class) {
                        keySerializer = new StdKeySerializers.StdKeySerializer(7, rawClass);
                    } else {
                        keySerializer = null;
                    }
                }
                if (keySerializer == null) {
                    PropertyCollector propertyCollector = descImpl.propertyCollector;
                    AnnotatedMemberBase keyMember;
                    if (propertyCollector != null) {
                        // Properties are collected the first time they are needed.
                        if (!propertyCollector.initialized) {
                            propertyCollector.collectProperties();
                        }
                        LinkedList<AnnotatedMemberBase> keyProperties = propertyCollector.keyProperties;
                        if (keyProperties != null) {
                            // More than one as-key property is reported as an error rather than
                            // resolved by picking one.
                            if (keyProperties.size() > 1) {
                                propertyCollector.reportError("Multiple 'as-key' properties defined (%s vs %s)", propertyCollector.keyProperties.get(0), propertyCollector.keyProperties.get(1));
                                throw null;
                            }
                            keyMember = propertyCollector.keyProperties.get(0);
                        } else {
                            keyMember = null;
                        }
                    } else {
                        keyMember = null;
                    }
                    // Without an as-key property, the bean description's own member is tried.
                    if (keyMember == null) {
                        keyMember = beanDesc.getMember();
                    }
                    if (keyMember != null) {
                        // Recurses on the member's type; serializer is still null here, so the
                        // recursion walks the same lookup order. The result becomes the delegate
                        // of an AccessorValueSerializer that has no type resolver.
                        ValueSerializer<Object> delegate = resolveValue(provider, keyMember.getType(), serializer);
                        if (config.canOverrideAccessModifiers()) {
                            ClassUtil.checkAndFixAccess(keyMember.getMember(), config.isEnabled(MapperFeature.OVERRIDE_PUBLIC_ACCESS_MODIFIERS));
                        }
                        serializer = new AccessorValueSerializer(keyMember, null, delegate);
                    } else {
                        Class<?> rawClass2 = type.rawClass;
                        if (rawClass2 != null) {
                            // The Enum class itself gets the default key serializer; concrete enum
                            // types get an EnumKeySerializer built from their value metadata.
                            if (rawClass2 == Enum.class) {
                                serializer = new StdKeySerializers.DefaultKeySerializer();
                                Objects.requireNonNull(sharedCache);
                                return serializer;
                            }
                            if (ClassUtil.isEnumType(rawClass2)) {
                                EnumValueMetadata enumValues = EnumValueMetadata.fromEnumType(config, (Class) rawClass2);
                                serializer = new StdKeySerializers.EnumKeySerializer(rawClass2, enumValues);
                                Objects.requireNonNull(sharedCache);
                                return serializer;
                            }
                        }
                        // Any other class falls back to code 8, the same code used above for
                        // numbers and UUID.
                        serializer = new StdKeySerializers.StdKeySerializer(8, rawClass2);
                    }
                } else {
                    serializer = keySerializer;
                }
            }
        } else {
            serializer = keySerializer;
        }
        Objects.requireNonNull(sharedCache);
        return serializer;
    }

    /**
     * Uses the serializer factory that the annotation introspector finds for the type, along with
     * the annotations collected through the config's sharedCache. Without one, it uses the
     * config's default factory with a null collection. It returns null when neither factory
     * exists.
     */
    @Override
    public final TypeIdResolver createTransform(SerializationConfig config, TypeDescriptor type) {
        BeanDescriptionImpl descImpl = (BeanDescriptionImpl) config.introspect(type.rawClass);
        AnnotatedClass annotatedClass = descImpl.annotatedClass;
        SerializerFactory builder = config.getAnnotationIntrospector().findSerializerForType(config, annotatedClass, type);
        Collection collection;
        if (builder == null) {
            builder = config.factoryConfig.defaultFactory;
            collection = null;
        } else {
            collection = config.sharedCache.collectAnnotations(config, annotatedClass);
        }
        if (builder == null) {
            return null;
        }
        return builder.createSerializer(config, type, collection);
    }
}
