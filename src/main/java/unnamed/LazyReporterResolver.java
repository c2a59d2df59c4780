/*
 * Lazy initializer that, when invoked, returns the SceneEventFilter bean from Koin. It uses the
 * owner's scope if the owner is a KoinScopeComponent, otherwise the root scope of the owner's
 * Koin. BatteryBelowTrigger's reporter delegate uses it.
 */
package unnamed;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import org.koin.core.component.KoinComponent;
import org.koin.core.component.KoinScopeComponent;

import kotlin.jvm.internal.Reflection;

public final class LazyReporterResolver extends Lambda<Object> implements Function0<Object> {
    public final KoinComponent owner;

    public LazyReporterResolver(KoinComponent koinComponent) {
        super(0);
        this.owner = koinComponent;
    }

    @Override
    public final Object invoke() {
        KoinComponent koinComponent = this.owner;
        return (koinComponent instanceof KoinScopeComponent ? ((KoinScopeComponent) koinComponent).getScope() : koinComponent.getKoin().getScopeRegistry().getRootScope()).get(Reflection.getOrCreateKotlinClass(SceneEventFilter.class), null, null);
    }
}
