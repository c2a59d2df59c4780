/*
 * Serializes and deserializes Java Map types as JSON for Gson. create() checks that the requested
 * type is a Map, resolves its key and value types, and builds the inner adapter a from their
 * adapters and a constructor for the map itself. The factory's flag b decides how maps are
 * written: keys go either through String.valueOf, or through the key adapter into a JSON tree
 * whose shape picks the output form. Reading accepts both the object form and the array-of-pairs
 * form, whatever the flag.
 */
package com.networkbench.com.google.gson.internal.a;

import com.networkbench.com.google.gson.Gson;
import com.networkbench.com.google.gson.JsonElement;
import com.networkbench.com.google.gson.JsonPrimitive;
import com.networkbench.com.google.gson.JsonSyntaxException;
import com.networkbench.com.google.gson.TypeAdapter;
import com.networkbench.com.google.gson.TypeAdapterFactory;
import com.networkbench.com.google.gson.internal.$Gson$Types;
import com.networkbench.com.google.gson.internal.ConstructorConstructor;
import com.networkbench.com.google.gson.internal.JsonReaderInternalAccess;
import com.networkbench.com.google.gson.internal.ObjectConstructor;
import com.networkbench.com.google.gson.internal.Streams;
import com.networkbench.com.google.gson.reflect.TypeToken;
import com.networkbench.com.google.gson.stream.JsonReader;
import com.networkbench.com.google.gson.stream.JsonToken;
import com.networkbench.com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Map;

import unnamed.MessageUtils;

public final class g implements TypeAdapterFactory {
    /**
     * Builds the empty map that each read fills.
     */
    private final ConstructorConstructor a;
    /**
     * When true, every key is first turned into a JSON tree, so keys that serialize to arrays or
     * objects can be written; when false, each key becomes a property name through String.valueOf.
     */
    private final boolean b;

    public g(ConstructorConstructor constructorConstructor, boolean complexMapKeySerialization) {
        this.a = constructorConstructor;
        this.b = complexMapKeySerialization;
    }

    /**
     * Boolean and boolean key types get m.f_3 instead of the adapter Gson would look up; every
     * other key type goes through gson.getAdapter.
     */
    private TypeAdapter<?> a(Gson gson, Type type) {
        return (type == Boolean.TYPE || type == Boolean.class) ? m.f_3 : gson.getAdapter(TypeToken.get(type));
    }

    /**
     * Lets the inner adapter read the enclosing factory's flag b.
     */
    public static boolean a(g factory) {
        return factory.b;
    }

    @Override
    public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> typeToken) {
        // Returning null for non-Map raw types tells Gson to try other factories. For Map<String,
        // Integer>, getMapKeyAndValueTypes yields [String, Integer], and index 0 and index 1 feed
        // the key and value adapters.
        Type type = typeToken.getType();
        if (Map.class.isAssignableFrom(typeToken.getRawType())) {
            Type[] keyAndValueTypes = $Gson$Types.getMapKeyAndValueTypes(type, $Gson$Types.getRawType(type));
            TypeAdapter keyAdapter = a(gson, keyAndValueTypes[0]);
            return new a(gson, keyAndValueTypes[0], keyAdapter, keyAndValueTypes[1], gson.getAdapter(TypeToken.get(keyAndValueTypes[1])), this.a.get(typeToken));
        }
        return null;
    }

    public final class a<K, V> extends TypeAdapter {
        /**
         * Key and value adapters are each wrapped in l together with their declared type.
         */
        private final TypeAdapter<K> b;
        private final TypeAdapter<V> c;
        private final ObjectConstructor<? extends Map<K, V>> d;

        public a(Gson gson, Type keyType, TypeAdapter<K> keyAdapter, Type valueType, TypeAdapter<V> valueAdapter, ObjectConstructor<? extends Map<K, V>> objectConstructor) {
            this.b = new l(gson, keyAdapter, keyType);
            this.c = new l(gson, valueAdapter, valueType);
            this.d = objectConstructor;
        }

        /**
         * Turns a primitive or null key tree into a property name: the number 5 gives "5", true
         * gives "true", a string stays as it is, and JSON null gives "null". Arrays and objects
         * throw AssertionError; write only calls this once no key was an array or object.
         */
        private String a(JsonElement jsonElement) {
            if (jsonElement.isJsonPrimitive()) {
                JsonPrimitive asJsonPrimitive = jsonElement.getAsJsonPrimitive();
                if (asJsonPrimitive.isNumber()) {
                    return String.valueOf(asJsonPrimitive.getAsNumber());
                }
                if (asJsonPrimitive.isBoolean()) {
                    return Boolean.toString(asJsonPrimitive.getAsBoolean());
                }
                if (asJsonPrimitive.isString()) {
                    return asJsonPrimitive.getAsString();
                }
                throw new AssertionError();
            } else if (jsonElement.isJsonNull()) {
                return "null";
            } else {
                throw new AssertionError();
            }
        }

        public void a(JsonWriter jsonWriter, Map<K, V> map) throws IOException {
            int i = 0;
            if (map == null) {
                jsonWriter.nullValue();
            } else if (!g.a(g.this)) {
                jsonWriter.beginObject();
                for (Map.Entry<K, V> entry : map.entrySet()) {
                    jsonWriter.name(String.valueOf(entry.getKey()));
                    this.c.write(jsonWriter, entry.getValue());
                }
                jsonWriter.endObject();
            } else {
                // Every key must be converted before the output form can be chosen, so keys and
                // values are buffered in matching order.
                ArrayList keys = new ArrayList(map.size());
                ArrayList values = new ArrayList(map.size());
                int hasComplexKeys = 0;
                for (Map.Entry<K, V> entry : map.entrySet()) {
                    JsonElement jsonTree = this.b.toJsonTree(entry.getKey());
                    keys.add(jsonTree);
                    values.add(entry.getValue());
                    // Becomes 1 once any key serializes to an array or object, and then stays 1.
                    hasComplexKeys |= (jsonTree.isJsonArray() || jsonTree.isJsonObject()) ? 1 : 0;
                }
                // Keys that serialize to arrays or objects force the [key, value] pair form
                if (hasComplexKeys != 0) {
                    // Pair form: a key that serializes to [1,2] with value "x" is written as
                    // [[[1,2],"x"]].
                    jsonWriter.beginArray();
                    while (i < keys.size()) {
                        jsonWriter.beginArray();
                        // The key's tree is written directly, so the key adapter is not run a
                        // second time.
                        Streams.write((JsonElement) keys.get(i), jsonWriter);
                        this.c.write(jsonWriter, values.get(i));
                        jsonWriter.endArray();
                        i++;
                    }
                    jsonWriter.endArray();
                    return;
                }
                // No key was an array or object, so the object form is used, with names from
                // a(JsonElement).
                jsonWriter.beginObject();
                while (i < keys.size()) {
                    jsonWriter.name(a((JsonElement) keys.get(i)));
                    this.c.write(jsonWriter, values.get(i));
                    i++;
                }
                jsonWriter.endObject();
            }
        }

        /**
         * A JSON null gives a null map. An array is read as [key, value] pairs; any other token is
         * read as an object.
         */
        public Map<K, V> a(JsonReader jsonReader) throws IOException {
            JsonToken peek = jsonReader.peek();
            if (peek == JsonToken.NULL) {
                jsonReader.nextNull();
                return null;
            }
            Map<K, V> map = this.d.construct();
            if (peek == JsonToken.BEGIN_ARRAY) {
                jsonReader.beginArray();
                while (jsonReader.hasNext()) {
                    jsonReader.beginArray();
                    K key = this.b.read(jsonReader);
                    // put returning a non-null previous value means the key was already read, and
                    // a JsonSyntaxException naming that key is thrown.
                    if (map.put(key, this.c.read(jsonReader)) != null) {
                        throw new JsonSyntaxException(MessageUtils.concat("duplicate key: ", key));
                    }
                    jsonReader.endArray();
                }
                jsonReader.endArray();
            } else {
                jsonReader.beginObject();
                while (jsonReader.hasNext()) {
                    // promoteNameToValue lets the key adapter read the property name as a value,
                    // so the name "5" can become a numeric key.
                    JsonReaderInternalAccess.INSTANCE.promoteNameToValue(jsonReader);
                    K key = this.b.read(jsonReader);
                    if (map.put(key, this.c.read(jsonReader)) != null) {
                        throw new JsonSyntaxException(MessageUtils.concat("duplicate key: ", key));
                    }
                }
                jsonReader.endObject();
            }
            return map;
        }

        @Override
        public Object read(JsonReader jsonReader) throws IOException {
            return a(jsonReader);
        }

        @Override
        public void write(JsonWriter jsonWriter, Object value) throws IOException {
            // The cast means a non-Map value causes a ClassCastException here.
            a(jsonWriter, (Map) value);
        }
    }
}
