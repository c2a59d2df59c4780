package com.hihonor.sceneservice.core.infrastructure.repository;

import kotlin.jvm.internal.Lambda;

import org.koin.core.component.KoinComponent;
import org.koin.core.Koin;

import org.koin.core.component.KoinScopeComponent;

import kotlin.jvm.internal.Reflection;

import android.app.Application;

import kotlin.jvm.functions.Function0;

/**
 * Supplies the Application for applicationLazy. It uses the provider's own scope when the provider
 * is a KoinScopeComponent, otherwise Koin's root scope, and passes no qualifier and no parameters.
 */
public final class ApplicationProvider extends Lambda<Object> implements Function0<Object> {
    private final KoinComponent koinComponent;

    public ApplicationProvider(KoinComponent koinComponent) {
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
