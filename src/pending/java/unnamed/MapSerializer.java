/*
 * Writes a Map as a JSON object through a SerializeContext and its writer. writeMap may reorder
 * the map into a TreeMap and writes a back-reference for an object the context already holds. It
 * may write a class-name entry, then runs each entry through the context's and this serializer's
 * field filters, check filters, name handlers and value handlers before writing key and value.
 * Value serializers come from the context and are reused while consecutive values share a class.
 * write calls writeMap with z false, so braces are written; z true writes only the entries.
 */
package unnamed;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;

public final class MapSerializer extends BaseObjectSerializer
        implements ObjectSerializer {
    public static MapSerializer INSTANCE = new MapSerializer();
    /**
     * Any of these writer features makes non-string keys be written as strings, as does
     * WriteNonStringKeyAsString in the call's features.
     */
    public static final int FEATURES
            = SerializerFeature.of(new SerializerFeature[]{
            SerializerFeature.BrowserCompatible,
            SerializerFeature.WriteNonStringKeyAsString,
            SerializerFeature.BrowserSecure
    });

    /**
     * i holds per-call feature bits that are checked next to the writer's own; z true leaves out
     * the surrounding braces.
     */
    public final void writeMap(SerializeContext serializeContext, Object obj, Object obj2, Type type, int i, boolean z) throws IOException {
        JsonSerializerWriter jsonSerializerWriter = serializeContext.writer;
        if (obj == null) {
            jsonSerializerWriter.writeNull();
            return;
        }
        Class<?> cls2 = null;
        Map map3 = (Map) obj;
        int i2 = SerializerFeature.MapSortField.mask;
        // Sorting applies when MapSortField is set on the writer or in i. A WrapperMap is
        // unwrapped, a SortedMap or LinkedHashMap keeps its order, and any other map is copied
        // into a TreeMap. If that copy throws, for example on keys that cannot be compared with
        // each other, the exception is swallowed and the unsorted map is used.
        if ((jsonSerializerWriter.features & i2) != 0 || (i & i2) != 0) {
            if (map3 instanceof WrapperMap) {
                map3 = ((WrapperMap) map3).innerMap;
            }
            if (!(map3 instanceof SortedMap) && !(map3 instanceof LinkedHashMap)) {
                try {
                    map3 = new TreeMap(map3);
                } catch (Exception unused) {
                }
            }
        }
        // The reference check uses the original obj, not the possibly sorted copy, so a map met
        // again is written as a reference instead of being walked.
        if (serializeContext.containsReference(obj)) {
            serializeContext.writeReference(obj);
            return;
        }
        SerialContext serialContext = serializeContext.serialContext;
        // The context for this map is set here, and the previous one is put back in the finally
        // block even if writing throws.
        serializeContext.setContext(serialContext, obj, obj2);
        try {
            if (!z) {
                // 123 is the opening brace; it and the closing 125 are written only when z is
                // false.
                jsonSerializerWriter.write(123);
            }
            serializeContext.incrementIndent();
            // z2 stays true until something is written; every later entry is preceded by a comma
            // (44).
            boolean z2 = true;
            if (jsonSerializerWriter.isEnabled(SerializerFeature.WriteClassName)) {
                String str = serializeContext.serialConfig.typeKey;
                // The class-name entry is skipped only when the map is a WrapperMap, HashMap or
                // LinkedHashMap that already holds the type key, since that key then appears among
                // the entries; a map sorted into a TreeMap above always gets the class-name entry.
                boolean containsKey = (map3.getClass() == WrapperMap.class || map3.getClass() == HashMap.class || map3.getClass() == LinkedHashMap.class) && map3.containsKey(str);
                if (!containsKey) {
                    jsonSerializerWriter.writeString(str);
                    jsonSerializerWriter.writeClassNameValue(obj.getClass().getName());
                    z2 = false;
                }
            }
            Iterator it = map3.entrySet().iterator();
            ObjectSerializer objectSerializer = null;
            while (it.hasNext()) {
                Map.Entry entry = (Map.Entry) it.next();
                Object value = entry.getValue();
                Object key = entry.getKey();
                // keys that are neither strings, primitives nor numbers pass the filters unchecked
                ArrayList arrayList = serializeContext.fieldFilters;
                // Each of the four filter lists (the context's field filters, this serializer's
                // field filters, then the same two kinds of check filters) can drop the entry. A
                // number key is turned into a string with AppConstants.keyToString before the
                // check, and a null key is passed as a null string.
                if (arrayList != null && arrayList.size() > 0) {
                    if (key == null || (key instanceof String)) {
                        if (!passesFieldFilters(serializeContext, obj, (String) key)) {
                            continue;
                        }
                    } else if (key.getClass().isPrimitive() || (key instanceof Number)) {
                        if (!passesFieldFilters(serializeContext, obj, AppConstants.keyToString(key))) {
                            continue;
                        }
                    }
                }
                ArrayList arrayList2 = this.ownFieldFilters;
                if (arrayList2 != null && arrayList2.size() > 0) {
                    if (key == null || (key instanceof String)) {
                        if (!passesFieldFilters(serializeContext, obj, (String) key)) {
                            continue;
                        }
                    } else if (key.getClass().isPrimitive() || (key instanceof Number)) {
                        if (!passesFieldFilters(serializeContext, obj, AppConstants.keyToString(key))) {
                            continue;
                        }
                    }
                }
                ArrayList arrayList3 = serializeContext.checkFilters;
                if (arrayList3 != null && arrayList3.size() > 0) {
                    if (key == null || (key instanceof String)) {
                        if (!passesCheckFilters(serializeContext, obj, (String) key, value)) {
                            continue;
                        }
                    } else if (key.getClass().isPrimitive() || (key instanceof Number)) {
                        if (!passesCheckFilters(serializeContext, obj, AppConstants.keyToString(key), value)) {
                            continue;
                        }
                    }
                }
                ArrayList arrayList4 = this.ownCheckFilters;
                if (arrayList4 != null && arrayList4.size() > 0) {
                    if (key == null || (key instanceof String)) {
                        if (!passesCheckFilters(serializeContext, obj, (String) key, value)) {
                            continue;
                        }
                    } else if (key.getClass().isPrimitive() || (key instanceof Number)) {
                        if (!passesCheckFilters(serializeContext, obj, AppConstants.keyToString(key), value)) {
                            continue;
                        }
                    }
                }
                // Name handlers may replace the key, the context's first and then this
                // serializer's own, and each sees the key produced before it.
                ArrayList arrayList5 = serializeContext.nameHandlers;
                if (arrayList5 != null && arrayList5.size() > 0) {
                    if (key == null || (key instanceof String)) {
                        key = applyNameHandlers(serializeContext, obj, (String) key, value);
                    } else if (key.getClass().isPrimitive() || (key instanceof Number)) {
                        key = applyNameHandlers(serializeContext, obj, AppConstants.keyToString(key), value);
                    }
                }
                ArrayList arrayList6 = this.ownNameHandlers;
                if (arrayList6 != null && arrayList6.size() > 0) {
                    if (key == null || (key instanceof String)) {
                        key = applyNameHandlers(serializeContext, obj, (String) key, value);
                    } else if (key.getClass().isPrimitive() || (key instanceof Number)) {
                        key = applyNameHandlers(serializeContext, obj, AppConstants.keyToString(key), value);
                    }
                }
                // Value handlers receive the key as a string; for a key that is a Map or
                // Collection they are not run and the value stays as it is.
                if (key != null && !(key instanceof String)) {
                    if (!(key instanceof Map) && !(key instanceof Collection)) {
                        value = applyValueHandlers(serializeContext, null, obj, AppConstants.keyToString(key), value, i);
                    }
                } else {
                    value = applyValueHandlers(serializeContext, null, obj, (String) key, value, i);
                }
                // An entry with a null value is left out unless WriteMapNullValue is on in the
                // writer or in i.
                if (value != null || SerializerFeature.isEnabled(jsonSerializerWriter.features, i, SerializerFeature.WriteMapNullValue)) {
                    if (key instanceof String) {
                        String str2 = (String) key;
                        if (!z2) {
                            jsonSerializerWriter.write(44);
                        }
                        if (jsonSerializerWriter.isEnabled(SerializerFeature.PrettyFormat)) {
                            serializeContext.writeNewLine();
                        }
                        jsonSerializerWriter.writeString(str2);
                    } else {
                        if (!z2) {
                            jsonSerializerWriter.write(44);
                        }
                        // A non-string key is written as an object, so a number key 1 stays a bare
                        // 1, unless a FEATURES bit on the writer or WriteNonStringKeyAsString in i
                        // asks for a string; enum keys always take the object path. 58 is the
                        // colon after the key.
                        if ((!jsonSerializerWriter.isEnabledMask(FEATURES) && !SerializerFeature.isEnabled(i, SerializerFeature.WriteNonStringKeyAsString)) || (key instanceof Enum)) {
                            serializeContext.writeKeyObject(key);
                        } else {
                            serializeContext.writeKeyString(AppConstants.keyToString(key));
                        }
                        jsonSerializerWriter.write(58);
                    }
                    if (value == null) {
                        jsonSerializerWriter.writeNull();
                        z2 = false;
                        continue;
                    }
                    // cls2 remembers the last value class, so values of classes A, A, B need two
                    // serializer lookups instead of three.
                    Class<?> cls3 = value.getClass();
                    if (cls3 != cls2) {
                        objectSerializer = serializeContext.getObjectSerializer(cls3);
                        cls2 = cls3;
                    }
                    // With WriteClassName in i and a typed serializer, the value type is the
                    // second type argument of a parameterized map type, such as Foo for
                    // Map<String, Foo>; any other type gives null.
                    if (SerializerFeature.isEnabled(i, SerializerFeature.WriteClassName) && (objectSerializer instanceof TypedObjectSerializer)) {
                        Type[] actualTypeArguments = type instanceof ParameterizedType ? ((ParameterizedType) type).getActualTypeArguments() : null;
                        TypedObjectSerializer typedObjectSerializer = (TypedObjectSerializer) objectSerializer;
                        Type valueType;
                        if (actualTypeArguments == null || actualTypeArguments.length != 2) {
                            valueType = null;
                        } else {
                            valueType = actualTypeArguments[1];
                        }
                        typedObjectSerializer.writeWithClassName(serializeContext, value, key, valueType, i);
                    } else {
                        objectSerializer.write(serializeContext, value, key, null, i);
                    }
                    z2 = false;
                }
            }
        } finally {
            serializeContext.serialContext = serialContext;
        }
        serializeContext.decrementIndent();
        // The newline before the closing brace depends on map3.size(), which counts entries even
        // when the filters dropped all of them.
        if (jsonSerializerWriter.isEnabled(SerializerFeature.PrettyFormat) && map3.size() > 0) {
            serializeContext.writeNewLine();
        }
        if (!z) {
            jsonSerializerWriter.write(125);
        }
    }

    /**
     * Writes the map together with its braces.
     */
    @Override
    public final void write(SerializeContext serializeContext, Object obj, Object obj2, Type type, int i) throws IOException {
        writeMap(serializeContext, obj, obj2, type, i, false);
    }
}
