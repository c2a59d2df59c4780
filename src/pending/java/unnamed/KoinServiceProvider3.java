/*
 * Deferred lookup of the PushCountStore from Koin. Every invoke repeats the resolution against the
 * scope chosen for the held component, with no qualifier and no parameters. The scope's definition
 * decides whether the caller gets a shared or a new instance.
 */
package unnamed;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import org.koin.core.component.KoinComponent;

import org.koin.core.component.KoinScopeComponent;

import kotlin.jvm.internal.Reflection;

public final class KoinServiceProvider3 extends Lambda<Object> implements Function0<Object> {
    public final KoinComponent scope;

    @Override
    public final Object invoke() {
        KoinComponent scope = this.scope;
        // resolve from the component's own scope, or the root scope otherwise
        return (scope instanceof KoinScopeComponent ? ((KoinScopeComponent) scope).getScope() : scope.getKoin().getScopeRegistry().getRootScope())
                .get(Reflection.getOrCreateKotlinClass(PushCountStore.class), null, null);
    }

    public KoinServiceProvider3(KoinComponent koinProvider) {
        // Arity 0 matches invoke, which takes no arguments.
        super(0);
        this.scope = koinProvider;
    }
}
