/*
 * Koin lambda that resolves the Android Application from the container, with no qualifier or
 * parameters.
 */
package unnamed;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import org.koin.core.component.KoinComponent;

import org.koin.core.component.KoinScopeComponent;

import kotlin.jvm.internal.Reflection;

import android.app.Application;

public final class ApplicationFactory extends Lambda<Object> implements Function0<Object> {
    public final KoinComponent scope;

    public ApplicationFactory(KoinComponent scope) {
        super(0);
        this.scope = scope;
    }

    @Override
    public final Object invoke() {
        KoinComponent scope = this.scope;
        // A component that owns a scope resolves from that scope; any other component resolves
        // from Koin's root scope.
        return (scope instanceof KoinScopeComponent ? ((KoinScopeComponent) scope).getScope() : scope.getKoin().getScopeRegistry().getRootScope()).get(Reflection.getOrCreateKotlinClass(Application.class), null, null);
    }
}
