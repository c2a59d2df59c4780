/*
 * Lazy factory for a Koin-resolved Android Context, passed to a Kotlin lazy so the lookup runs
 * only on first read. It does the same job as PushNotifierProvider, but it yields a Context.
 */
package unnamed;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import kotlin.jvm.internal.Reflection;

import org.koin.core.component.KoinComponent;

import android.content.Context;

public final class ContextProvider extends Lambda<Object> implements Function0<Object> {
    public final KoinComponent component;

    // Resolves the Context from the component's own scope, or else from the root scope.
    @Override
    public final Object invoke() {
        KoinComponent holder = this.component;
        return (holder instanceof KoinScopeComponent ? ((KoinScopeComponent) holder).d() : holder.getKoin().getScopeRegistry().getRootScope())
                .b(Reflection.getOrCreateKotlinClass(Context.class), null, null);
    }

    /**
     * Arity 0 tells the Kotlin Lambda base class that invoke takes no arguments.
     */
    public ContextProvider(KoinComponent component) {
        super(0);
        this.component = component;
    }
}
