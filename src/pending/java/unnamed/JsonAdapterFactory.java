package unnamed;

public final class JsonAdapterFactory implements TypeAdapterFactory2 {
    public final ConstructorPool constructorPool;

    public JsonAdapterFactory(ConstructorPool constructorPool2) {
        this.constructorPool = constructorPool2;
    }

    @Override
    public final <T> TypeAdapter2<T> create(Gson2 gson2, TypeToken2<T> typeToken) {
        // Types without AdapterBinding return null, leaving them to other factories.
        AdapterBinding jsonAdapter = typeToken.rawType.getAnnotation(AdapterBinding.class);
        if (jsonAdapter == null) {
            return null;
        }
        return (TypeAdapter2<T>) createAdapter(this.constructorPool, gson2, typeToken, jsonAdapter);
    }

    public final TypeAdapter2<?> createAdapter(ConstructorPool constructorPool2, Gson2 gson2, TypeToken2<?> typeToken, AdapterBinding adapterBinding) {
        TypeAdapter2 typeAdapter;
        // A new instance is constructed on every call.
        Object construct = constructorPool2.get(new TypeToken2<>(adapterBinding.value())).construct();
        if ((construct instanceof TypeAdapter2)) {
            typeAdapter = (TypeAdapter2) construct;
        } else if ((construct instanceof TypeAdapterFactory2)) {
            // A factory may return null here; the null passes through unwrapped.
            typeAdapter = ((TypeAdapterFactory2) construct).create(gson2, typeToken);
        } else {
            // Serializer, deserializer or both are combined into one TreeAdapter; a missing side
            // stays null.
            boolean z = construct instanceof SerializerAdapter;
            if (z || (construct instanceof DeserializerAdapter)) {
                SerializerAdapter serializerAdapter = z ? (SerializerAdapter) construct : null;
                DeserializerAdapter deserializerAdapter = construct instanceof DeserializerAdapter ? (DeserializerAdapter) construct : null;
                typeAdapter = new TreeAdapter<>(serializerAdapter, deserializerAdapter, gson2, typeToken);
            } else {
                // Any other type is rejected with the bound class and target type in the message.
                throw new IllegalArgumentException(TextUtils2.newBuilder("Invalid attempt to bind an instance of ").append(construct.getClass().getName()).append(" as a @JsonAdapter for ").append(typeToken.toString()).append(". @JsonAdapter value must be a TypeAdapter, TypeAdapterFactory, JsonSerializer or JsonDeserializer.").toString());
            }
        }
        // Wrapped only when an adapter exists and nullSafe is true.
        return (typeAdapter == null || !adapterBinding.nullSafe()) ? typeAdapter : new NullSafeAdapter(typeAdapter);
    }
}
