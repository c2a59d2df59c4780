/*
 * Resolves the Android Application from Koin for AutoPushHelper's static initializer, using the
 * component's scope or else the root scope. Because that initializer calls it immediately, Koin
 * must be started before AutoPushHelper loads.
 */
package unnamed;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import org.koin.core.component.KoinComponent;
import org.koin.core.Koin;
import org.koin.core.scope.Scope;

import org.koin.core.component.KoinScopeComponent;

import kotlin.jvm.internal.Reflection;

import android.app.Application;

public final class LazyApplicationProvider extends Lambda<Object> implements Function0<Object> {
    public final KoinComponent $this_inject;

    @Override
    public Application invoke() {
        Scope rootScope;
        KoinComponent koinComponent = this.$this_inject;
        if (koinComponent instanceof KoinScopeComponent) {
            rootScope = ((KoinScopeComponent) koinComponent).getScope();
        } else {
            rootScope = koinComponent.getKoin().getScopeRegistry().getRootScope();
        }
        // There are no qualifier or parameters, so the default Application binding is returned.
        return (Application) rootScope.get(Reflection.getOrCreateKotlinClass(Application.class), null, null);
    }

    public LazyApplicationProvider(KoinComponent koinComponent) {
        super(0);
        this.$this_inject = koinComponent;
    }
}
