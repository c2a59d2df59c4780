/*
 * Zero-argument initializer for a Lazy that resolves a ValueStore2 from Koin on behalf of a given
 * component. It is passed to LazyKt.lazy, so the lookup runs only when the Lazy is first read.
 */
package unnamed;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import org.koin.core.component.KoinScopeComponent;

import kotlin.jvm.internal.Reflection;

import org.koin.core.component.KoinComponent;

public final class MusicPlayerLazyInit extends Lambda<Object> implements Function0<Object> {
    public final KoinComponent koinComponent;

    /**
     * Looks up MediaCache with no qualifier or parameters. KoinScopeComponent components are asked through getScope()
     * instead of getKoin().
     */
    @Override
    public final Object invoke() {
        KoinComponent component = this.koinComponent;
        return (component instanceof KoinScopeComponent ? ((KoinScopeComponent) component).getScope() : component.getKoin().getScopeRegistry().getRootScope())
                .get(Reflection.getOrCreateKotlinClass(ValueStore2.class), null, null);
    }

    public MusicPlayerLazyInit(KoinComponent $receiver) {
        // Arity 0 matches the Function0 interface that invoke implements.
        super(0);
        this.koinComponent = $receiver;
    }
}
