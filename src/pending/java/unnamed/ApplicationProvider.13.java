package unnamed;

import android.app.Application;

/**
 * A lazy supplier that resolves the Application by Kotlin class, with no qualifier or parameters.
 */
public final class ApplicationProvider extends LambdaImpl implements Function0 {
    public final KoinProvider provider;

    @Override
    public final Object invoke() {
        KoinProvider koinProvider = this.provider;
        // A ScopeHolder resolves from its own scope. Any other provider uses the global Koin root
        // scope.
        Scope rootScope = koinProvider instanceof ScopeHolder ? ((ScopeHolder) koinProvider).getScope() : koinProvider.getKoin().scopeRegistry.rootScope;
        KType type = ClassRefs.getOrCreateKotlinClass(Application.class);
        return rootScope.get(type, null, null);
    }

    public ApplicationProvider(KoinProvider koinProvider) {
        super(0);
        this.provider = koinProvider;
    }
}
