/*
 * Supplies the Application for AmapAdCodeInfoRepository's lazy field. The repository passes itself
 * in, and LazyKt.lazy calls invoke once, on first access, to fetch the Application from Koin.
 */
package com.hihonor.sceneservice.core.infrastructure.repository;

import org.koin.core.Koin;

import org.koin.core.component.KoinScopeComponent;

import kotlin.jvm.internal.Reflection;

import android.app.Application;

import kotlin.jvm.functions.Function0;
import org.koin.core.component.KoinComponent;
import kotlin.jvm.internal.Lambda;

public final class AmapAdCodeInfoRepositoryApplicationProvider extends Lambda<Object> implements Function0<Object> {
    /**
     * The component whose Koin container or scope is searched.
     */
    public final KoinComponent koinComponent;

    public AmapAdCodeInfoRepositoryApplicationProvider(KoinComponent koinComponent) {
        // An arity of 0 matches the no-argument Function0 contract.
        super(0);
        this.koinComponent = koinComponent;
    }

    // resolves the Application from the component's own scope, else from the Koin root scope
    @Override
    public final Object invoke() {
        KoinComponent koinComponnet= koinComponent;
        // A null qualifier and null parameters request the plain Application definition.
        return (koinComponnet instanceof KoinScopeComponent
                ? ((KoinScopeComponent) koinComponnet).getScope()
                : koinComponnet.getKoin().getScopeRegistry().getRootScope())
                .get(Reflection.getOrCreateKotlinClass(Application.class), null, null);
    }
}
