package unnamed;

import android.content.Context;

import org.koin.android.ext.koin.ModuleExtKt;
import org.koin.core.scope.Scope;

/**
 * The Android context a Koin definition is made with (koin-android's androidContext()).
 */
public final class ContextUtils {
    private ContextUtils() {
    }

    public static Context getContext(Scope scope) {
        return ModuleExtKt.androidContext(scope);
    }
}
