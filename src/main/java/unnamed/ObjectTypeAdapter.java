package unnamed;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.ToNumberPolicy;
import com.google.gson.ToNumberStrategy;
import com.google.gson.internal.LinkedTreeMap;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;
import java.util.Map;

/**
 * The default type adapter for types that are declared {@code Object}.
 *
 * <p>
 * When parsing JSON into a {@code Object} field (or array element), Java classes are used for
 * primitives, collections, and objects:
 * <ul>
 *   <li>Class {@code String} for JSON {@code string} values
 *   <li>Class {@code Boolean} for JSON {@code boolean} values
 *   <li>The value read by the configured {@code NumberReader} for JSON {@code number} values
 *   <li>{@code List<Object>} for JSON {@code array} values
 *   <li>{@code OrderedMap<String, Object>} for JSON {@code object} values
 *   <li>{@code null} for JSON {@code null} values
 * </ul>
 */
public final class ObjectTypeAdapter extends TypeAdapter<Object> {

    public final Gson gson;
    public final ToNumberStrategy toNumberStrategy;

    public ObjectTypeAdapter(Gson gson, ToNumberStrategy toNumberStrategy) {
        this.gson = gson;
        this.toNumberStrategy = toNumberStrategy;
    }

    /**
     * The shared factory builds adapters that use the DOUBLE number policy.
     */
    public static final ObjectTypeAdapterFactory OBJECT_FACTORY = new ObjectTypeAdapterFactory(ToNumberPolicy.DOUBLE);

    @Override
    public Object read(JsonReader in) throws IOException {
        JsonToken token = in.peek();

        // A top-level primitive returns at once; only a container enters the loop.
        Object current = readContainer(in, token);
        if (current == null) {
            return readPrimitive(in, token);
        }

        Deque<Object> stack = new ArrayDeque<>();

        while (true) {
            while (in.hasNext()) {
                String name = null;
                // Name is only used for JSON object members
                if (current instanceof Map) {
                    // For object members the name has to be consumed before the value can be
                    // peeked.
                    name = in.nextName();
                }

                token = in.peek();
                final Object value = readContainer(in, token);
                final boolean isContainer = value != null;

                Object newValue;
                if (isContainer) {
                    newValue = value;
                } else {
                    newValue = readPrimitive(in, token);
                }

                if (current instanceof List) {
                    @SuppressWarnings("unchecked")
                    List<Object> list = (List<Object>) current;
                    list.add(newValue);
                } else { // Map
                    @SuppressWarnings("unchecked")
                    Map<String, Object> map = (Map<String, Object>) current;
                    map.put(name, newValue);
                }

                // The new container is already attached to its parent, so descending fills it in
                // place. The parent resumes after the child closes.
                if (isContainer) {
                    stack.addLast(current);
                    current = newValue;
                }
            }

            // End current container
            if (current instanceof List) {
                in.endArray();
            } else { // Map
                in.endObject();
            }

            // An empty stack means the outermost container has just closed. For [[1]] the inner
            // list closes first, and then the outer list is returned.
            if (stack.isEmpty()) {
                return current;
            } else {
                current = stack.removeLast();
            }
        }
    }

    public final Object readPrimitive(JsonReader in, JsonToken token) throws IOException {
        switch (token) {
            case STRING:
                return in.nextString();
            case NUMBER:
                return toNumberStrategy.readNumber(in);
            case BOOLEAN:
                return in.nextBoolean();
            case NULL:
                in.nextNull();
                return null;
            default:
                // When read(JsonReader) is started, peek() is either the beginning of an array or an
                // object. This occurs because read(JsonReader) determines the end of containers by checking
                // if hasNext() returns false. This happens when the current token is either a '}' or a ']'.
                // The current token cannot be one of these tokens as the methods checks if hasNext() returns
                // true right after reading a value from an array or an object
                throw new IllegalStateException("Unexpected token: " + token);
        }
    }

    public final Object readContainer(JsonReader in, JsonToken token) throws IOException {
        switch (token) {
            case BEGIN_ARRAY:
                in.beginArray();
                return new ArrayList<Object>();
            case BEGIN_OBJECT:
                in.beginObject();
                return new LinkedTreeMap<String, Object>();
            default:
                return null;
        }
    }

    @Override
    public void write(JsonWriter out, Object value) throws IOException {
        if (value == null) {
            out.nullValue();
            return;
        }

        // Invoke the adapter of the runtime type by calling getClass() instead of just passing `Object`
        // as the type to Gson#getAdapter(TypeToken)
        Gson gon2 = gson;
        Class<?> type = value.getClass();
        TypeAdapter typeAdapter = gon2.getAdapter(TypeToken.get(type));
        // The runtime type also maps to this adapter, for example a plain new Object(). Writing {}
        // here avoids endless recursion into this method.
        if (typeAdapter instanceof ObjectTypeAdapter) {
            out.beginObject();
            out.endObject();
            return;
        }

        typeAdapter.write(out, value);
    }
}
