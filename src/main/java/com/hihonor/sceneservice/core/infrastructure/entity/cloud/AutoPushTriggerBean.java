/*
 * Trigger block of a push item: a polymorphic list of triggers plus an operate code. Both fields
 * stay null when absent.
 */
package com.hihonor.sceneservice.core.infrastructure.entity.cloud;

import androidx.annotation.Keep;

import java.util.List;

@Keep
public final class AutoPushTriggerBean {
    private Integer operate;
    private List<? extends AbstractAutoPushTrigger> triggerInfoList;

    public final Integer getOperate() {
        return this.operate;
    }

    /**
     * Returns the stored list through an unchecked cast to the base trigger type, without copying
     * it.
     */
    public final List<AbstractAutoPushTrigger> getTriggerInfoList() {
        return (List) this.triggerInfoList;
    }

    public final void setOperate(Integer operate) {
        this.operate = operate;
    }

    public final void setTriggerInfoList(List<? extends AbstractAutoPushTrigger> triggerInfoList) {
        this.triggerInfoList = triggerInfoList;
    }
}
