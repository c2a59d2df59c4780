package unnamed;

import android.app.Application;

public final class BatteryApplicationProvider extends Lambda implements Function0 {
    public final KoinComponent $this_inject;

    @Override // unnamed.Function0
    public final Object invoke() {
        // A ScopeHolder resolves from its own scope, anything else from the Koin root scope.
        // Application is fetched with no qualifier or parameters.
        KoinComponent koinComponent = this.$this_inject;
        return (koinComponent instanceof ScopeHolder ? ((ScopeHolder) koinComponent).getScope()
                : koinComponent.getKoin().scopeRegistry.rootScope)
                .get(ClassRef.getOrCreateKotlinClass(Application.class), null, null);
    }

    public BatteryApplicationProvider(KoinComponent koinComponent) {
        super(0);
        this.$this_inject = koinComponent;
    }
}
