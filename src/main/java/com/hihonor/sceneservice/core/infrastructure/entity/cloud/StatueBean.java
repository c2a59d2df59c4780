/*
 * Holds two nullable string flags, receiveMarketing and receiveRecommend, with plain accessors and
 * no validation. @Keep keeps the class and its members through code shrinking.
 */
package com.hihonor.sceneservice.core.infrastructure.entity.cloud;

import androidx.annotation.Keep;

@Keep
public final class StatueBean {
    private String receiveMarketing;
    private String receiveRecommend;

    public final String getReceiveRecommend() {
        return this.receiveRecommend;
    }

    public final void setReceiveRecommend(String receiveRecommend) {
        this.receiveRecommend = receiveRecommend;
    }

    public final String getReceiveMarketing() {
        return this.receiveMarketing;
    }

    public final void setReceiveMarketing(String receiveMarketing) {
        this.receiveMarketing = receiveMarketing;
    }
}
