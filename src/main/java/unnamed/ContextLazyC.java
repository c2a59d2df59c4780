/*
 * Same lookup as ContextLazyA, built on each call to unregisterByNfcUid in NfcFenceProxy. Each
 * invocation returns the Context from the component's own scope if it is a KoinScopeComponent, and
 * from the Koin root scope otherwise.
 */
package unnamed;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import org.koin.core.component.KoinScopeComponent;

import kotlin.jvm.internal.Reflection;

import org.koin.core.component.KoinComponent;

import android.content.Context;

public final class ContextLazyC extends Lambda implements Function0 {
    public final KoinComponent provider;
    public ContextLazyC(KoinComponent koinProvider) {
        super(0);
        this.provider = koinProvider;
    }

    @Override
    public final Object invoke() {
        KoinComponent koinProvider = this.provider;
        if (koinProvider instanceof KoinScopeComponent) {
            return ((KoinScopeComponent) koinProvider).getScope().get(Reflection.getOrCreateKotlinClass(Context.class), null, null);
        }
        return koinProvider.getKoin().getScopeRegistry().getRootScope().get(Reflection.getOrCreateKotlinClass(Context.class), null, null);
    }
}
