/*
 * Zero-argument function that resolves the KeyValueStore from Koin for the captured component,
 * from the component's own scope if it has one, else from the root scope.
 */
package unnamed;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import org.koin.core.component.KoinComponent;

import org.koin.core.component.KoinScopeComponent;

import kotlin.jvm.internal.Reflection;

public final class KrServiceProvider extends Lambda<Object> implements Function0<Object> {
    public final KoinComponent $this_inject;

    @Override
    public final Object invoke() {
        KoinComponent koinComponent = this.$this_inject;
        if (koinComponent instanceof KoinScopeComponent) {
            return ((KoinScopeComponent) koinComponent).getScope().get(Reflection.getOrCreateKotlinClass(KeyValueStore.class), null, null);
        }
        // The root-scope lookup also passes no qualifier or parameters.
        return koinComponent.getKoin().getScopeRegistry().getRootScope().get(Reflection.getOrCreateKotlinClass(KeyValueStore.class), null, null);
    }

    public KrServiceProvider(KoinComponent koinComponent) {
        // Arity 0 matches Function0, so invoke takes no arguments.
        super(0);
        this.$this_inject = koinComponent;
    }
}
