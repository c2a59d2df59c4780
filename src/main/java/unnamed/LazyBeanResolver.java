/*
 * Lazy initializer that, when invoked, returns the PermissionGate bean from Koin. It uses the
 * owner's own scope if the owner is a KoinScopeComponent, otherwise the root scope of the owner's
 * Koin instance.
 */
package unnamed;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import org.koin.core.component.KoinScopeComponent;

import org.koin.core.component.KoinComponent;

import kotlin.jvm.internal.Reflection;

public final class LazyBeanResolver extends Lambda<Object> implements Function0<Object> {
    public final KoinComponent owner;

    public LazyBeanResolver(KoinComponent koinComponent) {
        super(0);
        this.owner = koinComponent;
    }

    @Override
    public final Object invoke() {
        KoinComponent koinComponent = this.owner;
        // No qualifier and no parameters are passed, so the unqualified PermissionGate definition
        // is resolved.
        return (koinComponent instanceof KoinScopeComponent ? ((KoinScopeComponent) koinComponent).getScope() : koinComponent.getKoin().getScopeRegistry().getRootScope()).get(Reflection.getOrCreateKotlinClass(PermissionGate.class), null, null);
    }
}
