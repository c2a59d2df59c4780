package unnamed;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.ToNumberStrategy;

/**
 * a TypeAdapterFactory implementation that returns an adapter for the Object class.
 */
public final class ObjectTypeAdapterFactory implements TypeAdapterFactory {
    public final ToNumberStrategy numberReader;

    /**
     * Only the exact raw type Object gets an ObjectTypeAdapter. For any other type, subclasses
     * included, null is returned.
     */
    @Override
    public final <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
        // only create an ObjectTypeAdapter for Object.class
        if (type.getRawType() == Object.class) {
            TypeAdapter<Object> objectTypeAdapter = new ObjectTypeAdapter(gson, this.numberReader);
            return (TypeAdapter<T>) objectTypeAdapter;
        }
        return null;
    }

    public ObjectTypeAdapterFactory(ToNumberStrategy numberReader) {
        this.numberReader = numberReader;
    }
}
