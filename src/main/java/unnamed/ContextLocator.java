package unnamed;

import org.koin.core.scope.Scope;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import org.koin.core.Koin;
import org.koin.core.component.KoinComponent;

import org.koin.core.component.KoinScopeComponent;

import kotlin.jvm.internal.Reflection;

import android.content.Context;

/**
 * 获取上下文对象
 */
public final class ContextLocator extends Lambda<Object> implements Function0<Object> {

    public final KoinComponent koinProvider;

    /**
     * Resolves the Android Context from the provider's own scope when it is a KoinScopeComponent,
     * otherwise from the Koin root scope.
     */
    @Override
    public Object invoke() {
        final Scope scope = koinProvider instanceof KoinScopeComponent ? ((KoinScopeComponent) koinProvider).getScope() :
                koinProvider.getKoin().getScopeRegistry().getRootScope();
        return scope.get(Reflection.getOrCreateKotlinClass(Context.class), null, null);
    }

    public ContextLocator(KoinComponent koinProvider) {
        super(0);
        this.koinProvider = koinProvider;
    }
}
