package unnamed;

import com.google.gson.reflect.TypeToken;
import com.google.gson.Gson;

/**
 * Receives the gson instance so that a created adapter can request adapters for other types.
 */
public interface TypeAdapterFactory2 {

    /**
     * Returns a type adapter for {@code type}.
     */
    <T> TypeAdapter2<T> create(Gson gson, TypeToken<T> type);
}
