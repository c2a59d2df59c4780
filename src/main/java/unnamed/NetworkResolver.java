/*
 * Resolves a PackageChecker instance from Koin when invoked as a zero-argument function, suitable
 * for wrapping in a lazy value. The scope follows the component: its own scope when it is a
 * KoinScopeComponent, and otherwise the Koin root scope.
 */
package unnamed;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import org.koin.core.component.KoinComponent;
import org.koin.core.Koin;
import org.koin.core.scope.Scope;

import org.koin.core.component.KoinScopeComponent;

import kotlin.jvm.internal.Reflection;

public final class NetworkResolver extends Lambda<Object> implements Function0<Object> {
    public final KoinComponent koinProvider;

    public NetworkResolver(KoinComponent koinProvider) {
        super(0);
        this.koinProvider = koinProvider;
    }

    @Override
    public final Object invoke() {
        Scope k = koinProvider instanceof KoinScopeComponent
                ? ((KoinScopeComponent) koinProvider).getScope()
                : koinProvider.getKoin().getScopeRegistry().getRootScope();
        return k.get(Reflection.getOrCreateKotlinClass(PackageChecker.class), null, null);
    }
}
