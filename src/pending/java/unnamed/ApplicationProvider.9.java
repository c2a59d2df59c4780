package unnamed;

import android.app.Application;

/**
 * Resolves the Application lazily. It uses the provider's own scope when the provider is a
 * ScopeHolder, otherwise the global root scope.
 */
public final class ApplicationProvider extends LambdaImpl implements Function0 {
    public final KoinProvider koinProvider;

    @Override
    public final Object invoke() {
        if (koinProvider instanceof ScopeHolder) {
            return ((ScopeHolder) koinProvider).getScope().get(ClassRefs.kotlinClass(Application.class), null, null);
        }
        return koinProvider.getKoin().a.rootScope.get(ClassRefs.kotlinClass(Application.class), null, null);
    }

    public ApplicationProvider(final KoinProvider koinProvider) {
        super(0);
        this.koinProvider = koinProvider;
    }
}
