/*
 * Gson factory that honours a @JsonAdapter annotation placed on a type. create finds the
 * annotation, and createAdapter instantiates the annotation's class through the
 * ConstructorConstructor. It then turns that instance into a TypeAdapter according to what the
 * instance implements, wrapping the result null-safe when the annotation asks for it.
 */
package unnamed;

import com.google.gson.Gson;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonSerializer;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.internal.ConstructorConstructor;
import com.google.gson.internal.bind.TreeTypeAdapter;
import com.google.gson.reflect.TypeToken;

public final class JsonAdapterFactory implements TypeAdapterFactory {
    public final ConstructorConstructor constructorPool;

    public JsonAdapterFactory(ConstructorConstructor constructorPool2) {
        this.constructorPool = constructorPool2;
    }

    @Override
    public final <T> TypeAdapter<T> create(Gson gson2, TypeToken<T> typeToken) {
        // Types without @JsonAdapter return null, leaving them to other factories.
        JsonAdapter jsonAdapter = typeToken.getRawType().getAnnotation(JsonAdapter.class);
        if (jsonAdapter == null) {
            return null;
        }
        return (TypeAdapter<T>) createAdapter(this.constructorPool, gson2, typeToken, jsonAdapter);
    }

    public final TypeAdapter<?> createAdapter(ConstructorConstructor constructorPool2, Gson gson2, TypeToken<?> typeToken, JsonAdapter adapterBinding) {
        TypeAdapter typeAdapter;
        // A new instance is constructed on every call; nothing is cached here.
        Object construct = constructorPool2.get(TypeToken.get(adapterBinding.value())).construct();
        // The checks run in order, so an instance that is both a TypeAdapter and a factory is used
        // directly as a TypeAdapter.
        if ((construct instanceof TypeAdapter)) {
            typeAdapter = (TypeAdapter) construct;
        } else if ((construct instanceof TypeAdapterFactory)) {
            // A factory may return null for this type, and that null is passed on without
            // wrapping.
            typeAdapter = ((TypeAdapterFactory) construct).create(gson2, typeToken);
        } else {
            // Serializer, deserializer or both are combined into one TreeTypeAdapter; a missing side
            // stays null.
            boolean z = construct instanceof JsonSerializer;
            if (z || (construct instanceof JsonDeserializer)) {
                JsonSerializer serializerAdapter = z ? (JsonSerializer) construct : null;
                JsonDeserializer deserializerAdapter = construct instanceof JsonDeserializer ? (JsonDeserializer) construct : null;
                typeAdapter = new TreeTypeAdapter(serializerAdapter, deserializerAdapter, gson2, typeToken, null);
            } else {
                // Any other class is rejected with an error naming both the instance class and the
                // target type.
                throw new IllegalArgumentException(TextUtils2.newBuilder("Invalid attempt to bind an instance of ").append(construct.getClass().getName()).append(" as a @JsonAdapter for ").append(typeToken.toString()).append(". @JsonAdapter value must be a TypeAdapter, TypeAdapterFactory, JsonSerializer or JsonDeserializer.").toString());
            }
        }
        // nullSafe wraps the adapter so that null values are written and read as JSON null without
        // reaching it; a null adapter is returned as is.
        return (typeAdapter == null || !adapterBinding.nullSafe()) ? typeAdapter : typeAdapter.nullSafe();
    }
}
