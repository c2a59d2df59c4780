/*
 * Resolves the Application through Koin for getOaid. The SYNCHRONIZED lazy evaluates it once; it
 * chooses the scope from the provider's type and requests the unqualified Application binding with
 * no parameters.
 */
package unnamed;

import org.koin.core.qualifier.Qualifier;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import org.koin.core.component.KoinComponent;
import org.koin.core.Koin;
import org.koin.core.scope.Scope;

import org.koin.core.component.KoinScopeComponent;

import kotlin.jvm.internal.Reflection;

import android.app.Application;

/**
 * Resolves the Application from Koin. A KoinScopeComponent's own scope takes precedence over the global
 * root scope.
 */
public final class OaidAppResolver extends Lambda<Object> implements Function0<Object> {
    public final KoinComponent provider;

    public OaidAppResolver(KoinComponent provider) {
        // Zero arity declares a Function0, the no-argument initializer that LazyKt.lazy calls.
        super(0);
        this.provider = provider;
    }

    public final Object invoke() {
        KoinComponent current = this.provider;
        Scope scope;
        if (current instanceof KoinScopeComponent) {
            scope = ((KoinScopeComponent)current).getScope();
        } else {
            scope = current.getKoin().getScopeRegistry().getRootScope();
        }

        // If no unqualified Application is bound in the chosen scope, Koin throws here, inside
        // whichever caller first read the lazy value.
        return scope.get(Reflection.getOrCreateKotlinClass(Application.class), (Qualifier)null, (Function0)null);
    }
}
