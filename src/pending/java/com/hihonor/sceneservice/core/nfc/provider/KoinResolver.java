package com.hihonor.sceneservice.core.nfc.provider;

import unnamed.ClassRefs;
import unnamed.Function0;
import unnamed.KoinProvider;
import unnamed.Lambda;
import unnamed.NfcUidRelationRepo;
import unnamed.ScopeHolder;

/**
 * Supplies NfcUidRelationRepo to the provider's lazy delegate, which calls it at most once.
 */
public final class KoinResolver extends Lambda implements Function0 {
    public final KoinProvider koin;

    public KoinResolver(KoinProvider koinProvider) {
        super(0);
        this.koin = koinProvider;
    }

    @Override
    public final Object invoke() {
        KoinProvider provider = this.koin;
        // A ScopeHolder resolves from its own registry; any other provider uses the global root
        // scope. No qualifier and no parameters are passed.
        return (provider instanceof ScopeHolder
                ? ((ScopeHolder) provider).getRegistry()
                : provider.getKoin().scopeRegistry.rootScope)
                .resolve(ClassRefs.of(NfcUidRelationRepo.class), null, null);
    }
}
