/*
 * Supplies, when invoked, the FenceRegisterStore held by Koin, resolved with no qualifier and no
 * parameters. It uses the receiver's own scope if the receiver is a KoinScopeComponent, and
 * otherwise the root scope of its Koin container. ReSubscribeManager runs it inside a synchronized
 * lazy.
 */
package unnamed;

import org.koin.core.component.KoinScopeComponent;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import kotlin.jvm.internal.Reflection;

import org.koin.core.component.KoinComponent;

public final class FenceRepositoryInitializer extends Lambda<Object> implements Function0<Object> {
    public final KoinComponent $receiver;

    public FenceRepositoryInitializer(KoinComponent receiver) {
        // Arity 0: invoke takes no arguments.
        super(0);
        $receiver = receiver;
    }

    @Override
    public final Object invoke() {
        KoinComponent receiver = $receiver;
        // Resolves FenceRepository from the receiver itself when it is an KoinScopeComponent, otherwise through
        // getKoin().
        return (receiver instanceof KoinScopeComponent ? ((KoinScopeComponent) receiver).getScope() : receiver.getKoin().getScopeRegistry().getRootScope()).get(Reflection.getOrCreateKotlinClass(FenceRegisterStore.class), null, null);
    }
}
