package unnamed;

import org.koin.core.Koin;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.component.KoinComponent;
import org.koin.core.component.KoinScopeComponent;
import org.koin.core.scope.Scope;

/**
 * Resolves SceneEventFilter from Koin. It uses the component's own scope when it has one,
 * otherwise the root scope.
 */
public final class EventReporterGetter extends Lambda<Object> implements Function0<Object> {

    public final KoinComponent koinComponent;

    @Override
    public final Object invoke() {
        KoinComponent component = this.koinComponent;
        Scope scope = component instanceof KoinScopeComponent ? ((KoinScopeComponent) component).getScope()
                : component.getKoin().getScopeRegistry().getRootScope();
        // This fails if no SceneEventFilter definition is registered in that scope.
        return scope.get(Reflection.getOrCreateKotlinClass(SceneEventFilter.class), null, null);
    }

    public EventReporterGetter(KoinComponent component) {
        super(0);
        this.koinComponent = component;
    }
}
