/*
 * Lazily creates one process-wide Gson with HTML escaping turned off and serializes objects to
 * JSON through it.
 */
package unnamed;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

public final class SharedSerializer {
    public static volatile Gson instance;

    public static Gson getInstance() {
        // Double-checked locking; the volatile field lets other threads see the fully built
        // instance.
        if (instance == null) {
            synchronized (SharedSerializer.class) {
                if (instance == null) {
                    instance = new GsonBuilder().disableHtmlEscaping().create();
                }
            }
        }
        return instance;
    }

    public static String serialize(Object obj) {
        return getInstance().toJson(obj);
    }
}
