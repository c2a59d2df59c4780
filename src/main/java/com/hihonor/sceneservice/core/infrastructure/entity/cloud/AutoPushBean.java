/*
 * Data payload of AutoPushResp: a list of push items, each an AutoPushItemBean. The list stays
 * null when the response leaves it out.
 */
package com.hihonor.sceneservice.core.infrastructure.entity.cloud;

import androidx.annotation.Keep;

import java.util.List;

@Keep
public final class AutoPushBean {
    private List<AutoPushItemBean> pushInfoList;

    public final List<AutoPushItemBean> getPushInfoList() {
        return this.pushInfoList;
    }

    public final void setPushInfoList(List<AutoPushItemBean> pushInfoList) {
        this.pushInfoList = pushInfoList;
    }
}
