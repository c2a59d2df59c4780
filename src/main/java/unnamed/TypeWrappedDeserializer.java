/*
 * Jackson deserializer that binds a value deserializer to a fixed type deserializer so that plain
 * deserialize calls become polymorphic ones. deserialize(p, ctxt) forwards to the inner
 * deserializeWithType with the stored type deserializer. The update overload, null and absent
 * values, handled type, logical type and update support all go straight to the inner deserializer.
 * Calling deserializeWithType on the wrapper itself throws, because the type handling is already
 * bound.
 */
package unnamed;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.DeserializationConfig;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.jsontype.TypeDeserializer;
import com.fasterxml.jackson.databind.type.LogicalType;

import java.io.IOException;
import java.io.Serializable;

/**
 * Simple {@link JsonDeserializer} implementation that wraps a regular "untyped"
 * deserializer, and an actual type deserializer together: and when
 * called will delegate to latter after calling the underlying deserializer.
 */
public final class TypeWrappedDeserializer
    extends JsonDeserializer<Object>
    implements Serializable
{
    private static final long serialVersionUID = 1;
    public final TypeDeserializer _typeDeserializer;
    public final JsonDeserializer<Object> _deserializer;

    @SuppressWarnings("unchecked")
    public TypeWrappedDeserializer(TypeDeserializer typeDeser,
            JsonDeserializer<?> deser)
    {
        _typeDeserializer = typeDeser;
        // The unchecked cast lets the inner deserializer be called with Object values; its real
        // value type is not checked.
        _deserializer = (JsonDeserializer<Object>) deser;
    }

	@Override
	public final Object getAbsentValue(DeserializationContext ctxt)
			throws JsonMappingException {
		return _deserializer.getAbsentValue(ctxt);
	}

	@Override
	public final Object deserialize(JsonParser p, DeserializationContext ctxt) throws IOException {
		return _deserializer.deserializeWithType(p, ctxt, _typeDeserializer);
	}

	@Override
	public final Object deserialize(JsonParser p, DeserializationContext ctxt, Object obj) throws IOException {
		// Updating an existing object bypasses the type deserializer, so no type id is read on
		// this path.
		return _deserializer.deserialize(p, ctxt, obj);
	}

    @Override
    public final Object deserializeWithType(JsonParser p, DeserializationContext ctxt,
            TypeDeserializer typeDeserializer)
        throws IOException
    {
        /* In this case can not consider further delegation; and delegate type deserialization
         * which should occur at most once.
         */
        throw new IllegalStateException("Type-wrapped deserializer's deserializeWithType should never get called");
    }

	@Override
	public final Object getNullValue(DeserializationContext ctxt)
			throws JsonMappingException {
		return _deserializer.getNullValue(ctxt);
	}

	@Override
	public final Class<?> handledType() {
		return _deserializer.handledType();
	}

	@Override
	public final LogicalType logicalType() {
		return _deserializer.logicalType();
	}

	@Override
	public final Boolean supportsUpdate(DeserializationConfig config) {
		return _deserializer.supportsUpdate(config);
	}
}
