package unnamed;

import android.app.Application;

public final class ApplicationInitializer extends LambdaImpl implements Function0 {
    public final KoinProvider owner;

    public ApplicationInitializer(KoinProvider owner) {
        super(0);
        this.owner = owner;
    }

    @Override
    public final Object invoke() {
        KoinProvider koinProvider = this.owner;
        // Resolves the Application from the owner's own scope if it holds one, else from the
        // owner's Koin root scope.
        return (koinProvider instanceof ScopeHolder ? ((ScopeHolder) koinProvider).getScope() : koinProvider.getKoin().scopeRegistry.rootScope).get(ClassRefs.of(Application.class), null, null);
    }
}
