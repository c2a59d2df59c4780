package com.hihonor.sceneservice.core.infrastructure.entity.cloud;

import androidx.annotation.Keep;

/**
 * Cloud Config resp
 */
@Keep
public final class CloudConfigResp extends BaseValueResp<CloudConfigBean> {
}
