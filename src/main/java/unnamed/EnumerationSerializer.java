/*
 * Serializes a java.util.Enumeration to a JSON array for fastjson, draining it element by element.
 * Each element is written by the serializer fastjson picks for its runtime class. The serializer's
 * context is swapped for the duration, so nested references resolve relative to this array.
 */
package unnamed;
import com.alibaba.fastjson.serializer.SerializeWriter;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Enumeration;
import com.alibaba.fastjson.serializer.JSONSerializer;
import com.alibaba.fastjson.serializer.ObjectSerializer;
import com.alibaba.fastjson.serializer.SerialContext;
import com.alibaba.fastjson.serializer.SerializerFeature;

public final class EnumerationSerializer implements ObjectSerializer {
    public static EnumerationSerializer instance = new EnumerationSerializer();

    @Override
    public final void write(JSONSerializer jSONSerializer, Object obj, Object obj2, Type type, int i) throws IOException {
        Type type2;
        SerializeWriter jSONSerializerWriter = jSONSerializer.out;
        if (obj == null) {
            // A null enumeration writes either null or [], depending on whether
            // WriteNullListAsEmpty is enabled.
            jSONSerializerWriter.writeNull(SerializerFeature.WriteNullListAsEmpty);
            return;
        }
        int i2 = 0;
        boolean isEnabled = jSONSerializerWriter.isEnabled(SerializerFeature.WriteClassName);
        // The element type is passed on only when WriteClassName is on; for Enumeration<String>
        // the first type argument is String.
        if (isEnabled && (type instanceof ParameterizedType)) {
            type2 = ((ParameterizedType) type).getActualTypeArguments()[0];
        } else {
            type2 = null;
        }
        Enumeration<?> enumeration = (Enumeration) obj;
        SerialContext serialContext = jSONSerializer.getContext();
        jSONSerializer.setContext(serialContext, obj, obj2, 0);
        try {
            // 91, 44 and 93 are the character codes of '[', ',' and ']'; for the elements "a" and
            // null the output is ["a",null].
            jSONSerializerWriter.write(91);
            while (enumeration.hasMoreElements()) {
                Object nextElement = enumeration.nextElement();
                int i3 = i2 + 1;
                if (i2 != 0) {
                    jSONSerializerWriter.write(44);
                }
                if (nextElement == null) {
                    jSONSerializerWriter.writeNull();
                } else {
                    // The element's position, counted from 0, is passed as its field name.
                    jSONSerializer.getObjectWriter(nextElement.getClass()).write(jSONSerializer, nextElement, Integer.valueOf(i3 - 1), type2, 0);
                }
                i2 = i3;
            }
            jSONSerializerWriter.write(93);
        } finally {
            // Restored in finally, so an exception in an element writer does not leave this
            // enumeration as the current context.
            jSONSerializer.setContext(serialContext);
        }
    }
}
