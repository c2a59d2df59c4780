/*
 * Binder callback that passes the permission array sent by the remote side to a thread waiting on
 * the shared latch. It writes the array into the shared holder, then releases the latch, so the
 * waiter should read resultHolder.value only after await returns.
 */
package com.hihonor.sceneservice.core.application.usecase;

import com.hihonor.sceneservice.client.entity.IPermissionRequestCallBack;

import java.util.concurrent.CountDownLatch;

import unnamed.ValueHolder3;

public final class PermissionResultCallback extends IPermissionRequestCallBack.Stub {

    public final ValueHolder3<String[]> resultHolder;
    public final CountDownLatch latch;

    public PermissionResultCallback(ValueHolder3<String[]> resultHolder,
                                     CountDownLatch latch) {
        super();
        this.resultHolder = resultHolder;
        this.latch = latch;
    }

    @Override
    public final void onPermissionsRequested(String[] permissions) {
        // The store must come before countDown; countDown/await gives a happens-before edge, so
        // the waiter is guaranteed to see this value, including null.
        resultHolder.value = permissions;
        latch.countDown();
    }

}
