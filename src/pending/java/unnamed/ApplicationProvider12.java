/*
 * Duplicates ApplicationLazyProvider line for line: it defers an Application lookup until invoke
 * is called and routes it by the component's type.
 */
package unnamed;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import org.koin.core.component.KoinScopeComponent;

import kotlin.jvm.internal.Reflection;

import org.koin.core.component.KoinComponent;

import android.app.Application;

/**
 * Lazily resolves the Application, through KoinScopeComponent.d() when the provider is an KoinScopeComponent, otherwise through
 * getKoin().
 */
public final class ApplicationProvider12 extends Lambda<Object> implements Function0<Object> {
    public final KoinComponent provider;

    public ApplicationProvider12(KoinComponent koinProvider) {
        // Passes arity 0 to Lambda, matching the no-argument Function0 contract.
        super(0);
        this.provider = koinProvider;
    }

    @Override
    public final Object invoke() {
        KoinComponent koinProvider = this.provider;
        // A scope-aware component is asked first, so its own scope takes the lookup instead of the
        // shared root scope.
        if (koinProvider instanceof KoinScopeComponent) {
            return ((KoinScopeComponent) koinProvider).d().b(Reflection.getOrCreateKotlinClass(Application.class), null, null);
        }
        return koinProvider.getKoin().getScopeRegistry().getRootScope().b(Reflection.getOrCreateKotlinClass(Application.class), null, null);
    }
}
