package unnamed;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import org.koin.core.component.KoinComponent;

import org.koin.core.component.KoinScopeComponent;

import kotlin.jvm.internal.Reflection;

public final class FenceMapperProvider extends Lambda<Object> implements Function0<Object> {
    public final KoinComponent koin;

    @Override
    public final Object invoke() {
        // Resolves a TraceRepo from the koin's own scope when it is a KoinScopeComponent, otherwise
        // from the root scope.
        return ((this.koin instanceof KoinScopeComponent ? ((KoinScopeComponent) this.koin).getScope() : this.koin.getKoin().getScopeRegistry().getRootScope()).get(Reflection.getOrCreateKotlinClass(TraceRepo.class), null, null));
    }

    public FenceMapperProvider(KoinComponent koin) {
        super(0);
        this.koin = koin;
    }
}
