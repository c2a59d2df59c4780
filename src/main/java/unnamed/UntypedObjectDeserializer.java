/*
 * Jackson deserializer that turns arbitrary JSON into LinkedHashMap, ArrayList or Object[] and
 * scalar values for targets typed as Object. deserialize switches on the parser's current token
 * id: scalars are returned directly, while Objects and Arrays go to deserializeContainer, which
 * walks the nesting with a chain of ParsingBuffer objects instead of recursion. The three-argument
 * deserialize merges JSON into an existing Map or Collection, recursing per property. When
 * DUPLICATE_PROPERTIES is reported, object buffers collect repeated keys into Lists. Number types
 * follow the context's integer-coercion and BigDecimal features.
 */
package unnamed;

import com.fasterxml.jackson.core.StreamReadCapability;
import com.fasterxml.jackson.databind.DeserializationConfig;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.annotation.JacksonStdImpl;
import com.fasterxml.jackson.databind.jsontype.TypeDeserializer;
import com.fasterxml.jackson.databind.type.LogicalType;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.deser.std.StdDeserializer;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * Binds JSON content of any kind into Maps, Lists (or Object arrays) and scalar values.
 */
@JacksonStdImpl
public final class UntypedObjectDeserializer
    extends StdDeserializer<Object>
{
    private static final long serialVersionUID = 1L;

    /**
     * Shared zero-length array, returned for every empty JSON array when
     * USE_JAVA_ARRAY_FOR_JSON_ARRAY is on, and also used as the toArray template.
     */
    public final static Object[] NO_OBJECTS = new Object[0];

    /**
     * Shared default instance with _simple false, so merging into existing values is active.
     */
    public final static UntypedObjectDeserializer instance = new UntypedObjectDeserializer();

    /**
     * When true, merge requests ignore the existing value and supportsUpdate reports FALSE.
     */
    public final boolean _simple;

    public UntypedObjectDeserializer() {
        super(Object.class);
        _simple = false;
    }

    public UntypedObjectDeserializer(boolean simple) {
        super(Object.class);
        _simple = simple;
    }

    /**
     * Returning null leaves the update decision open for the non-simple variant, which does merge.
     */
    @Override
    public final Boolean supportsUpdate(DeserializationConfig config) { return _simple ? Boolean.FALSE : null; }

    @Override
    public final LogicalType logicalType() {
        return LogicalType.Untyped;
    }

    /**
     * Determines the kind of content from the current token id and builds the matching value.
     */
    @Override
    public final Object deserialize(JsonParser p, DeserializationContext ctxt) throws IOException
    {
        // Token ids follow the library's numbering: besides the commented ones, 6 is a string, 9
        // true, 10 false, 11 null and 12 an embedded object.
        switch (p.currentTokenId()) {
        case 1: { // start of an Object
            // When enabled, a key repeated in this Object yields a List of its values instead of
            // the last value winning.
            boolean allowDuplicates = ctxt.isEnabled(StreamReadCapability.DUPLICATE_PROPERTIES);
            return deserializeContainer(p, ctxt, new ParsingBuffer(null, allowDuplicates));
        }
        case 2: // end of an empty Object
            // A new empty map sized 2, since there is nothing to put into it.
            return new LinkedHashMap<>(2);
        case 3: // start of an Array
            return deserializeContainer(p, ctxt, new ParsingBuffer(null));
        // The START_OBJECT is already consumed and the parser is on the first property name;
        // p.nextFieldName() yields each following name and null at the end.
        case 5: { // property name: read the remaining properties of the Object
            boolean allowDuplicates = ctxt.isEnabled(StreamReadCapability.DUPLICATE_PROPERTIES);
            ParsingBuffer buf = new ParsingBuffer(null, allowDuplicates);
            // Starts from the name that is already current; nextFieldName returns null at
            // END_OBJECT, which ends the loop.
            for (String key = p.currentName(); key != null; key = p.nextFieldName()) {
                JsonToken token = p.nextToken();
                // A null token at the end of input becomes NOT_AVAILABLE, whose id reaches the
                // unexpected-token path instead of causing a NullPointerException.
                if (token == null) {
                    token = JsonToken.NOT_AVAILABLE;
                }
                int id = token.id();
                Object value;
                if (id == 1) {
                    // A nested container is read with a fresh root buffer; deserializeContainer
                    // returns the finished value without touching buf, and putProperty stores it.
                    value = deserializeContainer(p, ctxt, new ParsingBuffer(buf, buf.allowDuplicates));
                } else if (id == 2) {
                    break;
                } else if (id == 3) {
                    value = deserializeContainer(p, ctxt, new ParsingBuffer(buf));
                } else {
                    value = _deserializeScalar(p, ctxt, token.id());
                }
                buf.putProperty(key, value);
            }
            return buf.build();
        }
        case 6:
            return p.getText();
        case 7: // integral number
            // The integer coercion features let _coerceIntegral choose the numeric type instead of
            // the parser's natural one.
            if (ctxt.hasSomeOfFeatures(StdDeserializer.F_MASK_INT_COERCIONS)) {
                return _coerceIntegral(p, ctxt);
            }
            return p.getNumberValue();
        case 8: // floating-point number
            if (ctxt.isEnabled(DeserializationFeature.USE_BIG_DECIMAL_FOR_FLOATS)) {
                return p.getDecimalValue();
            }
            return p.getNumberValue();
        case 9:
            return Boolean.TRUE;
        case 10:
            return Boolean.FALSE;
        case 11:
            return null;
        case 12:
            return p.getEmbeddedObject();
        default:
            ctxt.handleUnexpectedToken(getValueType(ctxt), p);
            throw null;
        }
    }

    /**
     * Variant that merges the content into {@code intoValue} where it is a Map or a Collection.
     */
    @SuppressWarnings("incomplete-switch")
    @Override
    public final Object deserialize(JsonParser p, DeserializationContext ctxt, Object intoValue)
        throws IOException
    {
        // Simple mode never merges: the existing value is discarded.
        if (_simple) {
            return deserialize(p, ctxt);
        }
        String key;

        switch (p.currentTokenId()) {
        case 1: // start of an Object
            // Steps past START_OBJECT; an empty Object leaves intoValue unchanged, otherwise the
            // parser is now on the first property name for the map merge below.
            if (p.nextToken() == JsonToken.END_OBJECT) { // empty Object, leave as is
                return intoValue;
            }
            break;

        case 5: // property name
            break;

        case 3: // start of an Array
            // An empty array leaves intoValue unchanged rather than clearing it.
            if (p.nextToken() == JsonToken.END_ARRAY) {
                return intoValue; // empty array, leave as-is
            }
            // can we find a Collection we could use, at least?
            if (!(intoValue instanceof Collection<?>)) {
                return deserialize(p, ctxt);
            }
            Collection<Object> result = (Collection<Object>) intoValue;
            // Elements are appended after what the Collection already holds, e.g. existing [1] and
            // JSON [2,3] give [1,2,3]. The parser is already on the first element, so the do-while
            // reads it before advancing.
            do {
                result.add(deserialize(p, ctxt));
            } while (p.nextToken() != JsonToken.END_ARRAY);
            return result;

        case 2:
        // Standing on an end token means there is nothing to merge.
        case 4:
            return intoValue;
        default:
            return deserialize(p, ctxt);
        }

        // A non-Map target is replaced by a new map: the parser is on a property name, so
        // deserialize collects the remaining properties.
        if (!(intoValue instanceof Map)) {
            // not a map, cannot do much
            return deserialize(p, ctxt);
        }
        Map<String,Object> result = (Map<String,Object>) intoValue;
        key = p.currentName();
        do {
            // Moves from the property name to its value.
            p.nextToken();
            Object old = result.get(key);
            Object newValue;

            // A non-null existing value is merged into recursively, so existing {"a":{"x":1}} with
            // JSON {"a":{"y":2}} leaves a holding {"x":1,"y":2}; a scalar such as "b":2 replaces
            // the old value.
            if (old != null) {
                newValue = deserialize(p, ctxt, old);
            } else {
                newValue = deserialize(p, ctxt);
            }
            // A put happens only when merging returned a different object; a container merged in
            // place leaves the entry as it is.
            if (newValue != old) {
                result.put(key, newValue);
            }
        } while ((key = p.nextFieldName()) != null);
        return result;
    }

    @SuppressWarnings("incomplete-switch")
    @Override
    public final Object deserializeWithType(JsonParser p, DeserializationContext ctxt,
            TypeDeserializer typeDeserializer)
        throws IOException
    {
        // Objects, Arrays and property names go to the type deserializer
        switch (p.currentTokenId()) {
        case 1:
        case 3:
        case 5:
            return typeDeserializer.deserializeTypedFromAny(p, ctxt);
        }
        // Scalars are read without the typeDeserializer, so no type information is applied to
        // them.
        return _deserializeScalar(p, ctxt, p.currentTokenId());
    }

    /**
     * Reads nested Objects and Arrays without recursion, starting with {@code root}
     * and returning the finished root value.
     */
    public final Object deserializeContainer(JsonParser p,
            DeserializationContext ctxt, ParsingBuffer root)
        throws IOException
    {
        // These features are read once per call instead of once per token.
        final boolean coerceInts = ctxt.hasSomeOfFeatures(StdDeserializer.F_MASK_INT_COERCIONS);
        final boolean useJavaArray = ctxt.isEnabled(DeserializationFeature.USE_JAVA_ARRAY_FOR_JSON_ARRAY);
        // buf is the innermost open container; each buffer's parent links back toward root, so the
        // chain acts as the stack.
        ParsingBuffer buf = root;

        outerLoop:
        while (true) {
            ParsingBuffer parent;
            if (buf.isObject) {
                while (true) {
                    // null marks the END_OBJECT of the current Object.
                    String key = p.nextFieldName();
                    if (key == null) {
                        break;
                    }
                    JsonToken token = p.nextToken();
                    if (token == null) {
                        token = JsonToken.NOT_AVAILABLE;
                    }
                    int id = token.id();
                    // For a nested Object, the key waits in pendingKey on the current buffer until
                    // the child finishes, and the child takes the current buffer's duplicate
                    // setting.
                    if (id == 1) {
                        // nested Object: stays in Object mode
                        buf.pendingKey = key;
                        buf = new ParsingBuffer(buf, buf.allowDuplicates);
                        continue;
                    }
                    // A nested Array restarts outerLoop so that the array branch handles the new
                    // buffer.
                    if (id == 3) {
                        // nested Array: switch to Array mode
                        buf.pendingKey = key;
                        buf = new ParsingBuffer(buf);
                        continue outerLoop;
                    }
                    Object value;
                    switch (id) {
                    case 6:
                        value = p.getText();
                        break;
                    case 7:
                        if (coerceInts) {
                            value = _coerceIntegral(p, ctxt);
                            break;
                        }
                        value = p.getNumberValue();
                        break;
                    case 8:
                        if (ctxt.isEnabled(DeserializationFeature.USE_BIG_DECIMAL_FOR_FLOATS)) {
                            value = p.getDecimalValue();
                            break;
                        }
                        value = p.getNumberValue();
                        break;
                    case 9:
                        value = Boolean.TRUE;
                        break;
                    case 10:
                        value = Boolean.FALSE;
                        break;
                    case 11:
                        value = null;
                        break;
                    case 12:
                        value = p.getEmbeddedObject();
                        break;
                    default:
                        ctxt.handleUnexpectedToken(getValueType(ctxt), p);
                        throw null;
                    }
                    buf.putProperty(key, value);
                }
                // end of the current Object
                if (buf == root) {
                    return buf.build();
                }
                LinkedHashMap<String, Object> map = buf.map;
                // An Object that received no properties still produces an empty map.
                if (map == null) {
                    map = new LinkedHashMap<>();
                } else {
                    buf.map = null;
                }
                parent = buf.parent;
                // An array parent takes the map as its next element and its loop resumes; an
                // Object parent stores it under the parked key, and the pop to that parent follows
                // the branch.
                if (!parent.isObject) {
                    parent.addElement(map);
                    buf = buf.parent;
                    continue;
                }
                parent.putPendingValue(map);
            } else {
                arrayLoop:
                while (true) {
                    JsonToken token = p.nextToken();
                    if (token == null) {
                        token = JsonToken.NOT_AVAILABLE;
                    }
                    Object value;
                    switch (token.id()) {
                    case 1:
                        // An Object or Array inside an array pushes a child buffer and restarts
                        // outerLoop, so the matching branch runs.
                        buf = new ParsingBuffer(buf, buf.allowDuplicates);
                        continue outerLoop;
                    case 3:
                        buf = new ParsingBuffer(buf);
                        continue outerLoop;
                    case 4: { // end of the current Array
                        // The root array is returned as an ArrayList, or as an Object[] with
                        // USE_JAVA_ARRAY_FOR_JSON_ARRAY; an empty one becomes NO_OBJECTS or a new
                        // ArrayList sized 2.
                        if (buf == root) {
                            ArrayList<Object> list = buf.list;
                            Object array = list;
                            if (array == null) {
                                if (useJavaArray) {
                                    array = NO_OBJECTS;
                                } else {
                                    array = new ArrayList<>(2);
                                }
                            } else if (useJavaArray) {
                                array = list.toArray(NO_OBJECTS);
                            }
                            return array;
                        }
                        ArrayList<Object> list = buf.list;
                        Object array = list;
                        if (array == null) {
                            if (useJavaArray) {
                                array = NO_OBJECTS;
                            } else {
                                array = new ArrayList<>(2);
                            }
                        } else {
                            if (useJavaArray) {
                                array = list.toArray(NO_OBJECTS);
                            }
                            buf.list = null;
                        }
                        parent = buf.parent;
                        // An Object parent stores the array under its parked key and the outer
                        // loop pops to it; an array parent appends it and reading continues there.
                        if (parent.isObject) {
                            parent.putPendingValue(array);
                            break arrayLoop;
                        }
                        parent.addElement(array);
                        buf = buf.parent;
                        continue outerLoop;
                    }
                    case 6:
                        value = p.getText();
                        break;
                    case 7:
                        if (coerceInts) {
                            value = _coerceIntegral(p, ctxt);
                            break;
                        }
                        value = p.getNumberValue();
                        break;
                    case 8:
                        if (ctxt.isEnabled(DeserializationFeature.USE_BIG_DECIMAL_FOR_FLOATS)) {
                            value = p.getDecimalValue();
                            break;
                        }
                        value = p.getNumberValue();
                        break;
                    case 9:
                        value = Boolean.TRUE;
                        break;
                    case 10:
                        value = Boolean.FALSE;
                        break;
                    case 11:
                        value = null;
                        break;
                    case 12:
                        value = p.getEmbeddedObject();
                        break;
                    default:
                        ctxt.handleUnexpectedToken(getValueType(ctxt), p);
                        throw null;
                    }
                    // Scalars in an array are appended in the order they were read.
                    buf.addElement(value);
                }
            }
            // Pops back to the parent after a finished container was stored under the parent's
            // pending key.
            buf = parent;
        }
    }

    /**
     * Maps one scalar token id to its value; used by the property-name path and by
     * deserializeWithType.
     */
    public final Object _deserializeScalar(JsonParser p, DeserializationContext ctxt, int tokenId)
        throws IOException
    {
        switch (tokenId) {
        case 6:
            return p.getText();
        case 7:
            if (ctxt.hasSomeOfFeatures(StdDeserializer.F_MASK_INT_COERCIONS)) {
                return _coerceIntegral(p, ctxt);
            }
            return p.getNumberValue();
        case 8:
            if (ctxt.isEnabled(DeserializationFeature.USE_BIG_DECIMAL_FOR_FLOATS)) {
                return p.getDecimalValue();
            }
            return p.getNumberValue();
        case 9:
            return Boolean.TRUE;
        case 10:
            return Boolean.FALSE;
        case 11:
            return null;
        case 12:
            return p.getEmbeddedObject();
        default:
            ctxt.handleUnexpectedToken(getValueType(ctxt), p);
            throw null;
        }
    }

    /**
     * Keeps track of one Object or Array being built while reading nested content.
     */
	public static final class ParsingBuffer {
		/**
		 * Null for a root buffer; deserializeContainer never reads it for the root.
		 */
		public final ParsingBuffer parent;
		/**
		 * list and map are created only when the first value arrives, so both stay null for an
		 * empty container.
		 */
		public ArrayList<Object> list;
		public LinkedHashMap<String, Object> map;

		// Pending property key for map
		public String pendingKey;
		// true while building an Object, false for an Array
		public boolean isObject;
		public boolean allowDuplicates;

		public ParsingBuffer(ParsingBuffer parent, boolean allowDuplicates) {
			this.parent = parent;
			isObject = true;
			this.allowDuplicates = allowDuplicates;
		}

		public ParsingBuffer(ParsingBuffer parent) {
			this.parent = parent;
			isObject = false;
			allowDuplicates = false;
		}

		// Repeated keys collect their values into a List
		public final void putValue(String key, Object value) {
			if (map == null) {
				map = new LinkedHashMap<>();
				map.put(key, value);
				return;
			}
			// For {"k":1,"k":2,"k":3}, the second put finds 1 and stores [1,2]; the third finds
			// that List and appends 3. A previous value of null keeps the new value as it is.
			Object prev = map.put(key, value);
			if (prev != null) {
				if (prev instanceof List<?>) {
					List<Object> values = (List<Object>) prev;
					values.add(value);
					map.put(key, values);
				} else {
					ArrayList<Object> values = new ArrayList<>();
					values.add(prev);
					values.add(value);
					map.put(key, values);
				}
			}
		}

		public final void addElement(Object value) {
			if (list == null) {
				list = new ArrayList<>();
			}
			list.add(value);
		}

		/**
		 * Returns an empty map sized 2 when nothing was put.
		 */
		public final Object build() {
			return map == null ? new LinkedHashMap<>(2) : map;
		}

		public final ParsingBuffer putPendingValue(Object value) {
			String key = pendingKey;
			// The Object branch must have parked a key; if none is pending, this throws
			// NullPointerException.
			Objects.requireNonNull(key);
			// Cleared so that the next nested container needs a key of its own.
			pendingKey = null;
			if (this.allowDuplicates) {
				putValue(key, value);
				return this;
			}
			if (map == null) {
				map = new LinkedHashMap<>();
			}
			map.put(key, value);
			return this;
		}

		public final void putProperty(String key, Object value) {
			// Without duplicates, a repeated key simply overwrites, so the last value wins.
			if (this.allowDuplicates) {
				putValue(key, value);
				return;
			}
			if (map == null) {
				map = new LinkedHashMap<>();
			}
			map.put(key, value);
		}
	}
}
