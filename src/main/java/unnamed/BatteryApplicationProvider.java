package unnamed;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import org.koin.core.component.KoinComponent;
import org.koin.core.Koin;

import org.koin.core.component.KoinScopeComponent;

import android.app.Application;

public final class BatteryApplicationProvider extends Lambda<Object> implements Function0<Object> {
    public final KoinComponent $this_inject;

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // A KoinScopeComponent resolves from its own scope, anything else from the Koin root scope.
        // Application is fetched with no qualifier or parameters.
        KoinComponent koinComponent = this.$this_inject;
        return (koinComponent instanceof KoinScopeComponent ? ((KoinScopeComponent) koinComponent).getScope()
                : koinComponent.getKoin().getScopeRegistry().getRootScope())
                .get(kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(Application.class), null, null);
    }

    public BatteryApplicationProvider(KoinComponent koinComponent) {
        super(0);
        this.$this_inject = koinComponent;
    }
}
