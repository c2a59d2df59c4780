package unnamed;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import org.koin.core.component.KoinComponent;

import org.koin.core.component.KoinScopeComponent;

import android.app.Application;

public final class ApplicationProvider3 extends Lambda<Object> implements Function0<Object> {
    public final KoinComponent provider;

    @Override
    public final Object invoke() {
        KoinComponent koin = provider;
        // Resolves from the provider's own scope when it is a KoinScopeComponent, otherwise from its
        // container's root scope.
        return (koin instanceof KoinScopeComponent ? ((KoinScopeComponent) koin).getScope() : koin.getKoin().getScopeRegistry().getRootScope()).get(TypeResolver.classOf(Application.class), null, null);
    }

    public ApplicationProvider3(KoinComponent koin) {
        super(0);
        provider = koin;
    }
}
