package unnamed;

import android.app.Application;

public final class ApplicationResolver extends LambdaImpl implements Function0 {
    public final KoinProvider koinProvider;

    public ApplicationResolver(KoinProvider koinProvider) {
        super(0);
        this.koinProvider = koinProvider;
    }

    @Override
    public final Object invoke() {
        // Uses the provider's own scope if it has one, otherwise the global Koin root scope, to
        // resolve the Application.
        KoinScope k = koinProvider instanceof ScopeHolder
                ? ((ScopeHolder) koinProvider).getScope()
                : koinProvider.getKoin().instanceRegistry.rootScope;
        return k.resolve(ClassRefs.of(Application.class), null, null);
    }
}
