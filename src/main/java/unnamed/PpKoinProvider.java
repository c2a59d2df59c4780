/*
 * Zero-argument function that resolves ActionExeRepository from Koin for the given owner. It uses
 * the owner's own scope when the owner is a KoinScopeComponent, and the root scope of the owner's
 * Koin otherwise.
 */
package unnamed;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import org.koin.core.component.KoinScopeComponent;

import kotlin.jvm.internal.Reflection;

import org.koin.core.component.KoinComponent;

public final class PpKoinProvider extends Lambda<Object> implements Function0<Object> {
    public final KoinComponent owner;

    @Override
    public final Object invoke() {
        KoinComponent koinProvider = owner;
        // No qualifier and no parameters are passed, so the unqualified definition is returned.
        return (koinProvider instanceof KoinScopeComponent ? ((KoinScopeComponent) koinProvider).getScope() : koinProvider.getKoin().getScopeRegistry().getRootScope())
                .get(Reflection.getOrCreateKotlinClass(ActionExeRepository.class), null, null);
    }

    public PpKoinProvider(KoinComponent koinProvider) {
        super(0);
        this.owner = koinProvider;
    }
}
