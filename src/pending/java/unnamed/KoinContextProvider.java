package unnamed;

import android.content.Context;

public final class KoinContextProvider extends LambdaImpl2 implements Function0 {
    public final KoinProvider owner;

    public KoinContextProvider(KoinProvider koinProvider) {
        super(0);
        this.owner = koinProvider;
    }

    @Override // Function0
    public final Object invoke() {
        KoinProvider koinProvider = this.owner;
        // Context comes from the owner's own scope if it holds one, otherwise from Koin's root
        // scope.
        return (koinProvider instanceof ScopeHolder ? ((ScopeHolder) koinProvider).getScope() : koinProvider.getKoin().scopeRegistry.rootScope).get(ClassRefs.get(Context.class), null, null);
    }
}
