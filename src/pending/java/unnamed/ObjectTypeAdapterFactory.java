package unnamed;

/**
 * a TypeAdapterFactory2 implementation that returns an adapter for the Object class.
 */
public final class ObjectTypeAdapterFactory implements TypeAdapterFactory2 {
    public final NumberReader numberReader;

    /**
     * Only the exact raw type Object gets an ObjectTypeAdapter. For any other type, subclasses
     * included, null is returned.
     */
    @Override
    public final <T> TypeAdapter2<T> create(Gson2 gson, TypeToken2<T> type) {
        // only create an ObjectTypeAdapter for Object.class
        if (type.rawType == Object.class) {
            TypeAdapter2<Object> objectTypeAdapter = new ObjectTypeAdapter(gson, this.numberReader);
            return (TypeAdapter2<T>) objectTypeAdapter;
        }
        return null;
    }

    public ObjectTypeAdapterFactory(NumberReader numberReader) {
        this.numberReader = numberReader;
    }
}
