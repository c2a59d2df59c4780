package com.hihonor.sceneservice.core.infrastructure.repository;

import android.app.Application;

import unnamed.ClassRefs;
import unnamed.Function0;
import unnamed.KoinProvider;
import unnamed.LambdaImpl;
import unnamed.ScopeHolder;

/**
 * Resolves the Application for the TTS repository's lazy field. It uses the ScopeHolder scope when
 * one is present, otherwise Koin's root scope, and passes no qualifier or parameters.
 */
public final class TtsApplicationProvider extends LambdaImpl implements Function0 {
    private final KoinProvider koinComponent;

    public TtsApplicationProvider(KoinProvider koinComponent) {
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
