package unnamed;

import android.app.Application;

/**
 * Resolves the Application from the provider's own scope when it is a ScopeHolder, otherwise from
 * the Koin root scope.
 */
public final class ApplicationSupplier extends LambdaImpl implements NoArgFunction {
    public final KoinProvider $this_inject;

    public ApplicationSupplier(KoinProvider koinProvider) {
        super(0);
        this.$this_inject = koinProvider;
    }

    @Override
    public final Object invoke() {
        KoinProvider koinProvider = this.$this_inject;
        KoinScope koinScope = koinProvider instanceof ScopeHolder
                ? ((ScopeHolder) koinProvider).getScope()
                : koinProvider.getKoin().scopeRegistry.rootScope;
        return koinScope.get(ClassRefs.of(Application.class), null, null);
    }
}
