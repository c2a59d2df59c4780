package com.hihonor.sceneservice.core.infrastructure.repository;

import android.app.Application;

import unnamed.Function0;
import unnamed.KoinComponent;
import unnamed.Lambda;
import unnamed.Reflection;
import unnamed.ScopeHolder;

/**
 * Supplies the Application to FenceRegisterRepository's lazy. Koin resolves it by type alone, with
 * no qualifier and no parameters, so an Application definition must be registered.
 */
public final class FenceRegisterRepositoryApplicationProvider extends Lambda implements Function0 {
    public final KoinComponent koinComponent;

    public FenceRegisterRepositoryApplicationProvider(KoinComponent koinComponent) {
        super(0);

        this.koinComponent = koinComponent;
    }

    // resolves the Application from the component's own scope, else from the Koin root scope
    @Override
    public final Object invoke() {
        KoinComponent koinComponent=this.koinComponent;
        return (koinComponent instanceof ScopeHolder
                ? ((ScopeHolder) koinComponent).getScope()
                : koinComponent.getKoin().scopeRegistry.rootScope)
                .get(Reflection.getOrCreateKotlinClass(Application.class), null, null);
    }

}
