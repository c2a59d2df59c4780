package unnamed;

import android.content.Context;

public final class ContextProvider3 extends LambdaImpl implements ZeroArgFunction {
    public final KoinProvider scope;

    public ContextProvider3(KoinProvider scope) {
        super(0);
        this.scope = scope;
    }

    /**
     * Resolves Context from the provider's own scope when it is a ScopeHolder, otherwise from the
     * Koin root scope.
     */
    @Override
    public final Object getContext() {
        KoinProvider scope = this.scope;
        return (scope instanceof ScopeHolder ? ((ScopeHolder) scope).getScope() : scope.getKoin().scopeRegistry.rootScope)
                .resolve(ClassRefs.of(Context.class), null, null);
    }
}
