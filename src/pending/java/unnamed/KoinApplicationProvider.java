/*
 * Supplies the Application object through a no-argument Kotlin function: invoke picks a Scope from
 * the stored component, then passes the Kotlin class of Application and two null arguments to that
 * scope's b and returns its result.
 */
package unnamed;

import org.koin.core.component.KoinScopeComponent;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import kotlin.jvm.internal.Reflection;

import org.koin.core.component.KoinComponent;
import org.koin.core.scope.Scope;

import android.app.Application;

/**
 * koin应用程序提供器
 */
public final class KoinApplicationProvider extends Lambda<Object> implements Function0<Object> {
    public final KoinComponent scope;

    public KoinApplicationProvider(KoinComponent koinComponent) {
        // Arity 0 matches Function0, whose invoke takes no arguments.
        super(0);
        this.scope = koinComponent;
    }

    @Override
    public final Object invoke() {
        Scope koin;
        // An KoinScopeComponent scope supplies its instance through d(); any other scope is read through
        // getKoin().
        if (this.scope instanceof KoinScopeComponent) {
            koin = ((KoinScopeComponent) this.scope).d();
        } else {
            // Here the root scope of the Koin scope registry is used.
            koin = this.scope.getKoin().getScopeRegistry().getRootScope();
        }
        return koin.b(Reflection.getOrCreateKotlinClass(Application.class), null, null);
    }
}
