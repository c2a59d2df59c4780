/*
 * Deferred lookup of the Android Application object from Koin, written as a zero-argument Kotlin
 * function so it can back a lazy value. When invoked it resolves from the owner's own scope if the
 * owner is a KoinScopeComponent, otherwise from the Koin root scope. The lookup asks for the
 * Application class with no qualifier and no parameters.
 */
package unnamed;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import org.koin.core.component.KoinComponent;
import org.koin.core.scope.Scope;

import org.koin.core.component.KoinScopeComponent;

import kotlin.jvm.internal.Reflection;

import android.app.Application;

public final class ApplicationLazy extends Lambda<Object> implements Function0<Object> {
    public final KoinComponent owner;

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        Scope scope;
        KoinComponent koinProvider = this.owner;
        if (koinProvider instanceof KoinScopeComponent) {
            scope = ((KoinScopeComponent) koinProvider).getScope();
        } else {
            scope = koinProvider.getKoin().getScopeRegistry().getRootScope();
        }
        return scope.get(Reflection.getOrCreateKotlinClass(Application.class), null, null);
    }

    public ApplicationLazy(KoinComponent koinProvider) {
        // Arity 0 matches Function0, since invoke takes no arguments.
        super(0);
        this.owner = koinProvider;
    }
}
