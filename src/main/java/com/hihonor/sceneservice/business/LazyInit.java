package com.hihonor.sceneservice.business;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import unnamed.WifiInfoProvider;

public final class LazyInit extends Lambda<WifiInfoProvider> implements Function0<WifiInfoProvider> {
    public static final LazyInit INSTANCE = new LazyInit();
    
    public LazyInit() {
        super(0);
    }
    
    @Override
    public final WifiInfoProvider invoke() {
        // Builds a new provider on every call; it is shared only through the SynchronizedLazyImpl holding
        // INSTANCE.
        return WifiInfoProvider.create();
    }
}
