/*
 * Carries one scene as a mutable bean: identity and naming fields, status and executor settings,
 * flags for hand and automatic conditions, template and home links, and the SubScene entries that
 * hold its conditions and actions. Values are stored and returned by reference with no checks.
 * sceneId starts as an empty string and subSceneList as an empty list, so those two are non-null
 * unless a setter passes null. The other fields start null or false.
 */
package com.hihonor.sceneservice.core.infrastructure.entity.resp;

import java.util.Date;
import java.util.List;

import kotlin.collections.CollectionsKt;

public final class SceneDTO {
    /**
     * Starts as "" rather than null, so getSceneId returns a non-null value until setSceneId is
     * called with null.
     */
    private String sceneId = "";

    /**
     * Boxed Integer that stays null until set. Sorting or unboxing by order must handle the
     * missing case.
     */
    private Integer order;

    /**
     * CollectionsKt.emptyList() returns Kotlin's shared read-only empty list, so calling add on it
     * throws UnsupportedOperationException. Put sub-scenes in place by passing a new list to
     * setSubSceneList.
     */
    private List<SubScene> subSceneList = (List)CollectionsKt.emptyList();

    private String subBusinessType;

    private String subBusinessCode;

    /**
     * Holds the given Date reference. Mutating that Date afterwards also changes what
     * getUpdateTime returns.
     */
    private Date updateTime;

    private String status;

    private String executor;

    private String timeZone;

    private String shortcut;

    private String subName;

    private String name;

    private String userId;

    /**
     * Primitive flags default to false, so a scene whose input omits them reads as having no
     * automatic and no hand condition.
     */
    private boolean haveAutoCondition;

    private boolean haveHandCondition;

    /**
     * Boxed Boolean, so unlike the two flags above it can be null when the input does not say.
     */
    private Boolean fromTemplate;

    private String templateId;

    private String homeId;

    private String execStatusSwitch;

    private String executorId;

    public final String getExecStatusSwitch() {
        return this.execStatusSwitch;
    }

    public final String getExecutor() {
        return this.executor;
    }

    public final String getExecutorId() {
        return this.executorId;
    }

    public final Boolean getFromTemplate() {
        return this.fromTemplate;
    }

    public final boolean getHaveAutoCondition() {
        return this.haveAutoCondition;
    }

    public final boolean getHaveHandCondition() {
        return this.haveHandCondition;
    }

    public final String getHomeId() {
        return this.homeId;
    }

    public final String getName() {
        return this.name;
    }

    public final Integer getOrder() {
        return this.order;
    }

    public final String getSceneId() {
        return this.sceneId;
    }

    public final String getShortcut() {
        return this.shortcut;
    }

    public final String getStatus() {
        return this.status;
    }

    public final String getSubBusinessCode() {
        return this.subBusinessCode;
    }

    public final String getSubBusinessType() {
        return this.subBusinessType;
    }

    public final String getSubName() {
        return this.subName;
    }

    public final List<SubScene> getSubSceneList() {
        return this.subSceneList;
    }

    public final String getTemplateId() {
        return this.templateId;
    }

    public final String getTimeZone() {
        return this.timeZone;
    }

    public final Date getUpdateTime() {
        return this.updateTime;
    }

    public final String getUserId() {
        return this.userId;
    }

    public final void setExecutor(String executor) {
        this.executor = executor;
    }

    public final void setExecutorId(String executorId) {
        this.executorId = executorId;
    }

    public final void setFromTemplate(Boolean fromTemplate) {
        this.fromTemplate = fromTemplate;
    }

    public final void setHaveAutoCondition(boolean haveAutoCondition) {
        this.haveAutoCondition = haveAutoCondition;
    }

    public final void setHaveHandCondition(boolean haveHandCondition) {
        this.haveHandCondition = haveHandCondition;
    }

    public final void setHomeId(String homeId) {
        this.homeId = homeId;
    }

    public final void setName(String name) {
        this.name = name;
    }

    public final void setOrder(Integer order) {
        this.order = order;
    }

    public final void setSceneId(String sceneId) {
        this.sceneId = sceneId;
    }

    public final void setShortcut(String shortcut) {
        this.shortcut = shortcut;
    }

    public final void setStatus(String status) {
        this.status = status;
    }

    public final void setSubName(String subName) {
        this.subName = subName;
    }

    public final void setSubSceneList(List<SubScene> subSceneList) {
        this.subSceneList = subSceneList;
    }

    public final void setTemplateId(String templateId) {
        this.templateId = templateId;
    }

    public final void setTimeZone(String timeZone) {
        this.timeZone = timeZone;
    }

    public final void setUpdateTime(Date updateTime) {
        this.updateTime = updateTime;
    }

    public final void setUserId(String userId) {
        this.userId = userId;
    }
}
