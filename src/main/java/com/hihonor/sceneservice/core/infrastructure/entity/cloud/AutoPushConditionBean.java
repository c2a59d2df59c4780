/*
 * Condition block of a push item: a polymorphic list of conditions plus an operate code. Both
 * fields are nullable, and the shown code gives the code no meaning.
 */
package com.hihonor.sceneservice.core.infrastructure.entity.cloud;

import androidx.annotation.Keep;

import java.util.List;

@Keep
public final class AutoPushConditionBean {
    private List<? extends AbstractAutoPushCondition> conditionInfoList;
    private Integer operate;

    /**
     * Returns the stored list itself, cast to a wider element type. No copy is made, so changes
     * through the result affect this bean.
     */
    public final List<AbstractAutoPushCondition> getConditionInfoList() {
        return (List) this.conditionInfoList;
    }

    public final Integer getOperate() {
        return this.operate;
    }

    public final void setConditionInfoList(List<? extends AbstractAutoPushCondition> conditionInfoList) {
        this.conditionInfoList = conditionInfoList;
    }

    public final void setOperate(Integer operate) {
        this.operate = operate;
    }
}
