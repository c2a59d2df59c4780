/*
 * Models a scene as an id, account, executor, caller and group, plus a TriggerInfo and an
 * ActionInfo. isValid accepts the scene only when sceneId and accountId are non-blank and the
 * trigger and action parts both report themselves valid; isNotValid is its negation. equals and
 * hashCode cover the same nine fields and leave out homeId, subBusinessType, subBusinessCode and
 * execStatusSwitch, so two scenes that differ only in those compare equal.
 */
package com.hihonor.sceneservice.core.domain.entity;

import kotlin.jvm.internal.Intrinsics;

import unnamed.KotlinIntrinsics;
import kotlin.text.StringsKt;

public final class Scene {

    /**
     * Starts as an empty string and setSceneId rejects null, so sceneId is never null; hashCode
     * and isValid rely on this and use it without a null check.
     */
    private String sceneId = "";
    private String groupId;
    private boolean enable;
    private String name;
    private String accountId;
    private String executorId;
    private CallerInfo callInfo;
    private TriggerInfo triggerInfo;
    private ActionInfo actionInfo;

    /**
     * These four fields take no part in equals or hashCode, and of them only subBusinessType,
     * subBusinessCode and execStatusSwitch appear in toString.
     */
    private String homeId;
    private String subBusinessType;
    private String subBusinessCode;
    private String execStatusSwitch;

    @Override
    public String toString() {
        // sceneId goes through KotlinIntrinsics.maskValue before it is printed. name, accountId,
        // executorId, groupId and homeId are left out of the text.
        return "Scene(sceneId='" + KotlinIntrinsics.maskValue(this.sceneId) + "', triggers=" + this.triggerInfo + ", actions=" + this.actionInfo + ", execStatusSwitch=" + this.execStatusSwitch + "), subBusinessType=" + this.subBusinessType + "), subBusinessCode=" + this.subBusinessCode + ')';
    }

    /**
     * Compares fields one by one with Kotlin's null-safe Intrinsics.areEqual and returns false at
     * the first mismatch. It uses the same nine fields as hashCode, which keeps equal scenes
     * hashing alike.
     */
    @Override
    public boolean equals(java.lang.Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof com.hihonor.sceneservice.core.domain.entity.Scene)) {
            return false;
        } else {
            java.lang.String sceneId = this.sceneId;
            com.hihonor.sceneservice.core.domain.entity.Scene scene = (com.hihonor.sceneservice.core.domain.entity.Scene)other;
            if (!Intrinsics.areEqual(sceneId, scene.sceneId)) {
                return false;
            } else if (!Intrinsics.areEqual(this.groupId, scene.groupId)) {
                return false;
            } else if (this.enable != scene.enable) {
                return false;
            } else if (!Intrinsics.areEqual(this.name, scene.name)) {
                return false;
            } else if (!Intrinsics.areEqual(this.accountId, scene.accountId)) {
                return false;
            } else if (!Intrinsics.areEqual(this.executorId, scene.executorId)) {
                return false;
            } else if (!Intrinsics.areEqual(this.callInfo, scene.callInfo)) {
                return false;
            } else if (!Intrinsics.areEqual(this.triggerInfo, scene.triggerInfo)) {
                return false;
            } else {
                return Intrinsics.areEqual(this.actionInfo, scene.actionInfo);
            }
        }
    }

    /**
     * Builds a base-31 polynomial hash over the fields that equals checks, in the same order, with
     * each null field adding 0.
     */
    @Override
    public int hashCode() {
        // sceneId is hashed directly because it cannot be null. With every nullable field null and
        // enable false, where h is sceneId's hash and 1237 is Boolean.hashCode(false), the result
        // is h*31^8 + 1237*31^6, wrapping on int overflow.
        int result = this.sceneId.hashCode() * 31;
        String groupId = this.groupId;
        result = (result + (groupId != null ? groupId.hashCode() : 0)) * 31;
        result = (java.lang.Boolean.hashCode(this.enable) + result) * 31;
        String name = this.name;
        result = (result + (name != null ? name.hashCode() : 0)) * 31;
        String accountId = this.accountId;
        result = (result + (accountId != null ? accountId.hashCode() : 0)) * 31;
        String executorId = this.executorId;
        result = (result + (executorId != null ? executorId.hashCode() : 0)) * 31;
        CallerInfo callInfo = this.callInfo;
        result = (result + (callInfo != null ? callInfo.hashCode() : 0)) * 31;
        TriggerInfo triggerInfo = this.triggerInfo;
        result = (result + (triggerInfo != null ? triggerInfo.hashCode() : 0)) * 31;
        ActionInfo actionInfo = this.actionInfo;
        return result + (actionInfo != null ? actionInfo.hashCode() : 0);
    }

    public final boolean isNotValid() {
        return !isValid();
    }

    /**
     * Checks fields in order and stops at the first failure. StringsKt.isBlank treats both empty
     * and whitespace-only strings as blank, so a sceneId of "  " makes the scene invalid.
     */
    public final boolean isValid() {

        if (!StringsKt.isBlank(this.sceneId)) {
            String accountId = this.accountId;
            // accountId is nullable, so null is rejected before the blank test, which takes a
            // non-null string.
            if (accountId != null && !StringsKt.isBlank(accountId)) {
                TriggerInfo triggerInfo = this.triggerInfo;
                // TriggerInfo.isValid needs at least one event, and each event needs a non-blank
                // eventId.
                if (triggerInfo != null && triggerInfo.isValid()) {
                    ActionInfo actionInfo = this.actionInfo;
                    return actionInfo != null && actionInfo.isValid();
                }
            }
        }
        return false;
    }

    public final java.lang.String getAccountId() {
        return this.accountId;
    }

    public final ActionInfo getActionInfo() {
        return this.actionInfo;
    }

    public final CallerInfo getCallInfo() {
        return this.callInfo;
    }

    public final boolean getEnable() {
        return this.enable;
    }

    public final String getExecStatusSwitch() {
        return this.execStatusSwitch;
    }

    public final String getExecutorId() {
        return this.executorId;
    }

    public final String getGroupId() {
        return this.groupId;
    }

    public final String getHomeId() {
        return this.homeId;
    }

    public final String getName() {
        return this.name;
    }

    public final String getSceneId() {
        return this.sceneId;
    }

    public final String getSubBusinessCode() {
        return this.subBusinessCode;
    }

    public final String getSubBusinessType() {
        return this.subBusinessType;
    }

    public final TriggerInfo getTriggerInfo() {
        return this.triggerInfo;
    }

    public final void setAccountId(java.lang.String accountId) {
        this.accountId = accountId;
    }

    public final void setActionInfo(ActionInfo actionInfo) {
        this.actionInfo = actionInfo;
    }

    public final void setCallInfo(CallerInfo callInfo) {
        this.callInfo = callInfo;
    }

    public final void setEnable(boolean enable) {
        this.enable = enable;
    }

    public final void setExecStatusSwitch(String execStatusSwitch) {
        this.execStatusSwitch = execStatusSwitch;
    }

    public final void setExecutorId(java.lang.String executorId) {
        this.executorId = executorId;
    }

    public final void setGroupId(java.lang.String groupId) {
        this.groupId = groupId;
    }

    public final void setHomeId(String homeId) {
        this.homeId = homeId;
    }

    public final void setName(java.lang.String name) {
        this.name = name;
    }

    public final void setSceneId(java.lang.String sceneId) {
        // A null argument throws here rather than being stored.
        Intrinsics.checkNotNullParameter(sceneId, "<set-?>");
        this.sceneId = sceneId;
    }

    public final void setSubBusinessCode(String subBusinessCode) {
        this.subBusinessCode = subBusinessCode;
    }

    public final void setSubBusinessType(String subBusinessType) {
        this.subBusinessType = subBusinessType;
    }

    public final void setTriggerInfo(TriggerInfo triggerInfo) {
        this.triggerInfo = triggerInfo;
    }
}
