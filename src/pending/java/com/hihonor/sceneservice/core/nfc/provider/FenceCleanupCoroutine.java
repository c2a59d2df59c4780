package com.hihonor.sceneservice.core.nfc.provider;

import unnamed.Continuation;
import unnamed.DebugMetadata;
import unnamed.DnsDao;
import unnamed.Function2;
import unnamed.HiAnalyticsUtils;
import unnamed.KotlinUnit;
import unnamed.SuspendLambda;

/**
 * Reports an "nfc_fence" launch in the background. It is started for every call() before the
 * caller check, so rejected calls are counted too.
 */
@DebugMetadata(c = "com.hihonor.sceneservice.core.nfc.provider.SceneNfcContentProvider$call$1", f = "SceneNfcContentProvider.kt", l = {}, m = "invokeSuspend")
public final class FenceCleanupCoroutine extends SuspendLambda implements Function2 {

    public FenceCleanupCoroutine(Continuation continuation) {
        super(continuation);
    }

    @Override
    public final Continuation<KotlinUnit> create(Object obj, Continuation<?> continuation) {
        return (Continuation<KotlinUnit>) (Continuation) new FenceCleanupCoroutine((Continuation) continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Each invocation builds a fresh instance from the given continuation and ignores the
        // first argument.
        FenceCleanupCoroutine fenceCleanupCoroutine = new FenceCleanupCoroutine((Continuation) obj2);
        return fenceCleanupCoroutine.invokeSuspend(KotlinUnit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // If the resumed value is a failure, it is rethrown before reporting.
        DnsDao.throwOnFailure(obj);
        HiAnalyticsUtils.INSTANCE.reportLaunch("nfc_fence");
        return KotlinUnit.INSTANCE;
    }
}
