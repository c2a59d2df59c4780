/*
 * Jackson deserializer for an enum built by a factory method, with the route chosen from its
 * fields. If a delegate deserializer is set, it reads a value that is passed to the factory. If
 * the deserializer is not properties-based, the input is skipped and a zero-argument factory is
 * called. If creator properties are set, a properties-based creator collects named fields from a
 * JSON object. Any other input is read as text and passed to the factory. createContextual
 * attaches a delegate by returning a copy, and the PropertyBasedCreator is built on the first
 * object read and cached in a transient field.
 */
package unnamed;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JsonDeserializer;
import com.fasterxml.jackson.databind.MapperFeature;
import com.fasterxml.jackson.databind.util.ClassUtil;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.core.JsonToken;
import com.fasterxml.jackson.databind.BeanProperty;
import com.fasterxml.jackson.databind.DeserializationConfig;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JavaType;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.deser.ContextualDeserializer;
import com.fasterxml.jackson.databind.deser.SettableBeanProperty;
import com.fasterxml.jackson.databind.deser.ValueInstantiator;
import com.fasterxml.jackson.databind.deser.impl.PropertyBasedCreator;
import com.fasterxml.jackson.databind.deser.impl.PropertyValueBuffer;
import com.fasterxml.jackson.databind.deser.std.StdDeserializer;
import com.fasterxml.jackson.databind.introspect.AnnotatedMethod;
import com.fasterxml.jackson.databind.jsontype.TypeDeserializer;
import com.fasterxml.jackson.databind.type.LogicalType;

import java.io.IOException;

public final class EnumDeserializer extends StdDeserializer<Object> implements ContextualDeserializer {

    private static final long serialVersionUID = 1L;
    public transient PropertyBasedCreator propertyBasedCreator;
    public final ValueInstantiator beanDesc;

    public final SettableBeanProperty[] creatorProps;
    public final AnnotatedMethod factoryMethod;
    /**
     * True only for the constructor taking creator properties; false makes deserialize call the
     * factory with no arguments.
     */
    public final boolean isPropertyBased;
    public final JsonDeserializer<?> delegateDeserializer;
    /**
     * Null when the factory parameter is String or CharSequence, so no delegate is resolved and
     * the text route applies.
     */
    public final JavaType valueType;

    @Override
    public final Object deserialize(JsonParser parser, DeserializationContext ctxt) throws IOException {
        JsonDeserializer<?> delegate = delegateDeserializer;
        Object value;
        if (delegate != null) {
            value = delegate.deserialize(parser, ctxt);
        } else {
            if (!isPropertyBased) {
                // The input is skipped so the parser ends past this value, even though the
                // zero-argument factory ignores it.
                parser.skipChildren();
                try {
                    return factoryMethod.getAnnotated().invoke(null);
                } catch (Exception e) {
                    Throwable throwable = ClassUtil.getRootCause(e);
                    ClassUtil.throwIfIOE(throwable);
                    ctxt.handleInstantiationProblem(_valueClass, null, throwable);
                    throw null; 
                }
            }
            // With creator properties the input must be a JSON object; otherwise an input mismatch
            // is reported, naming the factory and the actual token.
            if (creatorProps != null) {
                if (!parser.isExpectedStartObjectToken()) {
                    JavaType targetType = getValueType(ctxt);
                    ctxt.reportInputMismatch(targetType, "Input mismatch reading Enum %s: properties-based `@JsonCreator` (%s) expects JSON Object (JsonToken.START_OBJECT), got JsonToken.%s", ClassUtil.getTypeDescription(targetType), factoryMethod, parser.currentToken());
                    throw null; 
                }
                PropertyBasedCreator creator = propertyBasedCreator;
                if (creator == null) {
                    creator = PropertyBasedCreator.construct(ctxt, beanDesc, creatorProps, ctxt.isEnabled(MapperFeature.ACCEPT_CASE_INSENSITIVE_PROPERTIES));
                    propertyBasedCreator = creator;
                }
                // Moves from START_OBJECT to the first FIELD_NAME. For an empty object it moves to
                // END_OBJECT, which skips the loop and builds from an empty buffer.
                parser.nextToken();
                PropertyBasedCreator creator2 = propertyBasedCreator;
                PropertyValueBuffer buffer = creator2.startBuilding(parser, ctxt, null);
                for (JsonToken token = parser.currentToken(); token == JsonToken.FIELD_NAME; token = parser.nextToken()) {
                    String propName = parser.currentName();
                    parser.nextToken();
                    SettableBeanProperty prop = creator2.findCreatorProperty(propName);
                    // A name consumed by readIdProperty is dropped unless it is also a creator
                    // property, and an unknown non-id name has its value skipped.
                    if (!buffer.readIdProperty(propName) || prop != null) {
                        if (prop != null) {
                            Object val;
                            try {
                                val = prop.deserialize(parser, ctxt);
                            } catch (Exception e2) {
                                Class<?> enumClass = _valueClass;
                                String propName2 = prop.getName();
                                // Errors are rethrown as they are. An IOException is rethrown
                                // unless wrapping is on and it is a JsonProcessingException, and
                                // any other RuntimeException is rethrown when wrapping is off.
                                // Everything else is wrapped with the enum class and property
                                // name; for example, a checked exception is always wrapped. A null
                                // context counts as wrapping enabled.
                                Throwable throwable2 = ClassUtil.getRootCause(e2);
                                ClassUtil.throwIfError(throwable2);
                                boolean wrap = ctxt == null || ctxt.isEnabled(DeserializationFeature.WRAP_EXCEPTIONS);
                                if (throwable2 instanceof IOException) {
                                    if (!wrap || !(throwable2 instanceof JsonProcessingException)) {
                                        throw (IOException) throwable2;
                                    }
                                } else if (!wrap) {
                                    ClassUtil.throwIfRTE(throwable2);
                                }
                                throw JsonMappingException.wrapWithPath(throwable2, enumClass, propName2);
                            }
                            buffer.assignParameter(prop, val);
                        } else {
                            parser.skipChildren();
                        }
                    }
                }
                return creator2.build(ctxt, buffer);
            }
            // Properties-based without creator properties: a scalar or a missing token is read as
            // text, while an array or object is skipped and replaced by an empty string.
            JsonToken currToken = parser.currentToken();
            if (currToken == null || currToken.isScalarValue()) {
                value = parser.getValueAsString();
            } else {
                parser.skipChildren();
                value = ""; 
            }
        }
        try {
            return factoryMethod.getAnnotated().invoke(_valueClass, value);
        } catch (Exception e3) {
            Throwable rootCause = ClassUtil.getRootCause(e3);
            ClassUtil.throwIfIOE(rootCause);
            // With READ_UNKNOWN_ENUM_VALUES_AS_NULL on, a factory that rejects the value with
            // IllegalArgumentException yields null instead of an error.
            if (rootCause instanceof IllegalArgumentException && ctxt.isEnabled(DeserializationFeature.READ_UNKNOWN_ENUM_VALUES_AS_NULL)) {
                return null;
            }
            ctxt.handleInstantiationProblem(_valueClass, null, rootCause);
            throw null; 
        }
    }

    /**
     * Copy used by createContextual that keeps every field but takes the new delegate. The cached
     * creator is not copied and is built again on first use.
     */
    public EnumDeserializer(EnumDeserializer src, JsonDeserializer<?> delegate) {
        super(src._valueClass);
        this.valueType = src.valueType;
        this.factoryMethod = src.factoryMethod;
        this.isPropertyBased = src.isPropertyBased;
        this.beanDesc = src.beanDesc;
        this.creatorProps = src.creatorProps;
        this.delegateDeserializer = delegate;
    }

    public EnumDeserializer(Class<?> cls, AnnotatedMethod factory) {
        super(cls);
        this.factoryMethod = factory;
        this.isPropertyBased = false;
        this.valueType = null;
        this.delegateDeserializer = null;
        this.beanDesc = null;
        this.creatorProps = null;
    }

    /**
     * Properties-based form. With null props, a factory taking int keeps int as the value type, so
     * createContextual attaches an int deserializer; a String parameter leaves the value type
     * null.
     */
    public EnumDeserializer(Class<?> cls, AnnotatedMethod factory, JavaType delegateType, ValueInstantiator delegateDesc, SettableBeanProperty[] props) {
        super(cls);
        this.factoryMethod = factory;
        this.isPropertyBased = true;
        this.valueType = (delegateType.hasRawClass(String.class) || delegateType.hasRawClass(CharSequence.class)) ? null : delegateType;
        this.delegateDeserializer = null;
        this.beanDesc = delegateDesc;
        this.creatorProps = props;
    }

    @Override
    public final JsonDeserializer<?> createContextual(DeserializationContext ctxt, BeanProperty property) throws JsonMappingException {
        // A delegate is resolved only when none is set, the value type is non-null and there are
        // no creator properties; otherwise this instance is returned unchanged.
        JsonDeserializer<?> delegate = delegateDeserializer;
        if (delegate == null) {
            JavaType type = valueType;
            if (type != null && creatorProps == null) {
                return new EnumDeserializer(this, ctxt.findContextualValueDeserializer(type, property));
            }
        }
        return this;
    }

    @Override
    public final Object deserializeWithType(JsonParser parser, DeserializationContext ctxt, TypeDeserializer typeDeserializer) throws IOException {
        JsonDeserializer<?> delegate = delegateDeserializer;
        // Without a delegate the type information is not consulted and the value is read directly;
        // with one, the type deserializer reads the typed value.
        if (delegate == null) {
            return deserialize(parser, ctxt);
        }
        return typeDeserializer.deserializeTypedFromAny(parser, ctxt);
    }

    @Override
    public final boolean isCachable() {
        return true;
    }

    @Override
    public final LogicalType logicalType() {
        return LogicalType.Enum;
    }

    @Override
    public final ValueInstantiator getValueInstantiator() {
        // Null for instances built by the zero-argument-factory constructor.
        return beanDesc;
    }

    @Override
    public final Boolean supportsUpdate(DeserializationConfig ctxt) {
        return Boolean.FALSE;
    }

}
