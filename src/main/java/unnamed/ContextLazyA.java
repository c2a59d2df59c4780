/*
 * The two classes ContextLazyA and ContextLazyC hold identical code. Each is a zero-argument
 * Kotlin function object that captures one KoinComponent and looks up the Android Context from
 * Koin every time it is invoked. NfcFenceProxy wraps it in a Lazy inside its registration path.
 */
package unnamed;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import org.koin.core.component.KoinScopeComponent;

import kotlin.jvm.internal.Reflection;

import org.koin.core.component.KoinComponent;

import android.content.Context;

/**
 * Lazily resolves the Context, through KoinScopeComponent.getScope() when the provider is an KoinScopeComponent, otherwise
 * through getKoin().
 */
public final class ContextLazyA extends Lambda implements Function0 {
    public final KoinComponent provider;
    public ContextLazyA(KoinComponent koinProvider) {
        super(0);
        this.provider = koinProvider;
    }

    @Override
    public final Object invoke() {
        KoinComponent koinProvider = this.provider;
        if (koinProvider instanceof KoinScopeComponent) {
            // A scope component resolves from its own scope, so a Context bound only in that scope
            // is still found.
            return ((KoinScopeComponent) koinProvider).getScope().get(Reflection.getOrCreateKotlinClass(Context.class), null, null);
        }
        // Any other component falls back to the root scope of its Koin instance.
        return koinProvider.getKoin().getScopeRegistry().getRootScope().get(Reflection.getOrCreateKotlinClass(Context.class), null, null);
    }
}
