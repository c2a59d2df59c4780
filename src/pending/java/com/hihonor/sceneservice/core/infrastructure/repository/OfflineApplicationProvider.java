package com.hihonor.sceneservice.core.infrastructure.repository;

import android.app.Application;

import unnamed.ClassRefs;
import unnamed.Function0;
import unnamed.KoinProvider;
import unnamed.LambdaImpl;
import unnamed.ScopeHolder;

/**
 * Supplies the Application for this repository's applicationLazy. It uses the provider's scope
 * when the provider is a ScopeHolder, otherwise Koin's root scope, with no qualifier and no
 * parameters.
 */
public final class OfflineApplicationProvider extends LambdaImpl implements Function0 {
    private final KoinProvider koinComponent;

    public OfflineApplicationProvider(KoinProvider koinComponent) {
        super(0);
        this.koinComponent = koinComponent;
    }

    @Override
    public Object invoke() {
        KoinProvider koinProvider = koinComponent;
        return (koinProvider instanceof ScopeHolder ? ((ScopeHolder) koinProvider).getScope()
            : koinProvider.getKoin().scopeRegistry.rootScope)
            .get(ClassRefs.toKClass(Application.class), null, null);
    }
}
