/*
 * fastjson serializer that writes any non-null value as the JSON string of its toString(), and
 * writes null as JSON null.
 */
package unnamed;

import java.io.IOException;
import java.lang.reflect.Type;
import com.alibaba.fastjson.serializer.ObjectSerializer;
import com.alibaba.fastjson.serializer.JSONSerializer;
import com.alibaba.fastjson.serializer.SerializeWriter;

public final class ToStringSerializer3 implements ObjectSerializer {
    public static final ToStringSerializer3 instance = new ToStringSerializer3();

    @Override
    public final void write(JSONSerializer serializer, Object obj, Object fieldName, Type fieldType, int features) throws IOException {
        SerializeWriter out = serializer.out;
        if (obj == null) {
            out.writeNull();
        } else {
            // For example, the number 42 is written as "42", in quotes.
            out.writeString(obj.toString());
        }
    }
}
