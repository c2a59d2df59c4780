package unnamed;

import android.app.Application;

public final class ApplicationFactory extends LambdaImpl implements Function0 {
    public final KoinProvider scope;

    public ApplicationFactory(KoinProvider scope) {
        super(0);
        this.scope = scope;
    }

    @Override
    public final Object invoke() {
        KoinProvider scope = this.scope;
        // Takes the holder's own root scope when it has one, otherwise the registry's root scope,
        // then resolves Application with no qualifier or parameters.
        return (scope instanceof ScopeHolder ? ((ScopeHolder) scope).getKoinRoot() : scope.getKoin().scopeRegistry.rootScope).get(ClassRefs.of(Application.class), null, null);
    }
}
