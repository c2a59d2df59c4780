package com.hihonor.sceneservice.business;

import unnamed.LambdaImpl;
import unnamed.NoArgFunction;
import unnamed.WifiInfoProvider;

public final class LazyInit extends LambdaImpl implements NoArgFunction<WifiInfoProvider> {
    public static final LazyInit INSTANCE = new LazyInit();
    
    public LazyInit() {
        super(0);
    }
    
    @Override
    public final WifiInfoProvider invoke() {
        // Builds a new provider on every call; it is shared only through the SafeLazy holding
        // INSTANCE.
        return WifiInfoProvider.create();
    }
}
