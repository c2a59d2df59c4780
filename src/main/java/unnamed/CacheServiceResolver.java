/*
 * Resolves a ValueStore2 from Koin when invoked as a zero-argument Kotlin function, and
 * PlayRecordingAction wraps it in a lazy so the lookup runs on first use. A component with its own
 * scope is asked through that scope.
 */
package unnamed;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import org.koin.core.component.KoinComponent;
import org.koin.core.Koin;

import org.koin.core.component.KoinScopeComponent;

import kotlin.jvm.internal.Reflection;

/**
 * 从 Koin 中获取 MediaCache 实例
 */
public final class CacheServiceResolver extends Lambda<Object> implements Function0<Object> {
    public final KoinComponent koinComponent;

    public CacheServiceResolver(KoinComponent koinComponent) {
        super(0);
        this.koinComponent = koinComponent;
    }

    @Override
    public final Object invoke() {
        KoinComponent koinComponent = this.koinComponent;
        // Any other component falls back to the root scope of its Koin container; the null
        // qualifier and parameters select the default binding.
        if (koinComponent instanceof KoinScopeComponent) {
            return ((KoinScopeComponent) koinComponent).getScope().get(Reflection.getOrCreateKotlinClass(ValueStore2.class), null, null);
        } else {
            return koinComponent.getKoin().getScopeRegistry().getRootScope()
                    .get(Reflection.getOrCreateKotlinClass(ValueStore2.class), null, null);
        }
    }
}
