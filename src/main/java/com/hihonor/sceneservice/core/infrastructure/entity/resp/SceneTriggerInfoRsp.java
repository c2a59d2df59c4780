/*
 * Response for a scene trigger that carries TriggerRspData and widens the base success test.
 * isFailed is the negation of isSucceed, so the two never disagree.
 */
package com.hihonor.sceneservice.core.infrastructure.entity.resp;

import kotlin.jvm.internal.Intrinsics;
import unnamed.ErrorCode;

public final class SceneTriggerInfoRsp extends BaseRsp {
    private TriggerRspData data;

    public final TriggerRspData getData() {
        return data;
    }

    @Override
    public boolean isFailed() {
        return !isSucceed();
    }

    /** A trigger that is still waiting for its result also counts as succeeded. */
    @Override
    public boolean isSucceed() {
        // Intrinsics.areEqual compares null-safely. A null error code fails both checks, so the
        // response counts as failed.
        return Intrinsics.areEqual(getErrorCode(), ErrorCode.SUCCESS.getValue()) ||
                Intrinsics.areEqual(getErrorCode(), ErrorCode.SCENE_WAIT_RESULT_MESSAGE.getValue());
    }

    public final void setData(TriggerRspData triggerRspData) {
        data = triggerRspData;
    }
}
