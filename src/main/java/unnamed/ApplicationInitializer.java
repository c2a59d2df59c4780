/*
 * A zero-argument Kotlin function that resolves the Application instance through Koin for the
 * owner it was given. It uses the owner's own scope when the owner is a KoinScopeComponent, and
 * otherwise the root scope of the owner's Koin.
 */
package unnamed;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import org.koin.core.component.KoinComponent;
import org.koin.core.Koin;

import org.koin.core.component.KoinScopeComponent;

import kotlin.jvm.internal.Reflection;

import android.app.Application;

public final class ApplicationInitializer extends Lambda<Object> implements Function0<Object> {
    /**
     * The component whose Koin or scope supplies the Application.
     */
    public final KoinComponent owner;

    public ApplicationInitializer(KoinComponent owner) {
        super(0);
        this.owner = owner;
    }

    @Override
    public final Object invoke() {
        KoinComponent koinProvider = this.owner;
        // No qualifier and no parameters are passed, so Koin returns its default binding for
        // Application.
        return (koinProvider instanceof KoinScopeComponent ? ((KoinScopeComponent) koinProvider).getScope() : koinProvider.getKoin().getScopeRegistry().getRootScope()).get(Reflection.getOrCreateKotlinClass(Application.class), null, null);
    }
}
