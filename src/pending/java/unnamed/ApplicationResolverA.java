package unnamed;

import android.app.Application;

public final class ApplicationResolverA extends LambdaImpl implements Function0 {
    public ApplicationResolverA() {
        super(0);
    }

    @Override
    public final Object invoke() {
        // Takes the Application from this handler's own scope if it holds one, else from the
        // global root scope.
        KoinProvider koinProvider = QuickActionHandler.INSTANCE;
        return (koinProvider instanceof ScopeHolder ? ((ScopeHolder) koinProvider).getScope() : KoinProvider.Global.getGlobalKoin().scopeRegistry.rootScope).get(ClassRefs.of(Application.class), null, null);
    }
}
