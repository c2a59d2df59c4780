/*
 * Holds one lazily created shared instance, built from the application context when one is
 * available and otherwise from the context passed in.
 */
package unnamed;

import android.content.Context;

public final class AppContextSingleton {
    public static volatile AppContextSingleton INSTANCE;
    public static final Object LOCK = new Object();

    public AppContextSingleton(Context context) {
        context.getPackageManager();
    }

    public static AppContextSingleton getInstance(Context context) {
        synchronized (LOCK) {
            // The null check runs under LOCK, so only the first caller builds the instance; the
            // context given on later calls is ignored.
            if (INSTANCE == null) {
                if (context.getApplicationContext() != null) {
                    INSTANCE = new AppContextSingleton(context.getApplicationContext());
                } else {
                    INSTANCE = new AppContextSingleton(context);
                }
            }
        }
        return INSTANCE;
    }
}
