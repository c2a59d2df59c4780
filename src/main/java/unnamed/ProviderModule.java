/*
 * Creates a value of type T from a Context and names the module classes it depends on.
 */
package unnamed;

import android.content.Context;

import java.util.List;

public interface ProviderModule<T> {
    List<Class<? extends ProviderModule<?>>> getDependencies();

    T create(Context context);
}
