/*
 * Response type whose value part is typed as ReQueryRsBean; it adds no members.
 */
package com.hihonor.sceneservice.core.infrastructure.entity.cloud;

import androidx.annotation.Keep;

@Keep
public final class ReQueryRsResp extends BaseValueResp<ReQueryRsBean> {
}
