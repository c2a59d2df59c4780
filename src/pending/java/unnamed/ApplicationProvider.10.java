package unnamed;

import android.app.Application;

public final class ApplicationProvider extends LambdaImpl implements Function0 {
    public final KoinProvider koinComponent;

    /**
     * Resolves the Application instance. A ScopeHolder supplies its own scope, and any other
     * component falls back to the scope reached through getKoin().
     */
    @Override
    public final Object c() {
        Scope scope;
        KoinProvider komponent = this.koinComponent;
        if (komponent instanceof ScopeHolder) {
            Scope scope1 = ((ScopeHolder) komponent).getScope();
            scope = scope1;
        } else {
            Scope rootScope = komponent.getKoin().a.d;
            scope = rootScope;
        }
        return scope.b(ClassRefs.forClass(Application.class), null, null);
    }

    public ApplicationProvider(KoinProvider koinComponent) {
        // Zero is the arity of this no-argument function.
        super(0);
        this.koinComponent = koinComponent;
    }
}
