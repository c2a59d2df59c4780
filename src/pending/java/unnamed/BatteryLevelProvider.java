package unnamed;

import android.content.Context;

/**
 * Resolves the Context from the component's own scope if it is a ScopeHolder, otherwise from the
 * Koin root scope.
 */
public final class BatteryLevelProvider extends Lambda implements Function0 {
    public final KoinComponent component;

    @Override
    public final Object invoke() {
        KoinComponent koinComponent = this.component;
        if (koinComponent instanceof ScopeHolder) {
            return ((ScopeHolder) koinComponent).getScope().get(ClassRef.of(Context.class), null, null);
        }
        return koinComponent.getKoin().scopeRegistry.rootScope.get(ClassRef.of(Context.class), null, null);
    }

    public BatteryLevelProvider(KoinComponent koinComponent) {
        super(0);
        this.component = koinComponent;
    }
}
