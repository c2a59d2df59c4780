/*
 * A zero-argument lambda that looks up the Application in Koin whenever invoke is called. It uses
 * owner's own scope when owner is a KoinScopeComponent and the registry's root scope otherwise.
 */
package unnamed;

import kotlin.jvm.internal.Lambda;

import org.koin.core.component.KoinComponent;
import org.koin.core.Koin;

import org.koin.core.component.KoinScopeComponent;

import kotlin.jvm.internal.Reflection;

import android.app.Application;

public final class ApplicationProvider extends Lambda implements ValueSupplier {
    public final KoinComponent owner;
    public ApplicationProvider(KoinComponent koinProvider) {
        // Arity 0 declares a lambda that takes no arguments.
        super(0);
        this.owner = koinProvider;
    }

    @Override
    public final Object invoke() {
        KoinComponent koinProvider = this.owner;
        // Uses the owner's own scope when it has one, else the Koin root scope.
        if (koinProvider instanceof KoinScopeComponent) {
            // Both branches request Application with no qualifier and no parameters, so only the
            // scope differs.
            return ((KoinScopeComponent) koinProvider).getScope().get(Reflection.getOrCreateKotlinClass(Application.class), null, null);
        }
        return koinProvider.getKoin().getScopeRegistry().getRootScope().get(Reflection.getOrCreateKotlinClass(Application.class), null, null);
    }
}
