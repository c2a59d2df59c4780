/*
 * A single fastjson hook that writes one value, given its name, type and feature bits.
 */
package unnamed;

import java.io.IOException;
import java.lang.reflect.Type;

import com.alibaba.fastjson.serializer.JSONSerializer;

public interface ValueWriter
{
    void write(JSONSerializer context, Object value, Object name, Type type, int features) throws IOException;
}
