/*
 * fastjson serializer that writes an Object[] as a JSON array, element by element. Elements whose
 * exact class is the configured element type reuse the given serializer; the rest get one looked
 * up by runtime class. A context for the array is pushed around the loop and the parent is
 * restored in finally, even when an element fails.
 */
package unnamed;

import com.alibaba.fastjson.serializer.JSONSerializer;
import com.alibaba.fastjson.serializer.ObjectSerializer;
import com.alibaba.fastjson.serializer.SerializeWriter;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.alibaba.fastjson.serializer.SerialContext;

import java.io.IOException;
import java.lang.reflect.Type;

public final class ObjectArraySerializer implements ObjectSerializer {
    public final Class<?> elementType;
    public final ObjectSerializer elementWriter;

    public ObjectArraySerializer(Class<?> cls, ObjectSerializer elementWriter) {
        this.elementType = cls;
        this.elementWriter = elementWriter;
    }

    @Override // com.alibaba.fastjson.serializer.ObjectSerializer
    public final void write(JSONSerializer serializeContext, Object object, Object fieldName, Type type, int features) throws IOException {
        ObjectSerializer itemWriter;
        SerializeWriter objectWriter = serializeContext.out;
        if (object == null) {
            // A null array goes to writeNull with the list-as-empty feature and nothing else is
            // written.
            objectWriter.writeNull(SerializerFeature.WriteNullListAsEmpty);
            return;
        }
        Object[] array = (Object[]) object;
        int length = array.length;
        SerialContext parentContext = serializeContext.getContext();
        serializeContext.setContext(parentContext, object, fieldName, 0);
        try {
            // 91, 44 and 93 are the character codes of '[', ',' and ']'.
            objectWriter.write(91);
            for (int index = 0; index < length; index++) {
                if (index != 0) {
                    objectWriter.write(44);
                }
                Object item = array[index];
                if (item == null) {
                    // A null element becomes an empty string only when WriteNullStringAsEmpty is
                    // on and the array is a String[]; a null in an Object[] writes null either
                    // way.
                    if (!objectWriter.isEnabled(SerializerFeature.WriteNullStringAsEmpty) || !(object instanceof String[])) {
                        objectWriter.write("null");
                    } else {
                        objectWriter.writeString("");
                    }
                } else {
                    // Matching is exact, so subclasses of the element type go through the lookup.
                    if (item.getClass() == this.elementType) {
                        itemWriter = this.elementWriter;
                    } else {
                        itemWriter = serializeContext.getObjectWriter(item.getClass());
                    }
                    // The index is passed as the field name, with no declared type and no extra
                    // features.
                    itemWriter.write(serializeContext, item, Integer.valueOf(index), null, 0);
                }
            }
            objectWriter.write(93);
        } finally {
            serializeContext.setContext(parentContext);
        }
    }
}
