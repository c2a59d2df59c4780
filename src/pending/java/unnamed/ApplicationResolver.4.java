/*
 * Lazy initializer that fetches the Android Application from Koin. It uses the owner's own scope
 * when the owner is a KoinScopeComponent and its Koin root scope otherwise, with no qualifier and
 * no parameters.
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

public final class ApplicationResolver extends Lambda<Object> implements Function0<Object> {
    public final KoinComponent owner;

    @Override
    public final Object invoke() {
        Scope rootScope;
        KoinComponent koinProvider = this.owner;
        if (koinProvider instanceof KoinScopeComponent) {
            rootScope = ((KoinScopeComponent) koinProvider).getScope();
        } else {
            rootScope = koinProvider.getKoin().getScopeRegistry().getRootScope();
        }
        return rootScope.get(Reflection.getOrCreateKotlinClass(Application.class), null, null);
    }

    public ApplicationResolver(KoinComponent koinProvider) {
        // 0 is the arity, matching Function0.
        super(0);
        this.owner = koinProvider;
    }
}
