package unnamed;

import android.content.Context;

public final class ContextProvider4 extends LambdaImpl implements Function0 {

    public final KoinProvider scope;

    public ContextProvider4(KoinProvider scope) {
        super(0);
        this.scope = scope;
    }

    // Resolves the Context from the component's own scope, or else from the root scope.
    @Override
    public final Object invoke() {
        KoinProvider scopeProvider = this.scope;
        if (scopeProvider instanceof ScopeHolder) {
            return (((ScopeHolder) scopeProvider).getScope()).resolve(ClassRefs.classRef(Context.class), null, null);
        }
        return (scopeProvider.getKoin().registry.rootScope).resolve(ClassRefs.classRef(Context.class), null, null);
    }
}
