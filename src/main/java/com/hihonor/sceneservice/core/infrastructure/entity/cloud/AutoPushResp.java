package com.hihonor.sceneservice.core.infrastructure.entity.cloud;

import androidx.annotation.Keep;

/**
 * Auto push resp
 */
@Keep
public final class AutoPushResp extends BaseValueResp<AutoPushBean> {
}
