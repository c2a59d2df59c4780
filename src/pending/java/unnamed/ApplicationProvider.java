package unnamed;

import android.app.Application;

/**
 * Supplies the Application from the owner's own scope when it holds one, otherwise from Koin's
 * root scope.
 */
public final class ApplicationProvider extends LambdaImpl implements Function0 {
    public final KoinProvider owner;

    @Override
    public final Object invoke() {
        KoinProvider provider = this.owner;
        Scope scope = provider instanceof ScopeHolder ? ((ScopeHolder)provider).getScope() : provider.getKoin().scopeRegistry.rootScope;
        return scope.get(ClassRefs.of(Application.class), (Qualifier)null, (Function0)null);
    }

    public ApplicationProvider(KoinProvider owner) {
        super(0);
        this.owner = owner;
    }
}
