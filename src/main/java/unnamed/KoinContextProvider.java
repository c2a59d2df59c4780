/*
 * Zero-argument function that resolves an Android Context from Koin on each call. It uses the
 * owner's own scope when the owner has one and the root scope otherwise, and is wrapped in a lazy
 * so the lookup runs on first use.
 */
package unnamed;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import org.koin.core.component.KoinComponent;
import org.koin.core.Koin;

import org.koin.core.component.KoinScopeComponent;

import kotlin.jvm.internal.Reflection;

import android.content.Context;

public final class KoinContextProvider extends Lambda<Object> implements Function0<Object> {
    public final KoinComponent owner;

    public KoinContextProvider(KoinComponent koinProvider) {
        super(0);
        this.owner = koinProvider;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        KoinComponent koinProvider = this.owner;
        // A null qualifier and null parameters request the unnamed Context definition.
        return (koinProvider instanceof KoinScopeComponent ? ((KoinScopeComponent) koinProvider).getScope() : koinProvider.getKoin().getScopeRegistry().getRootScope()).get(Reflection.getOrCreateKotlinClass(Context.class), null, null);
    }
}
