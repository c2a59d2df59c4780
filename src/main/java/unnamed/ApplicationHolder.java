/*
 * Resolves the Android Application from Koin when invoked as a zero-argument function, so it can
 * back a lazy value. The lookup uses the component's own scope when it is a KoinScopeComponent,
 * and otherwise the root scope of its Koin container.
 */
package unnamed;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import org.koin.core.component.KoinComponent;
import org.koin.core.scope.Scope;

import org.koin.core.component.KoinScopeComponent;

import kotlin.jvm.internal.Reflection;

import android.app.Application;

public final class ApplicationHolder extends Lambda<Object> implements Function0<Object> {
    public final KoinComponent koinProvider;

    public ApplicationHolder(KoinComponent koinProvider) {
        super(0);
        this.koinProvider = koinProvider;
    }

    @Override
    public final Object invoke() {
        Scope k = koinProvider instanceof KoinScopeComponent
                ? ((KoinScopeComponent) koinProvider).getScope()
                : koinProvider.getKoin().getScopeRegistry().getRootScope();
        return k.get(Reflection.getOrCreateKotlinClass(Application.class), null, null);
    }
}
