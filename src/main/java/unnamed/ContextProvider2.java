/*
 * Resolves an Android Context from Koin each time it is invoked, as a zero-argument function. A
 * component that is a KoinScopeComponent is asked for its own scope. Any other component falls
 * back to the root scope of its Koin instance. The lookup passes no qualifier and no parameters.
 */
package unnamed;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import org.koin.core.component.KoinComponent;
import org.koin.core.scope.Scope;

import org.koin.core.component.KoinScopeComponent;

import kotlin.jvm.internal.Reflection;

import android.content.Context;

public final class ContextProvider2 extends Lambda<Object> implements Function0<Object> {
    public final KoinComponent scope;

    public ContextProvider2(KoinComponent scope) {
        super(0);
        this.scope = scope;
    }

    @Override
    public final Object invoke() {
        Scope koinScope;
        KoinComponent koinProvider = this.scope;
        if (koinProvider instanceof KoinScopeComponent) {
            koinScope = ((KoinScopeComponent) koinProvider).getScope();
        } else {
            koinScope = koinProvider.getKoin().getScopeRegistry().getRootScope();
        }
        return koinScope.get(Reflection.getOrCreateKotlinClass(Context.class), null, null);
    }
}
