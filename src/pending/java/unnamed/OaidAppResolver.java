package unnamed;

import android.app.Application;

/**
 * Resolves the Application from Koin. A ScopeHolder's own scope takes precedence over the global
 * root scope.
 */
public final class OaidAppResolver extends LambdaImpl implements Function0 {
    public final KoinProvider provider;

    public OaidAppResolver(KoinProvider provider) {
        super(0);
        this.provider = provider;
    }

    public final Object invoke() {
        KoinProvider current = this.provider;
        Scope scope;
        if (current instanceof ScopeHolder) {
            scope = ((ScopeHolder)current).getScope();
        } else {
            scope = current.getKoin().instanceRegistry.rootScope;
        }

        // No qualifier or parameters are given, so the unqualified Application definition is used.
        return scope.get(ClassRefs.classRef(Application.class), (Qualifier)null, (Function0)null);
    }
}
