/*
 * Zero-argument function that looks up the Application instance through Koin for the given
 * component. InnerCloseAnyClockTrigger wraps it in a lazy, so the lookup runs only when the value
 * is first read.
 */
package com.hihonor.sceneservice.business.trigger.inner;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import org.koin.core.component.KoinComponent;
import org.koin.core.Koin;

import org.koin.core.component.KoinScopeComponent;

import kotlin.jvm.internal.Reflection;

import android.app.Application;


public final class ApplicationProvider extends Lambda<Object> implements Function0<Object> {
    
    /**
     * Source of the scope or Koin instance, consulted each time invoke runs.
     */
    public final KoinComponent koin;
    
    @Override
    public final Object invoke() {
        // Resolves Application from the provider's own scope when it is a KoinScopeComponent, otherwise
        // from the Koin root scope.
        return (koin instanceof KoinScopeComponent ?
                        ((KoinScopeComponent) koin).getScope() : koin.getKoin().getScopeRegistry().getRootScope())
                .get(Reflection.getOrCreateKotlinClass(Application.class), null, null);
    }
    
    /**
     * Arity 0 matches Function0.
     */
    public ApplicationProvider(KoinComponent koinProvider) {
        super(0);
        koin = koinProvider;
    }
}
