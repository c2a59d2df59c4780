package com.hihonor.sceneservice.core.infrastructure.repository;

import kotlin.jvm.internal.Lambda;

import org.koin.core.component.KoinComponent;
import org.koin.core.Koin;

import org.koin.core.component.KoinScopeComponent;

import kotlin.jvm.internal.Reflection;

import android.app.Application;

import kotlin.jvm.functions.Function0;

/**
 * Resolves the Application for the TTS repository's lazy field. It uses the KoinScopeComponent scope when
 * one is present, otherwise Koin's root scope, and passes no qualifier or parameters.
 */
public final class TtsApplicationProvider extends Lambda<Object> implements Function0<Object> {
    private final KoinComponent koinComponent;

    public TtsApplicationProvider(KoinComponent koinComponent) {
        super(0);
        this.koinComponent = koinComponent;
    }

    @Override
    public Object invoke() {
        KoinComponent koinProvider = koinComponent;
        return (koinProvider instanceof KoinScopeComponent ? ((KoinScopeComponent) koinProvider).getScope()
            : koinProvider.getKoin().getScopeRegistry().getRootScope())
            .get(Reflection.getOrCreateKotlinClass(Application.class), null, null);
    }
}
