package unnamed;

import android.app.Application;

/**
 * Supplies the Application lazily, for use as the context of setDataSource.
 */
public final class ApplicationResolver extends LambdaImpl implements Function0 {
    public final KoinProvider owner;

    public ApplicationResolver(KoinProvider koinProvider) {
        super(0);
        this.owner = koinProvider;
    }

    @Override
    public final Object invoke() {
        KoinProvider component = this.owner;
        // Uses the owner's own scope when it holds one; otherwise uses Koin's root scope.
        Scope scope = component instanceof ScopeHolder
                ? ((ScopeHolder) component).getScope()
                : component.getKoin().scopeRegistry.rootScope;
        Class app = Application.class;
        KClass<?> kotlinApp = Reflection.getOrCreateKotlinClass(app);
        return scope.get(kotlinApp, null, null);
    }
}
