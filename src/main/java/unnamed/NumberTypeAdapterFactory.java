/*
 * Gson factory that hands out one given adapter for the exact type Number and declines every other
 * type.
 */
package unnamed;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;

public final class NumberTypeAdapterFactory implements TypeAdapterFactory {
    public final NumberTypeAdapter numberAdapter;

    public NumberTypeAdapterFactory(NumberTypeAdapter adapter) {
        this.numberAdapter = adapter;
    }

    @Override
    public final <T> TypeAdapter<T> create(Gson gson, TypeToken<T> typeToken) {
        // Only the raw type Number itself matches; Integer, Double and other subclasses get null,
        // so Gson goes on to its other factories.
        if (typeToken.getRawType() == Number.class) {
            return (TypeAdapter<T>) this.numberAdapter;
        }
        return null;
    }
}
