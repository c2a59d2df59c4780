package unnamed;

import android.app.Application;

/**
 * Lazy initializer that resolves the Application from the component's own scope when present,
 * otherwise from the Koin root scope.
 */
public final class ApplicationLookup extends Lambda implements Function0 {
    public final KoinComponent $this_inject;

    public ApplicationLookup(KoinComponent koinComponent) {
        super(0);
        this.$this_inject = koinComponent;
    }

    @Override
    public final Object invoke() {
        Scope scope;
        if (this.$this_inject instanceof KoinScopeComponent) {
            scope = ((KoinScopeComponent) this.$this_inject).getScope();
        } else {
            ScopeRegistry scopeRegistry = this.$this_inject.getKoin().scopeRegistry;
            scope = scopeRegistry.rootScope;
        }

        return scope.get(Reflection.getOrCreateKotlinClass(Application.class), null, null);
    }
}
