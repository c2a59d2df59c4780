/*
 * Wraps a value and, when asked for a target type, turns a held Bundle into an object of that type
 * through ZenModeSwitchAction; any other value, or a null type, comes back unchanged.
 */
package unnamed;

import android.os.Bundle;

import com.google.gson.internal.$Gson$Types;

import java.lang.reflect.Type;
import java.util.List;

public final class BundleValue<T> implements TypeMarker {
    public T value;

    public final Object transform(Type type) {
        Object obj;
        if (type != null) {
            T value = this.value;
            if (value instanceof Bundle) {
                ZenModeSwitchAction zenModeSwitchAction = ZenModeSwitchAction.INSTANCE;
                Bundle bundle = (Bundle) value;
                obj = null;
                if (bundle != null) {
                    // Generic types are reduced to their raw class, so a List<Foo> target selects
                    // the list decoder instead of instantiation.
                    Class rawClass = $Gson$Types.getRawType(type);
                    try {
                        if (rawClass == List.class) {
                            return zenModeSwitchAction.decodeList(type, bundle);
                        }
                        obj = rawClass.newInstance();
                        return zenModeSwitchAction.decode(bundle, obj);
                    } catch (Exception e) {
                        return obj;
                    }
                }
                return obj;
            }
        }
        obj = this.value;
        return obj;
    }
}
