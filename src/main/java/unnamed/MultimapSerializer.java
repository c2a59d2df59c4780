/*
 * Fastjson codec for Guava multimaps. On write, a Multimap is serialized as its asMap() view, so
 * every key maps to the collection of its values. On read, a JSON object becomes an
 * ArrayListMultimap whose values are spread under their keys. The single shared instance can be
 * registered both as serializer and as deserializer.
 */
package unnamed;

import com.alibaba.fastjson.parser.DefaultJSONParser;
import com.alibaba.fastjson.parser.deserializer.ObjectDeserializer;
import com.alibaba.fastjson.serializer.JSONSerializer;
import com.alibaba.fastjson.serializer.ObjectSerializer;
import com.alibaba.fastjson.serializer.SerializeWriter;

import com.google.common.collect.ArrayListMultimap;
import com.google.common.collect.Multimap;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * Writes Guava multimaps as maps and reads maps back into
 * {@link ArrayListMultimap} instances.
 */
public final class MultimapSerializer
    implements ObjectSerializer,
        ObjectDeserializer
{
    public static MultimapSerializer instance = new MultimapSerializer();

    @Override
    public final void write(JSONSerializer serializer, Object value, Object fieldName, Type type, int fieldFeatures)
            throws IOException {
        SerializeWriter out = serializer.out;
        // Values that are not a Multimap produce no output at all.
        if (value instanceof Multimap) {
            serializer.write(((Multimap<?, ?>) value).asMap());
        }
    }

    @Override
    public final int getFastMatchToken() {
        return 0;
    }

    @SuppressWarnings({ "unchecked" })
    @Override
    public final <T> T deserialze(final DefaultJSONParser parser, final Type type, final Object fieldName) {
        // A generic target such as ArrayListMultimap<String, Integer> is reduced to its raw class,
        // so type arguments do not block the match.
        Type t = (type instanceof ParameterizedType) ? ((ParameterizedType) type).getRawType() : type;
        if (t == ArrayListMultimap.class) {
            ArrayListMultimap<String, Object> result = ArrayListMultimap.create();
            for (Map.Entry<String, Object> entry : parser.parseObject().entrySet()) {
                Object value = entry.getValue();
                // Collection values are added one element at a time: {"a":[1,2]} becomes key a
                // with values 1 and 2. Scalar values are added once: {"b":3} gives key b with
                // value 3.
                if (value instanceof Collection<?>) {
                    result.putAll(entry.getKey(), (List<Object>) value);
                } else {
                    result.put(entry.getKey(), value);
                }
            }
            return (T) result;
        }
        // Any target type other than ArrayListMultimap yields null, and the input is left unread.
        return null;
    }
}
