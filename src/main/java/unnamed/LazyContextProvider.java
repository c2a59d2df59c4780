/*
 * Resolves an Android Context from Koin for syncAutoPush, always going through
 * AutoPushHelper.INSTANCE rather than a component passed in. It takes the instance's own scope
 * when it is a KoinScopeComponent and the global root scope otherwise.
 */
package unnamed;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import org.koin.core.component.KoinComponent;
import org.koin.core.Koin;
import org.koin.core.scope.Scope;

import org.koin.core.component.KoinScopeComponent;

import kotlin.jvm.internal.Reflection;

import android.content.Context;

public final class LazyContextProvider extends Lambda<Object> implements Function0<Object> {
    @Override
    public Context invoke() {
        Scope rootScope;
        Object scopedHolder = AutoPushHelper.INSTANCE;
        if (scopedHolder instanceof KoinScopeComponent) {
            rootScope = ((KoinScopeComponent) scopedHolder).getScope();
        } else {
            // Uses the interface's default getKoin, giving the globally started Koin instance.
            rootScope = KoinComponent.DefaultImpls.getKoin((KoinComponent) scopedHolder).getScopeRegistry().getRootScope();
        }
        return (Context) rootScope.get(Reflection.getOrCreateKotlinClass(Context.class), null, null);
    }

    public LazyContextProvider() {
        super(0);
    }
}
