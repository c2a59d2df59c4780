package unnamed;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import org.koin.core.component.KoinComponent;
import org.koin.core.Koin;
import org.koin.core.scope.Scope;

import org.koin.core.component.KoinScopeComponent;

import kotlin.jvm.internal.Reflection;

import android.app.Application;

/**
 * Resolves the Application from the provider's own scope when it is a KoinScopeComponent, otherwise from
 * the Koin root scope.
 */
public final class ApplicationSupplier extends Lambda<Object> implements Function0<Object> {
    public final KoinComponent $this_inject;

    public ApplicationSupplier(KoinComponent koinProvider) {
        super(0);
        this.$this_inject = koinProvider;
    }

    /** Resolves through the global container (the form Kotlin's inject<Application>() outside a component takes). */
    public ApplicationSupplier() {
        this(new KoinComponent() {
            @Override
            public org.koin.core.Koin getKoin() {
                return org.koin.core.context.GlobalContext.INSTANCE.get();
            }
        });
    }

    @Override
    public final Object invoke() {
        KoinComponent koinProvider = this.$this_inject;
        Scope koinScope = koinProvider instanceof KoinScopeComponent
                ? ((KoinScopeComponent) koinProvider).getScope()
                : koinProvider.getKoin().getScopeRegistry().getRootScope();
        return koinScope.get(Reflection.getOrCreateKotlinClass(Application.class), null, null);
    }
}
