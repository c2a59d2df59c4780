package unnamed;

import android.app.Application;

/**
 * Resolves the Application from the owner's own scope if it is a ScopeHolder, otherwise from
 * Koin's root scope.
 */
public final class ApplicationProvider extends LambdaImpl implements Function0<Application> {
    public final KoinProvider owner;

    public ApplicationProvider(KoinProvider koinProvider) {
        super(0);
        this.owner = koinProvider;
    }

    @Override
    public final Application invoke() {
        KoinProvider koinProvider = this.owner;
        return (Application) (koinProvider instanceof ScopeHolder ? ((ScopeHolder) koinProvider).getScope() : koinProvider.getKoin().scopeRegistry.rootScope).get(BaseHandler.kClass(Application.class), null, null);
    }
}
