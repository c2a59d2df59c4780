/*
 * Zero-argument lambda that resolves a TtsMessageStore through Koin on each invoke, using the
 * scope that the held component leads to. Nothing is cached here, so every call repeats the
 * lookup.
 */
package unnamed;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import org.koin.core.component.KoinComponent;
import org.koin.core.scope.Scope;

import org.koin.core.component.KoinScopeComponent;

import kotlin.jvm.internal.Reflection;

public final class KoinServiceProvider2 extends Lambda<Object> implements Function0<Object> {
    public final KoinComponent koin;

    public KoinServiceProvider2(KoinComponent koin) {
        super(0);
        this.koin = koin;
    }

    @Override
    public final Object invoke() {
        // A KoinScopeComponent supplies its own scope; any other provider falls back to the scope reached
        // through getKoin().
        KoinComponent scope = koin;
        Scope realScope;
        if (scope instanceof KoinScopeComponent) {
            realScope = ((KoinScopeComponent) scope).getScope();
        } else {
            realScope = scope.getKoin().getScopeRegistry().getRootScope();
        }

        // The two nulls mean no qualifier and no parameters, so the lookup returns the unqualified
        // TtsMessageStore definition.
        return realScope.get(
                Reflection.getOrCreateKotlinClass(TtsMessageStore.class),
                null,
                null
        );
    }
}
