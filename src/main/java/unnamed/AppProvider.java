/*
 * Lazily supplies the Application from Koin. HiAnalyticsUtils wraps one instance built over its
 * INSTANCE in a synchronized lazy, so there the lookup runs at most once, on the first
 * getApplication call.
 */
package unnamed;

import android.app.Application;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.component.KoinComponent;
import org.koin.core.component.KoinScopeComponent;

public final class AppProvider extends Lambda<Application> implements Function0<Application> {
    /**
     * The component whose scope or Koin container invoke searches; it is fixed at construction.
     */
    public final KoinComponent $this_inject;

    public AppProvider(KoinComponent koinComponent) {
        super(0);
        this.$this_inject = koinComponent;
    }

    @Override
    public final Application invoke() {
        KoinComponent koinComponent = this.$this_inject;
        // A scope component uses its own scope; any other component resolves through getKoin().
        return (Application) (koinComponent instanceof KoinScopeComponent ? ((KoinScopeComponent) koinComponent).getScope() : koinComponent.getKoin().getScopeRegistry().getRootScope()).get(Reflection.getOrCreateKotlinClass(Application.class), null, null);
    }
}
