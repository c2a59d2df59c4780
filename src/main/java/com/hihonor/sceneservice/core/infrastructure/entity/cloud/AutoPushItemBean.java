/*
 * One push rule in the auto-push payload. It ties an id and a name to a trigger block
 * (AutoPushTriggerBean), a condition block (AutoPushConditionBean) and a list of polymorphic
 * actions. It also carries two integer flags. Each nested part is resolved to its concrete
 * subtypes by the Jackson type properties on the abstract bases.
 */
package com.hihonor.sceneservice.core.infrastructure.entity.cloud;

import androidx.annotation.Keep;

import java.util.List;

@Keep
public final class AutoPushItemBean {
    /**
     * Declared with a wildcard so a list of any action subclass can be set. The getter returns it
     * through an unchecked cast, without copying.
     */
    private List<? extends AbstractAutoPushAction> actionInfoList;
    /**
     * Boxed and without a setter, so it keeps whatever value a deserializer writes and stays null
     * when the input omits it.
     */
    private Integer appFilterFlag;
    private AutoPushConditionBean condition;
    private Integer crowdValidity;
    private String pushId;
    private String pushName;
    private AutoPushTriggerBean trigger;

    /**
     * Hands back the same list object that was stored, typed as a list of the base action class.
     */
    public final List<AbstractAutoPushAction> getActionInfoList() {
        return (List) this.actionInfoList;
    }

    public final Integer getAppFilterFlag() {
        return this.appFilterFlag;
    }

    public final AutoPushConditionBean getCondition() {
        return this.condition;
    }

    public final Integer getCrowdValidity() {
        return this.crowdValidity;
    }

    public final String getPushId() {
        return this.pushId;
    }

    public final String getPushName() {
        return this.pushName;
    }

    public final AutoPushTriggerBean getTrigger() {
        return this.trigger;
    }

    public final void setActionInfoList(List<? extends AbstractAutoPushAction> actionInfoList) {
        this.actionInfoList = actionInfoList;
    }

    public final void setCondition(AutoPushConditionBean autoPushConditionBean) {
        this.condition = autoPushConditionBean;
    }

    public final void setCrowdValidity(Integer crowdValidity) {
        this.crowdValidity = crowdValidity;
    }

    public final void setPushId(String pushId) {
        this.pushId = pushId;
    }

    public final void setPushName(String pushName) {
        this.pushName = pushName;
    }

    public final void setTrigger(AutoPushTriggerBean autoPushTriggerBean) {
        this.trigger = autoPushTriggerBean;
    }
}
