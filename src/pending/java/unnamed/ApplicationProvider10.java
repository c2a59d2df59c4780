package unnamed;

import android.app.Application;

public final class ApplicationProvider10 extends LambdaImpl implements ValueFactory {
    public final KoinAware scope;

    @Override
    public final Object get() {
        KoinAware scope = this.scope;
        // A ScopeHolder supplies its own scope. Any other KoinAware falls back to its registry's
        // root scope.
        return (scope instanceof ScopeHolder ? ((ScopeHolder) scope).getScope() : scope.getKoin().registry.root).get(ClassRef.of(Application.class), null, null);
    }

    public ApplicationProvider10(KoinAware scope) {
        super(0);
        this.scope = scope;
    }
}
