/*
 * Wraps a Koin component in a zero-argument function object, so the Context lookup runs only when
 * invoke is called rather than at construction.
 */
package unnamed;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import org.koin.core.component.KoinComponent;
import org.koin.core.Koin;

import org.koin.core.component.KoinScopeComponent;

import android.content.Context;

/**
 * Resolves the Context from the component's own scope if it is a KoinScopeComponent, otherwise from the
 * Koin root scope.
 */
public final class BatteryLevelProvider extends Lambda<Object> implements Function0<Object> {
    /**
     * Kept so the lookup can be repeated on every invoke.
     */
    public final KoinComponent component;

    @Override
    public final Object invoke() {
        KoinComponent koinComponent = this.component;
        if (koinComponent instanceof KoinScopeComponent) {
            // Null qualifier and null parameters request the unqualified Context definition.
            return ((KoinScopeComponent) koinComponent).getScope().get(ClassRef.of(Context.class), null, null);
        }
        return koinComponent.getKoin().getScopeRegistry().getRootScope().get(ClassRef.of(Context.class), null, null);
    }

    public BatteryLevelProvider(KoinComponent koinComponent) {
        // Arity 0 matches the Function0 interface.
        super(0);
        this.component = koinComponent;
    }
}
