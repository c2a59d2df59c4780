/*
 * A zero-argument function that resolves the Application through Koin on behalf of the
 * QuickActionHandler singleton, asking the handler's scope when it has one and otherwise the
 * global root scope.
 */
package unnamed;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import org.koin.core.component.KoinComponent;
import org.koin.core.context.GlobalContext;

import org.koin.core.component.KoinScopeComponent;

import kotlin.jvm.internal.Reflection;

import android.app.Application;

public final class ApplicationResolverC extends Lambda<Object> implements Function0<Object> {
    public ApplicationResolverC() {
        super(0);
    }

    @Override
    public final Object invoke() {
        KoinComponent koinProvider = QuickActionHandler.INSTANCE;
        // QuickActionHandler is final and implements only KoinComponent, so the root-scope branch
        // is the one taken.
        return (koinProvider instanceof KoinScopeComponent ? ((KoinScopeComponent) koinProvider).getScope() : GlobalContext.INSTANCE.get().getScopeRegistry().getRootScope()).get(Reflection.getOrCreateKotlinClass(Application.class), null, null);
    }
}
