/*
 * Gives an owner a lifecycle and a saved-state registry, both created together on first use by any
 * of its three getters, and exposes the CacheRegistry supplied at construction through getConfig.
 */
package unnamed;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleRegistry;
import androidx.savedstate.SavedStateRegistry;
import androidx.savedstate.SavedStateRegistryController;
import androidx.savedstate.SavedStateRegistryOwner;

public final class SavedStateLifecycleOwner implements SavedStateRegistryOwner, ConfigProvider {
    public LifecycleRegistry lifecycleRegistry = null;
    public SavedStateRegistryController savedStateController = null;
    public final CacheRegistry viewModelStore;

    public SavedStateLifecycleOwner(CacheRegistry cacheRegistry) {
        this.viewModelStore = cacheRegistry;
    }

    @Override
    public final Lifecycle getLifecycle() {
        ensureInitialized();
        return lifecycleRegistry;
    }

    public final void ensureInitialized() {
        // Both objects are created in one step, so a non-null lifecycleRegistry means
        // savedStateController is also set. Each getter calls this first, so none of them sees
        // null.
        if (this.lifecycleRegistry == null) {
            this.lifecycleRegistry = new LifecycleRegistry(this);
            this.savedStateController = SavedStateRegistryController.create(this);
        }
    }

    @Override
    public final CacheRegistry getConfig() {
        ensureInitialized();
        return this.viewModelStore;
    }

    @Override
    public final SavedStateRegistry getSavedStateRegistry() {
        ensureInitialized();
        return this.savedStateController.getSavedStateRegistry();
    }
}
