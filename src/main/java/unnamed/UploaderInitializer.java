/*
 * Lazy initializer that resolves an ExecutePlanRepo for a Koin component. A KoinScopeComponent
 * resolves from its own scope, and any other component from the root scope of its Koin instance.
 */
package unnamed;

import org.koin.core.scope.Scope;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import org.koin.core.component.KoinScopeComponent;
import org.koin.core.component.KoinComponent;

import kotlin.jvm.internal.Reflection;

public final class UploaderInitializer extends Lambda<Object> implements Function0<Object> {
    public final KoinComponent $this_inject;

    public UploaderInitializer(KoinComponent koinComponent) {
        super(0);
        this.$this_inject = koinComponent;
    }

    @Override
    public final Object invoke() {
        Scope scope;
        KoinComponent koinComponent = this.$this_inject;
        if (koinComponent instanceof KoinScopeComponent) {
            scope = ((KoinScopeComponent) koinComponent).getScope();
        } else {
            scope = koinComponent.getKoin().getScopeRegistry().getRootScope();
        }
        // Passing no qualifier and no parameters asks for the default ExecutePlanRepo definition
        // in the chosen scope.
        return scope.get(Reflection.getOrCreateKotlinClass(ExecutePlanRepo.class), null, null);
    }
}
