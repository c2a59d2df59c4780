/*
 * A zero-argument Kotlin lambda that looks up a SceneEventFilter in Koin each time it is invoked.
 * ScheduleTrigger wraps it in a synchronized lazy, so in practice the lookup runs once, on first
 * use. The component given to the constructor decides which scope is searched.
 */
package unnamed;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.component.KoinComponent;
import org.koin.core.component.KoinScopeComponent;

public final class EventManagerFactory extends Lambda<Object> implements Function0<Object> {
    /**
     * Kept so that Koin is reached when invoke runs, not when the lambda is built.
     */
    public final KoinComponent koinComponent;

    public EventManagerFactory(KoinComponent koinComponent) {
        super(0);
        this.koinComponent = koinComponent;
    }

    @Override
    public final Object invoke() {
        KoinComponent component = this.koinComponent;
        // Resolves SceneEventFilter. An KoinScopeComponent component supplies getScope(); any other component goes
        // through getKoin().
        return (component instanceof KoinScopeComponent ? ((KoinScopeComponent) component).getScope() : component.getKoin().getScopeRegistry().getRootScope()).get(Reflection.getOrCreateKotlinClass(SceneEventFilter.class), null, null);
    }
}
