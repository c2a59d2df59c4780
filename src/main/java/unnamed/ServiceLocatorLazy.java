/*
 * Zero-argument function around a KoinComponent that looks up SceneRepository3 from Koin each time
 * it is invoked, keeping no result of its own.
 */
package unnamed;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import org.koin.core.component.KoinScopeComponent;

import kotlin.jvm.internal.Reflection;

import org.koin.core.component.KoinComponent;

public final class ServiceLocatorLazy extends Lambda<Object> implements Function0<Object> {
    /**
     * Read on every invoke; whether its own scope or the root scope is used is decided per call.
     */
    public final KoinComponent $this_inject;

    public ServiceLocatorLazy(KoinComponent koinComponent) {
        super(0);
        this.$this_inject = koinComponent;
    }

    /**
     * Resolves SceneRepository3 on every call, from the component's own scope if it is an KoinScopeComponent,
     * otherwise through getKoin().
     */
    @Override
    public final Object invoke() {
        KoinComponent component = this.$this_inject;
        return (component instanceof KoinScopeComponent ? ((KoinScopeComponent) component).getScope() : component.getKoin().getScopeRegistry().getRootScope()).get(Reflection.getOrCreateKotlinClass(SceneRepository3.class), null, null);
    }
}
