/*
 * Zero-argument function that resolves a SceneRepository3 from Koin on each call. It takes the
 * owner's scope when the owner is a scope component and the root scope otherwise, with no
 * qualifier or parameters.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

import org.koin.core.component.KoinComponent;

import org.koin.core.component.KoinScopeComponent;

import kotlin.jvm.internal.Reflection;

public final class SceneRepositoryProvider extends LambdaImpl2 implements Function0 {
    public final KoinComponent owner;

    public SceneRepositoryProvider(KoinComponent koinProvider) {
        super(0);
        this.owner = koinProvider;
    }

    @Override // Function0
    public final Object invoke() {
        KoinComponent koinProvider = this.owner;
        return (koinProvider instanceof KoinScopeComponent ? ((KoinScopeComponent) koinProvider).getScope() : koinProvider.getKoin().getScopeRegistry().getRootScope()).get(Reflection.getOrCreateKotlinClass(SceneRepository3.class), null, null);
    }
}
