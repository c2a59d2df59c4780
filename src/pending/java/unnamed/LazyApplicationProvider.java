package unnamed;

import android.app.Application;

/**
 * Resolves the Application from the owner's own scope when it has one, otherwise from the Koin
 * root scope.
 */
public final class LazyApplicationProvider extends Lambda implements Function0 {
    public final KoinComponent $this_inject;

    @Override
    public Application invoke() {
        Scope rootScope;
        KoinComponent koinComponent = this.$this_inject;
        if (koinComponent instanceof ScopeHolder) {
            rootScope = ((ScopeHolder) koinComponent).getScope();
        } else {
            rootScope = koinComponent.getKoin().scopeRegistry.rootScope;
        }
        return (Application) rootScope.get(ClassRefs.toKClass(Application.class), null, null);
    }

    public LazyApplicationProvider(KoinComponent koinComponent) {
        super(0);
        this.$this_inject = koinComponent;
    }
}
