package unnamed;

import kotlin.jvm.internal.Lambda;

import org.koin.core.component.KoinComponent;
import org.koin.core.Koin;

import org.koin.core.component.KoinScopeComponent;

import kotlin.jvm.internal.Reflection;

import android.content.Context;

public final class ContextProvider3 extends Lambda implements ZeroArgFunction {
    public final KoinComponent scope;

    public ContextProvider3(KoinComponent scope) {
        super(0);
        this.scope = scope;
    }

    /**
     * Resolves Context from the provider's own scope when it is a KoinScopeComponent, otherwise from the
     * Koin root scope.
     */
    @Override
    public final Object getContext() {
        KoinComponent scope = this.scope;
        return (scope instanceof KoinScopeComponent ? ((KoinScopeComponent) scope).getScope() : scope.getKoin().getScopeRegistry().getRootScope())
                .resolve(Reflection.getOrCreateKotlinClass(Context.class), null, null);
    }
}
