/*
 * Lazily creates start-up components, building each component's declared dependencies first, and
 * caches the results for the process. One application-scoped instance is shared through
 * double-checked locking on the static lock. initialize holds that same lock for the whole
 * recursive walk, so components are built one at a time. The caller's set tracks the classes on
 * the current path to catch cycles, and the initialized map keeps the finished results.
 */
package unnamed;

import android.content.Context;
import android.os.Trace;
import androidx.startup.StartupException;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class AppInitializer {
    public static final Object lock = new Object();
    /**
     * Volatile so that the unlocked first read in getInstance sees a fully built instance.
     */
    public static volatile AppInitializer instance;

    public final Context appContext;

    public final HashSet<Class<?>> initializing;
    public final HashMap<Class<?>, Object> initialized;


    public AppInitializer(Context context) {
        this.appContext = context.getApplicationContext();
        this.initializing = new HashSet();
        this.initialized = new HashMap();
    }

    public static AppInitializer getInstance(Context context) {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new AppInitializer(context);
                }
            }
        }
        return instance;
    }

    public final <T> T initialize(Class<? extends ProviderModule<?>> componentClass, Set<Class<?>> initializing) {
        synchronized (lock) {
            boolean enabled = Trace.isEnabled();
            try {
                if (enabled) {
                    Trace.beginSection(componentClass.getSimpleName());
                }

                // A class already on the current path means a dependency leads back to itself, for
                // example A needs B and B needs A.
                boolean isIntializing = initializing.contains(componentClass);
                if (isIntializing) {
                    String template = "Cannot initialize %s. Cycle detected.";
                    throw new IllegalStateException(String.format(template, componentClass.getName()));
                }

                Object result = initialized.get(componentClass);
                // containsKey is used rather than a null check, so a component whose create
                // returned null still counts as done.
                if (initialized.containsKey(componentClass)) {
                    return (T) result;
                }

                initializing.add(componentClass);

                try {
                    ProviderModule<?> initializer = componentClass.getDeclaredConstructor().newInstance();
                    List<Class<? extends ProviderModule<?>>> dependencies = initializer.getDependencies();

                    if (!dependencies.isEmpty()) {
                        for (Class<? extends ProviderModule<?>> clazz : dependencies) {
                            // Dependencies are built first with the same path set; their results
                            // are only cached, not passed to create.
                            if (!initialized.containsKey(clazz)) {
                                initialize(clazz, initializing);
                            }
                        }
                    }
                    result = initializer.create(appContext);
                    initializing.remove(componentClass);
                    initialized.put(componentClass, result);
                } catch (Throwable throwable) {
                    // Any failure, including the cycle exception from a nested call, reaches the
                    // caller wrapped in StartupException.
                    throw new StartupException(throwable);
                }

                return (T) result;
            } finally {
                Trace.endSection();
            }
        }
    }
}
