/*
 * Supplies an Android Context on demand through Koin, picking the scope from the component given
 * at construction; the lookup runs on each invoke, not when the object is built.
 */
package unnamed;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import org.koin.core.component.KoinComponent;

import org.koin.core.component.KoinScopeComponent;

import kotlin.jvm.internal.Reflection;

import android.content.Context;

public final class ContextProvider4 extends Lambda implements Function0 {

    public final KoinComponent scope;

    public ContextProvider4(KoinComponent scope) {
        // The 0 given to Lambda is the function's arity, matching Function0, which takes no
        // arguments.
        super(0);
        this.scope = scope;
    }

    // Resolves the Context from the component's own scope, or else from the root scope.
    @Override
    public final Object invoke() {
        KoinComponent scopeProvider = this.scope;
        if (scopeProvider instanceof KoinScopeComponent) {
            return (((KoinScopeComponent) scopeProvider).getScope()).get(Reflection.getOrCreateKotlinClass(Context.class), null, null);
        }
        return (scopeProvider.getKoin().getScopeRegistry().getRootScope()).get(Reflection.getOrCreateKotlinClass(Context.class), null, null);
    }
}
