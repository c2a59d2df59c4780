package unnamed;

import android.app.Application;

public final class ApplicationLazy extends LambdaImpl implements Function0 {
    public final KoinProvider owner;

    @Override // unnamed.Function0
    public final Object invoke() {
        Scope scope;
        KoinProvider koinProvider = this.owner;
        if (koinProvider instanceof ScopeHolder) {
            scope = ((ScopeHolder) koinProvider).getScope();
        } else {
            scope = koinProvider.getKoin().registry.rootScope;
        }
        return scope.resolve(ClassRefs.getClassRef(Application.class), null, null);
    }

    public ApplicationLazy(KoinProvider koinProvider) {
        super(0);
        this.owner = koinProvider;
    }
}
