/*
 * create and invoke each build a fresh instance bound to the same activity, as the coroutine
 * machinery expects of a suspend lambda. invokeSuspend then does all the work with no suspension
 * point and returns Unit.
 */
package com.hihonor.sceneservice.business;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import unnamed.KotlinIntrinsics;
import unnamed.SceneLog;
import unnamed.WifiInfoProvider;

/**
 * Reads the connected Wi-Fi network while WifiInfoActivity is in the foreground (where the system
 * lets the app see the SSID), then closes the activity.
 */
public final class WifiInfoLoadJob extends SuspendLambda implements Function2<Object, Object, Object> {
    public final WifiInfoActivity activity;

    public WifiInfoLoadJob(WifiInfoActivity activity, Continuation<? super WifiInfoLoadJob> continuation) {
        super(2, (Continuation) continuation);
        this.activity = activity;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        return (Continuation<Unit>) (Continuation) new WifiInfoLoadJob(this.activity, (Continuation) completion);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return new WifiInfoLoadJob(this.activity, (Continuation) continuation).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // Rethrows if the coroutine was resumed with a failure; otherwise the result is unused.
        ResultKt.throwOnFailure(result);
        String ssid = ((WifiInfoProvider) WifiInfoActivity.lazyBinding.getValue()).getSsid();
        // The SSID is masked before logging, so the log does not carry the network name.
        SceneLog.logInfo("WifiInfoActivity", "load: ssid = " + KotlinIntrinsics.maskValue(ssid));
        // finish is posted to the UI thread, whichever thread runs this body.
        activity.runOnUiThread(activity::finish);
        return Unit.INSTANCE;
    }
}
