package com.hihonor.sceneservice.business.trigger.inner;

import android.app.Application;

import unnamed.ClassRefs;
import unnamed.KoinProvider;
import unnamed.LambdaImpl;
import unnamed.NoArgFunction;
import unnamed.ScopeHolder;

public final class ApplicationProvider extends LambdaImpl implements NoArgFunction {
    
    public final KoinProvider koin;
    
    @Override
    public final Object invoke() {
        // Resolves Application from the provider's own scope when it is a ScopeHolder, otherwise
        // from the Koin root scope.
        return (koin instanceof ScopeHolder ?
                        ((ScopeHolder) koin).getScope() : koin.getKoin().scopeRegistry.rootScope)
                .resolve(ClassRefs.toClassRef(Application.class), null, null);
    }
    
    public ApplicationProvider(KoinProvider koinProvider) {
        super(0);
        koin = koinProvider;
    }
}
