/*
 * Zero-argument Kotlin function that yields the Application registered for the given component,
 * resolving it anew on each invoke().
 */
package unnamed;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import org.koin.core.component.KoinComponent;

import org.koin.core.component.KoinScopeComponent;

import kotlin.jvm.internal.Reflection;

import android.app.Application;

public final class ApplicationProvider extends Lambda<Object> implements Function0<Object> {
    public final KoinComponent koin;

    @Override
    public final Object invoke() {
        KoinComponent koinProvider = this.koin;
        // A component with its own scope is answered from that scope, and every other component
        // reads its Koin root scope. Both lookups pass a null qualifier and null parameters.
        if (koinProvider instanceof KoinScopeComponent) {
            return ((KoinScopeComponent) koinProvider).getScope().get(Reflection.getOrCreateKotlinClass(Application.class), null, null);
        }
        return koinProvider.getKoin().getScopeRegistry().getRootScope().get(Reflection.getOrCreateKotlinClass(Application.class), null, null);
    }

    public ApplicationProvider(KoinComponent provider) {
        super(0);
        this.koin = provider;
    }
}
