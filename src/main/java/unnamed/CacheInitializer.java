/*
 * Supplies the PushCountStore for a lazy value. invoke resolves it from the component's own scope
 * when the component is a KoinScopeComponent, and otherwise from the root scope of its Koin
 * instance, with no qualifier or parameters.
 */
package unnamed;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import org.koin.core.component.KoinComponent;
import org.koin.core.Koin;

import org.koin.core.component.KoinScopeComponent;

public final class CacheInitializer extends Lambda<Object> implements Function0<Object> {
    public final KoinComponent koinProvider;

    public CacheInitializer(KoinComponent koinProvider) {
        super(0);
        this.koinProvider = koinProvider;
    }

    @Override
    public final Object invoke() {
        KoinComponent provider = this.koinProvider;
        return (provider instanceof KoinScopeComponent ? ((KoinScopeComponent) provider).getScope() : provider.getKoin().getScopeRegistry().getRootScope()).get(kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(PushCountStore.class), null, null);
    }
}
