package unnamed;

import java.io.IOException;
import java.lang.reflect.Type;

public final class ObjectArraySerializer implements cj1 {
    public final Class<?> elementType;
    public final cj1 elementWriter;

    public ObjectArraySerializer(Class<?> cls, cj1 elementWriter) {
        this.elementType = cls;
        this.elementWriter = elementWriter;
    }

    @Override // unnamed.cj1
    public final void b(SerializeContext serializeContext, Object object, Object fieldName, Type type, int features) throws IOException {
        cj1 itemWriter;
        JsonWriter2 objectWriter = serializeContext.out;
        // A null array goes through writeNull with WriteNullListAsEmpty, unlike the null elements
        // handled below.
        if (object == null) {
            objectWriter.writeNull(j42.WriteNullListAsEmpty);
            return;
        }
        Object[] array = (Object[]) object;
        int length = array.length;
        v32 parentContext = serializeContext.context;
        // Makes the array the parent context for element writers; the finally restores the
        // previous context even when an element throws.
        serializeContext.setContext(parentContext, object, fieldName);
        try {
            // Writes '[' (91); 44 and 93 below are ',' and ']'.
            objectWriter.write(91);
            for (int index = 0; index < length; index++) {
                if (index != 0) {
                    objectWriter.write(44);
                }
                Object item = array[index];
                if (item == null) {
                    // A null element becomes "" only when the feature is on and the array is a
                    // String[]; otherwise it is written as the literal null.
                    if (!objectWriter.isEnabled(j42.WriteNullStringAsEmpty) || !(object instanceof String[])) {
                        objectWriter.writeRaw("null");
                    } else {
                        objectWriter.writeString("");
                    }
                } else {
                    // Only an exact class match reuses elementWriter; subclasses look up their own
                    // writer. The index is passed as the field name.
                    if (item.getClass() == this.elementType) {
                        itemWriter = this.elementWriter;
                    } else {
                        itemWriter = serializeContext.getObjectWriter(item.getClass());
                    }
                    itemWriter.b(serializeContext, item, Integer.valueOf(index), null, 0);
                }
            }
            objectWriter.write(93);
        } finally {
            serializeContext.context = parentContext;
        }
    }
}
