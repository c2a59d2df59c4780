package unnamed;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.BeanProperty;
import com.fasterxml.jackson.databind.DeserializationConfig;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JavaType;
import com.fasterxml.jackson.databind.JsonDeserializer;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.deser.ContextualDeserializer;
import com.fasterxml.jackson.databind.deser.ResolvableDeserializer;
import com.fasterxml.jackson.databind.deser.std.StdDeserializer;
import com.fasterxml.jackson.databind.jsontype.TypeDeserializer;
import com.fasterxml.jackson.databind.type.LogicalType;
import com.fasterxml.jackson.databind.util.ClassUtil;

import java.io.IOException;

/**
 * Deserializer that uses a {@link Converter} on a value produced by a delegate
 * deserializer: the delegate first deserializes the intermediate type, and the
 * converter then turns it into the actual result.
 */
public final class StdDelegatingDeserializer<T>
extends StdDeserializer<T>
    implements ContextualDeserializer, ResolvableDeserializer
{
    private static final long serialVersionUID = 1L;

    /**
     * Underlying converter to use for converting from delegate
     * type to actual result type.
     */
    public final Converter<Object,T> _converter;

    /**
     * Type of intermediate value, as recovered from converter type.
     */
    public final JavaType _delegateType;

    /**
     * Fully resolved delegate deserializer; possibly <code>null</code> if not known
     * to be resolved yet.
     */
    public final JsonDeserializer<Object> _delegateDeserializer;

    /*
    /**********************************************************
    /* Construction, initialization
    /**********************************************************
     */

    /**
     * Constructor for "weak" instance, which does not yet have
     * contextual {@link JsonDeserializer} with which to delegate calls, but that should be created
     * on-demand (in {@link #createContextual}).
     */
    public StdDelegatingDeserializer(Converter<?,T> converter)
    {
        // A weak instance has no delegate type yet, so Object.class is the handled type until
        // createContextual returns a resolved instance.
        super(Object.class);
        _converter = (Converter<Object, T>) converter;
        _delegateType = null;
        _delegateDeserializer = null;
    }

    /**
     * Constructor for resolved instances.
     */
    public  StdDelegatingDeserializer(Converter<Object,T> converter,
            JavaType delegateType, JsonDeserializer<?> delegateDeserializer)
    {
        super(delegateType);
        _converter = converter;
        _delegateType = delegateType;
        _delegateDeserializer = (JsonDeserializer<Object>) delegateDeserializer;
    }

    /**
     * Only a delegate that is already set is resolved; a weak instance is left unchanged here.
     */
    @Override
    public final void resolve(DeserializationContext ctxt) throws JsonMappingException
    {
        if ((_delegateDeserializer != null) && (_delegateDeserializer instanceof ResolvableDeserializer)) {
            ((ResolvableDeserializer)_delegateDeserializer).resolve(ctxt);
        }
    }

    @Override
    public final JsonDeserializer<?> createContextual(DeserializationContext ctxt, BeanProperty property)
            throws JsonMappingException
    {
        JsonDeserializer<Object> deser = _delegateDeserializer;
        JavaType delegateType;

        // First: if already passed, should be fully resolved:
        if (deser != null) {
            // If contextualizing gives back the same delegate, this instance is returned so an
            // identical copy is not allocated.
            JsonDeserializer<?> contextual = ctxt.handleSecondaryContextualization(deser, property, _delegateType);
            if (contextual == _delegateDeserializer) {
                return this;
            }
            ClassUtil.verifyMustOverride(StdDelegatingDeserializer.class, this, "withDelegate");
            return new StdDelegatingDeserializer<T>(_converter, _delegateType, contextual);
        }
        // Otherwise, need to locate deserializer to delegate to, for the converter's input type
        ctxt.getTypeFactory();
        // The converter's input type decides which deserializer is located, and its output becomes
        // the intermediate value.
        delegateType = _converter.getInputType();
        deser = ctxt.findContextualValueDeserializer(delegateType, property);
        ClassUtil.verifyMustOverride(StdDelegatingDeserializer.class, this, "withDelegate");
        return new StdDelegatingDeserializer<T>(_converter, delegateType, deser);
    }

    @Override
    public final LogicalType logicalType() {
        return _delegateDeserializer.logicalType();
    }

    @Override
    public final Boolean supportsUpdate(DeserializationConfig config) {
        return _delegateDeserializer.supportsUpdate(config);
    }

    /*
    /**********************************************************
    /* Deserialization
    /**********************************************************
     */

    @Override
    public final Object deserializeWithType(JsonParser p, DeserializationContext ctxt,
            TypeDeserializer typeDeserializer)
            throws IOException
    {
        // The type deserializer is not passed on; the delegate deserializes as usual
        Object intermediate = _delegateDeserializer.deserialize(p, ctxt);
        // A null intermediate skips the converter and yields null, so the converter is never
        // called with null.
        if (intermediate == null) {
            return null;
        }
        return _converter.convert(intermediate);
    }

    @Override
    public final T deserialize(JsonParser p, DeserializationContext ctxt)
            throws IOException
    {
        final Object delegateValue = _delegateDeserializer.deserialize(p, ctxt);
        // Null from the delegate is returned as is, without conversion.
        if (delegateValue == null) {
            return null;
        }
        return _converter.convert(delegateValue);
    }

    @Override
    public final T deserialize(JsonParser p, DeserializationContext ctxt, Object intoValue)
            throws IOException
    {
        // The value to update must be of the delegate type, so need to
        // check for type:
        Class<?> targetType = intoValue.getClass();
        // intoValue must be non-null and an instance of the delegate's raw class; otherwise
        // UnsupportedOperationException is thrown.
        if (!_delegateType.getRawClass().isAssignableFrom(targetType)) {
            throw new UnsupportedOperationException(String.format(LogFormatUtils.appendClassName(intoValue.getClass(),
                    TextUtils2.newBuilder("Cannot update object of type %s (using deserializer for type %s)")),
                    _delegateType));
        }
        // The converter is not applied on update: the delegate's result is cast straight to T.
        return (T) _delegateDeserializer.deserialize(p, ctxt, intoValue);
    }

    /*
    /**********************************************************
    /* Accessors
    /**********************************************************
     */

    @Override
    public final Class<?> handledType() { return _delegateDeserializer.handledType(); }
}
