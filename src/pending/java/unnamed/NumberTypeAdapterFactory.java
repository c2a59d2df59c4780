package unnamed;

public final class NumberTypeAdapterFactory implements TypeAdapterFactory2 {
    public final NumberTypeAdapter numberAdapter;

    public NumberTypeAdapterFactory(NumberTypeAdapter adapter) {
        this.numberAdapter = adapter;
    }

    @Override
    public final <T> TypeAdapter2<T> create(Gson2 gson, TypeToken2<T> typeToken) {
        if (typeToken.rawType == Number.class) {
            return (TypeAdapter2<T>) this.numberAdapter;
        }
        return null;
    }
}
