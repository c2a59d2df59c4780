package unnamed;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import org.koin.core.component.KoinComponent;

import org.koin.core.component.KoinScopeComponent;

/**
 * Resolves the PackageChecker from the owner's scope if it is a KoinScopeComponent, otherwise from the
 * root scope.
 */
public final class ApNetworkProvider extends Lambda implements Function0<PackageChecker> {
    public final KoinComponent owner;

    public ApNetworkProvider(KoinComponent koinProvider) {
        super(0);
        this.owner = koinProvider;
    }

    @Override
    public final PackageChecker invoke() {
        KoinComponent koinProvider = this.owner;
        return (PackageChecker) (koinProvider instanceof KoinScopeComponent ? ((KoinScopeComponent) koinProvider).getScope() : koinProvider.getKoin().getScopeRegistry().getRootScope()).get(BaseHandler.kClass(PackageChecker.class), null, null);
    }
}
