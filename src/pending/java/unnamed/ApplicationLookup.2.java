/*
 * This is a no-argument Kotlin function object that looks up the Application in Koin each time
 * invoke runs, not when it is constructed, so Koin must be started by the first call. Which scope
 * it reads depends on whether the captured component is also a KoinScopeComponent.
 */
package unnamed;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import org.koin.core.component.KoinScopeComponent;

import org.koin.core.component.KoinComponent;
import org.koin.core.Koin;
import org.koin.core.scope.Scope;

import kotlin.jvm.internal.Reflection;

import android.app.Application;

/**
 * Lazy initializer that resolves the Application from the component's own scope when present,
 * otherwise from the Koin root scope.
 */
public final class ApplicationLookup extends Lambda<Object> implements Function0<Object> {
    public final KoinComponent $this_inject;

    public ApplicationLookup(KoinComponent koinComponent) {
        // Arity 0 matches Function0's parameterless invoke.
        super(0);
        this.$this_inject = koinComponent;
    }

    @Override
    public final Object invoke() {
        Scope scope;
        // A component with its own scope resolves there; any other component uses the root scope
        // of its Koin instance.
        if (this.$this_inject instanceof KoinScopeComponent) {
            scope = ((KoinScopeComponent) this.$this_inject).getScope();
        } else {
            ScopeRegistry scopeRegistry = this.$this_inject.getKoin().getScopeRegistry();
            scope = scopeRegistry.rootScope;
        }

        // The lookup passes no qualifier and no parameters, and Koin's get fails when no
        // Application definition is reachable from the chosen scope.
        return scope.get(Reflection.getOrCreateKotlinClass(Application.class), null, null);
    }
}
