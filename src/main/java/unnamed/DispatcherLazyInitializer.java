package unnamed;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import org.koin.core.component.KoinComponent;

import org.koin.core.component.KoinScopeComponent;

import kotlin.jvm.internal.Reflection;

/**
 * Supplies the SceneEventFilter for a Koin component's lazy property, taking it from the
 * component's own scope when it has one and from the Koin root scope otherwise.
 */
public final class DispatcherLazyInitializer extends Lambda<Object> implements Function0<Object> {
    public final KoinComponent component;

    @Override
    public final Object invoke() {
        KoinComponent provider = component;
        return (provider instanceof KoinScopeComponent ? ((KoinScopeComponent) provider).getScope() : provider.getKoin().getScopeRegistry().getRootScope()).get(Reflection.getOrCreateKotlinClass(SceneEventFilter.class), null, null);
    }

    public DispatcherLazyInitializer(KoinComponent component) {
        // Arity 0 matches Function0, because invoke takes no arguments.
        super(0);
        this.component = component;
    }
}
