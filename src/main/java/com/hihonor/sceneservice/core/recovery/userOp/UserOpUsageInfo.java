/*
 * Usage record pairing a required, unchangeable name with a replaceable and possibly null
 * operation-info string; the constructor's Kotlin null check rejects a null name.
 */
package com.hihonor.sceneservice.core.recovery.userOp;

import kotlin.jvm.internal.Intrinsics;

import androidx.annotation.Keep;


@Keep
public final class UserOpUsageInfo {
    private String opInfo;
    private final String name;

    public UserOpUsageInfo(String name, String opInfo) {
        Intrinsics.checkNotNullParameter(name, "name");
        this.name = name;
        this.opInfo = opInfo;
    }

    public final String getName() {
        return this.name;
    }

    public final String getOpInfo() {
        return this.opInfo;
    }

    public final void setOpInfo(String opInfo) {
        this.opInfo = opInfo;
    }
}
