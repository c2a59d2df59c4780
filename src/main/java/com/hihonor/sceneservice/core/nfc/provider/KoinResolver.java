package com.hihonor.sceneservice.core.nfc.provider;

import org.koin.core.component.KoinComponent;

import org.koin.core.component.KoinScopeComponent;

import kotlin.jvm.internal.Reflection;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import unnamed.NfcUidRelationRepository;

/**
 * Supplies NfcUidRelationRepository to the provider's lazy delegate, which calls it at most once.
 */
public final class KoinResolver extends Lambda implements Function0 {
    public final KoinComponent koin;

    public KoinResolver(KoinComponent koinProvider) {
        super(0);
        this.koin = koinProvider;
    }

    @Override
    public final Object invoke() {
        KoinComponent provider = this.koin;
        // A KoinScopeComponent resolves from its own registry; any other provider uses the global root
        // scope. No qualifier and no parameters are passed.
        return (provider instanceof KoinScopeComponent
                ? ((KoinScopeComponent) provider).getScope()
                : provider.getKoin().getScopeRegistry().getRootScope())
                .get(Reflection.getOrCreateKotlinClass(NfcUidRelationRepository.class), null, null);
    }
}
