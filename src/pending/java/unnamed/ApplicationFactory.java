package unnamed;

import android.app.Application;

/**
 * Resolves the Application for application$delegate from the owner's own scope when it has one,
 * else from the Koin root scope.
 */
public final class ApplicationFactory extends Lambda implements Function0 {
    public final KoinComponent owner;

    public ApplicationFactory(KoinComponent koinComponent) {
        super(0);
        this.owner = koinComponent;
    }

    @Override
    public final Object invoke() {
        KoinComponent koinComponent = this.owner;
        Scope rootScope = koinComponent instanceof ScopeHolder ? ((ScopeHolder) koinComponent).getScope() : koinComponent.getKoin().container.rootScope;
        KClass classInstance = Reflection.getOrCreateKotlinClass(Application.class);
        return rootScope.resolve(classInstance, null, null);
    }
}
