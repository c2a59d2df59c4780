/*
 * Coroutine body that reports a launch event tagged nfc_fence to analytics and completes with
 * Unit. The NFC provider starts it through launchIO on each call. Both create and invoke build a
 * fresh instance, so runs share no state.
 */
package com.hihonor.sceneservice.core.nfc.provider;

import kotlin.ResultKt;

import kotlin.Unit;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import unnamed.HiAnalyticsUtils;
import kotlin.coroutines.jvm.internal.SuspendLambda;

public final class FenceCleanupCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {

    public FenceCleanupCoroutine(Continuation continuation) {
        super(2, continuation);
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new FenceCleanupCoroutine((Continuation) continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        FenceCleanupCoroutine fenceCleanupCoroutine = new FenceCleanupCoroutine((Continuation) obj2);
        return fenceCleanupCoroutine.invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Rethrows when the resumed result carries a failure, so nothing is reported in that case.
        ResultKt.throwOnFailure(obj);
        HiAnalyticsUtils.reportLaunch("nfc_fence");
        return Unit.INSTANCE;
    }
}
