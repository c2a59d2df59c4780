/*
 * Converts Java collections to and from JSON arrays, working as both an element serializer and a
 * deserializer. write emits "[", then each element in iteration order, with Integer and Long
 * written directly and all other types handed to the serializer found for their class. deserialize
 * picks a concrete collection from the declared target type and lets the parser fill it. The
 * serializer's context is saved before pushContext and restored in a finally block.
 */
package unnamed;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.AbstractCollection;
import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumSet;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.Queue;
import java.util.TreeSet;

public final class CollectionCodec implements ObjectSerializer, JsonDeserializer {
    /**
     * Shared instance with no fields of its own.
     */
    public static final CollectionCodec INSTANCE = new CollectionCodec();

    @Override // unnamed.ObjectSerializer
    public void write(JsonSerializer jsonSerializer, Object object, Object fieldName, Type fieldType, int features) throws IOException {
        JsonSerializerWriter jsonSerializerWriter = jsonSerializer.out;
        if (object == null) {
            // A null collection is handed to writeNullListAsEmpty together with the
            // WriteNullListAsEmpty feature, and nothing else is written.
            jsonSerializerWriter.writeNullListAsEmpty(SerializerFeature.WriteNullListAsEmpty);
            return;
        }
        // The element type is only worked out when WriteClassName is on, either on the writer or
        // in the features; otherwise element writers receive null.
        Type collectionType = (jsonSerializerWriter.isEnabled(SerializerFeature.WriteClassName) || SerializerFeature.isEnabled(features, SerializerFeature.WriteClassName)) ? TypeUtils2.toCollectionType(fieldType) : null;
        Collection<?> collection = (Collection) object;
        SerialContext serialContext = jsonSerializer.context;
        int index = 0;
        jsonSerializer.pushContext(serialContext, object, fieldName);
        if (jsonSerializerWriter.isEnabled(SerializerFeature.WriteClassName)) {
            // isAssignableFrom also matches subclasses, so a LinkedHashSet is written with "Set".
            // TreeSet is matched only by its exact class.
            if (HashSet.class.isAssignableFrom(collection.getClass())) {
                jsonSerializerWriter.writeString("Set");
            } else if (TreeSet.class == collection.getClass()) {
                jsonSerializerWriter.writeString("TreeSet");
            }
        }
        try {
            jsonSerializerWriter.write('[');
            for (Object item : collection) {
                // Example: the first element has index 0, so no comma is written and fieldName 0
                // is passed; the second element is preceded by a comma.
                int nextIndex = index + 1;
                if (index != 0) {
                    jsonSerializerWriter.write(',');
                }
                if (item == null) {
                    jsonSerializerWriter.writeNull();
                } else {
                    Class<?> cls = item.getClass();
                    if (cls == Integer.class) {
                        jsonSerializerWriter.writeInt(((Integer) item).intValue());
                    } else if (cls == Long.class) {
                        jsonSerializerWriter.writeLong(((Long) item).longValue());
                        // With WriteClassName, a Long is followed by 'L', so 5L is written as 5L
                        // rather than 5.
                        if (jsonSerializerWriter.isEnabled(SerializerFeature.WriteClassName)) {
                            jsonSerializerWriter.write('L');
                        }
                    } else {
                        ObjectSerializer objectWriter = jsonSerializer.getObjectWriter(cls);
                        // writeBean is chosen only when WriteClassName is in this call's features;
                        // a writer-level setting alone falls through to write.
                        if (SerializerFeature.isEnabled(features, SerializerFeature.WriteClassName) && (objectWriter instanceof BeanObjectSerializer)) {
                            ((BeanObjectSerializer) objectWriter).writeBean(jsonSerializer, item, nextIndex - 1, collectionType, features);
                        } else {
                            objectWriter.write(jsonSerializer, item, nextIndex - 1, collectionType, features);
                        }
                    }
                }
                index = nextIndex;
            }
            jsonSerializerWriter.write(']');
        } finally {
            // Runs even if an element writer throws, which undoes the context pushed before the
            // loop.
            jsonSerializer.context = serialContext;
        }
    }

    @Override // unnamed.JsonDeserializer
    public <T> T deserialize(DefaultJsonParser defaultJsonParser, Type type, Object fieldName) {
        Collection collection;
        // When the current token is 8, the lexer is advanced with 16 and null is returned without
        // building a collection.
        if (defaultJsonParser.lexer.token() == 8) {
            defaultJsonParser.lexer.nextToken(16);
            return null;
        }
        if (type == JsonArray.class) {
            JsonArray jsonArray = new JsonArray();
            defaultJsonParser.parseArray(jsonArray, null);
            return (T) jsonArray;
        }
        Class<?> rawClass = TypeUtils2.getRawClass(type);
        // These two types must be handled before the HashSet test, or
        // Collection.isAssignableFrom(HashSet) would yield a set. Checks run in order, so Set maps
        // to HashSet, SortedSet to TreeSet and List to ArrayList.
        if (rawClass == AbstractCollection.class || rawClass == Collection.class) {
            collection = new ArrayList();
        } else if (rawClass.isAssignableFrom(HashSet.class)) {
            collection = new HashSet();
        } else if (rawClass.isAssignableFrom(LinkedHashSet.class)) {
            collection = new LinkedHashSet();
        } else if (rawClass.isAssignableFrom(TreeSet.class)) {
            collection = new TreeSet();
        } else if (rawClass.isAssignableFrom(ArrayList.class)) {
            collection = new ArrayList();
        } else if (rawClass.isAssignableFrom(EnumSet.class)) {
            // The element class of the EnumSet comes from the first generic argument when the type
            // is parameterized.
            collection = type instanceof ParameterizedType ? EnumSet.noneOf((Class) ((ParameterizedType) type).getActualTypeArguments()[0]) : EnumSet.noneOf((Class) Object.class);
        } else if (rawClass.isAssignableFrom(Queue.class) || (TypeUtils2.defaultCollectionClass != null && rawClass.isAssignableFrom(TypeUtils2.defaultCollectionClass))) {
            collection = new LinkedList();
        } else {
            // Other concrete types are created with their no-argument constructor, and a failure
            // is rethrown with the class name in the message.
            try {
                collection = (Collection) rawClass.newInstance();
            } catch (Exception e) {
                throw new ClobReadException(LogFormatUtils.appendClassName(rawClass, TextUtils2.newBuilder("create instance error, class ")));
            }
        }
        // The parser fills the chosen collection, using the element type derived from the declared
        // type.
        defaultJsonParser.parseArray(TypeUtils2.toCollectionType(type), collection, fieldName);
        return (T) collection;
    }

    @Override
    public int getPriority() {
        return 14;
    }
}
