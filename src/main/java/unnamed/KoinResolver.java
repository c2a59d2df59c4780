/*
 * Zero-argument function that resolves a ContextBridge through Koin for the component it holds.
 * AccountAccessController wraps one in a synchronized lazy to get the bridge before asking for a
 * push token.
 */
package unnamed;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.component.KoinComponent;

import org.koin.core.component.KoinScopeComponent;

public final class KoinResolver extends Lambda<Object> implements Function0<Object> {
    public final KoinComponent koinProvider;

    public KoinResolver(KoinComponent koinProvider) {
        // Arity 0: invoke takes no arguments.
        super(0);
        this.koinProvider = koinProvider;
    }

    // Resolves the ContextBridge from the provider's own scope, or the root scope otherwise
    @Override
    public final Object invoke() {
        KoinComponent provider = this.koinProvider;
        return (provider instanceof KoinScopeComponent ? ((KoinScopeComponent) provider).getScope() : provider.getKoin().getScopeRegistry().getRootScope())
                .get(Reflection.getOrCreateKotlinClass(ContextBridge.class), null, null);
    }
}
