/*
 * Zero-argument function that fetches the Android Application from Koin for a given component;
 * ManualExecuteSceneUseCase wraps it in synchronized lazies so the Application is resolved only
 * when needed.
 */
package unnamed;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import org.koin.core.component.KoinComponent;

import org.koin.core.component.KoinScopeComponent;

import kotlin.jvm.internal.Reflection;

import android.app.Application;

public final class ApplicationLookup extends Lambda implements Function0 {

    /**
     * Source of the Koin container or scope; set once at construction.
     */
    public final KoinComponent koinProvider;

    public ApplicationLookup(KoinComponent koinProvider) {
        // Arity 0 matches Function0, whose invoke takes no arguments.
        super(0);
        this.koinProvider = koinProvider;
    }

    /**
     * Resolves the Application from the provider's own scope when it is a KoinScopeComponent, otherwise
     * through getKoin().
     */
    @Override
    public final Object invoke() {
        KoinComponent provider = koinProvider;
        return (provider instanceof KoinScopeComponent ? ((KoinScopeComponent) provider).getScope() : provider.getKoin().getScopeRegistry().getRootScope()).get(Reflection.getOrCreateKotlinClass(Application.class), null, null);
    }
}
