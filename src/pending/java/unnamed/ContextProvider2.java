package unnamed;

import android.content.Context;

public final class ContextProvider2 extends LambdaImpl implements Function0 {
    public final KoinProvider scope;

    public ContextProvider2(KoinProvider scope) {
        super(0);
        this.scope = scope;
    }

    @Override // unnamed.Function0
    public final Object get() {
        KoinScope koinScope;
        KoinProvider koinProvider = this.scope;
        if (koinProvider instanceof ScopeHolder) {
            koinScope = ((ScopeHolder) koinProvider).getScope();
        } else {
            koinScope = koinProvider.getKoin().scopeRegistry.rootScope;
        }
        return koinScope.get(ClassRefs.getKotlinClass(Context.class), null, null);
    }
}
