/*
 * Zero-argument function that resolves a SceneRepository from Koin when invoked.
 * TriggerTimeCalculator wraps it in LazyKt.lazy so the lookup happens only when the lazy value is
 * read.
 */
package unnamed;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import org.koin.core.component.KoinComponent;

import org.koin.core.component.KoinScopeComponent;

public final class SceneListProvider extends Lambda<Object> implements Function0<Object> {
    public final KoinComponent koinComponent;

    @Override
    public final Object invoke() {
        KoinComponent component = this.koinComponent;
        // Resolves SceneRepository from the component's own scope when it is a KoinScopeComponent,
        // otherwise from the root scope.
        return (component instanceof KoinScopeComponent
                ? ((KoinScopeComponent) component).getScope()
                : component.getKoin().getScopeRegistry().getRootScope()).get(kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(SceneRepository.class), null, null);
    }

    public SceneListProvider(KoinComponent koinComponent) {
        // Arity 0 matches the Function0 contract of invoke taking no arguments.
        super(0);
        this.koinComponent = koinComponent;
    }
}
