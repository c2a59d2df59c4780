package unnamed;

import android.app.Application;

public final class ApplicationResolver extends LambdaImpl implements Function0 {
    public final KoinProvider owner;

    /**
     * Resolves Application from the owner's own scope when it holds one, otherwise from its Koin
     * root scope, with no qualifier or parameters.
     */
    @Override
    public final Object invoke() {
        Scope rootScope;
        KoinProvider koinProvider = this.owner;
        if (koinProvider instanceof ScopeHolder) {
            rootScope = ((ScopeHolder) koinProvider).getScope();
        } else {
            rootScope = koinProvider.getKoin().scopeRegistry.rootScope;
        }
        return rootScope.get(ClassRefs.toClassRef(Application.class), null, null);
    }

    public ApplicationResolver(KoinProvider koinProvider) {
        super(0);
        this.owner = koinProvider;
    }
}
