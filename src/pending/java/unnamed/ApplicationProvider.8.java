package unnamed;

import android.app.Application;

public final class ApplicationProvider extends LambdaImpl implements Function0 {
    public final KoinProvider owner;

    public ApplicationProvider(KoinProvider koinProvider) {
        super(0);
        this.owner = koinProvider;
    }

    @Override
    public final Object invoke() {
        KoinProvider koinProvider = this.owner;
        // Uses the owner's own scope when it is a ScopeHolder; otherwise it uses the root scope of
        // its getKoin().
        return (koinProvider instanceof ScopeHolder ? ((ScopeHolder) koinProvider).getScope() : koinProvider.getKoin().scopeRegistry.rootScope).get(ClassRefs.of(Application.class), null, null);
    }
}
