/*
 * Resolves an InjectedService from Koin for the component it was given. invoke looks it up with no
 * qualifier and no parameters. This object caches nothing, so each invoke resolves again through
 * the chosen scope.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

import org.koin.core.component.KoinComponent;
import org.koin.core.Koin;

import org.koin.core.component.KoinScopeComponent;

public final class KoinServiceProvider extends ArityLambda implements Function0 {
    public final KoinComponent $this_service;

    public KoinServiceProvider(KoinComponent koinProvider) {
        // Arity 0 matches the no-argument invoke of Function0.
        super(0);
        this.$this_service = koinProvider;
    }

    @Override
    public final Object invoke() {
        KoinComponent koinProvider = this.$this_service;
        // Prefer the provider's own scope, otherwise fall back to the root scope.
        return (koinProvider instanceof KoinScopeComponent ? ((KoinScopeComponent) koinProvider).getScope() : koinProvider.getKoin().getScopeRegistry().getRootScope()).get(ReflectionHelper.getKotlinClass(InjectedService.class), null, null);
    }
}
