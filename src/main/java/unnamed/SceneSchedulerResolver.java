/*
 * Lazily supplies the SceneService through Koin, resolving it from the owner's scope when the
 * owner is a KoinScopeComponent and otherwise from the root scope of the owner's Koin instance.
 */
package unnamed;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import org.koin.core.component.KoinComponent;

import org.koin.core.component.KoinScopeComponent;

import kotlin.jvm.internal.Reflection;

public final class SceneSchedulerResolver extends Lambda<Object> implements Function0<Object> {
    public final KoinComponent owner;

    @Override
    public final Object invoke() {
        KoinComponent koinProvider = this.owner;
        // No qualifier or parameters are passed, so the default SceneService definition is
        // resolved.
        return (koinProvider instanceof KoinScopeComponent
                ? ((KoinScopeComponent) koinProvider).getScope()
                : koinProvider.getKoin().getScopeRegistry().getRootScope()).get(Reflection.getOrCreateKotlinClass(SceneService.class), null, null);
    }

    public SceneSchedulerResolver(KoinComponent koinProvider) {
        super(0);
        this.owner = koinProvider;
    }
}
