package unnamed;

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
    implements cj1,
        pi1
{
    public static MultimapSerializer instance = new MultimapSerializer();

    @Override
    public final void b(uw0 serializer, Object value, Object fieldName, Type type, int fieldFeatures)
            throws IOException {
        e42 out = serializer.j;
        if (value instanceof Multimap) {
            serializer.t(((Multimap<?, ?>) value).asMap());
        }
    }

    @Override
    public final int d() {
        return 0;
    }

    @SuppressWarnings({ "unchecked" })
    @Override
    public final <T> T c(final pw parser, final Type type, final Object fieldName) {
        Type t = (type instanceof ParameterizedType) ? ((ParameterizedType) type).getRawType() : type;
        if (t == ArrayListMultimap.class) {
            ArrayListMultimap<String, Object> result = ArrayListMultimap.create();
            for (Map.Entry<String, Object> entry : parser.z().entrySet()) {
                Object value = entry.getValue();
                // Collection values add each element under the key. Any other value is added as a
                // single entry.
                if (value instanceof Collection<?>) {
                    result.putAll(entry.getKey(), (List<Object>) value);
                } else {
                    result.put(entry.getKey(), value);
                }
            }
            return (T) result;
        }
        return null;
    }
}
