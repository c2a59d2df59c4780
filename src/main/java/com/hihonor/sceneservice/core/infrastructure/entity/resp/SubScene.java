/*
 * One sub-scene: an id, an express string, and three lists holding conditions, additional
 * conditions and actions of any subtype of their abstract bases.
 */
package com.hihonor.sceneservice.core.infrastructure.entity.resp;

import java.util.List;

public final class SubScene {
    /**
     * Starts as "", so getSubSceneId is non-null until setSubSceneId(null) is called. The three
     * lists have no default and start null.
     */
    private String subSceneId = "";

    private String express;

    private List<? extends AbstractCondition> conditionList;

    private List<? extends AbstractAdditionalCondition> additionalConditionList;

    private List<? extends AbstractAction> actionList;

    /**
     * The raw cast returns the stored list itself, viewed with its base element type. Nothing is
     * copied, so changes made through the result change this sub-scene.
     */
    public final List<AbstractAction> getActionList() {
        return (List)this.actionList;
    }

    public final List<AbstractAdditionalCondition> getAdditionalConditionList() {
        return (List)this.additionalConditionList;
    }

    public final List<AbstractCondition> getConditionList() {
        return (List)this.conditionList;
    }

    public final String getExpress() {
        return this.express;
    }

    public final String getSubSceneId() {
        return this.subSceneId;
    }

    public final void setActionList(List<? extends AbstractAction> actionList) {
        this.actionList = actionList;
    }

    public final void setAdditionalConditionList(List<? extends AbstractAdditionalCondition> additionalConditionList) {
        this.additionalConditionList = additionalConditionList;
    }

    public final void setConditionList(List<? extends AbstractCondition> conditionList) {
        this.conditionList = conditionList;
    }

    public final void setExpress(String express) {
        this.express = express;
    }

    public final void setSubSceneId(String subSceneId) {
        this.subSceneId = subSceneId;
    }
}
