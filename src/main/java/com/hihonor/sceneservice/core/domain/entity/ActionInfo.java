/*
 * Holds a scene's ordered list of action items and decides whether the list is valid. ActionInfo
 * is valid only when it has at least one item and every item has a non-blank type. ActionItem
 * carries one action's settings, category and conditions, with value-style equals and hashCode
 * over all of them except the executor.
 */
package com.hihonor.sceneservice.core.domain.entity;

import kotlin.text.StringsKt;

import com.google.gson.JsonObject;

import java.util.Collection;
import java.util.List;

import unnamed.Asn1Utils;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.collections.EmptyList;
import unnamed.KotlinIntrinsics;
import unnamed.MiscUtils;
import unnamed.TextUtils2;

public final class ActionInfo {


    public static final Companion Companion = new Companion(null);
    public static final int INVALID_ID = -1;
    /**
     * A new ActionInfo starts with the shared empty list, so isValid is false until setActionList
     * supplies items.
     */
    private List<ActionItem> actionList = EmptyList.INSTANCE;

    @Override
    public String toString() {
        // Output starts with "ActionInfo(actionList=", then the items joined through
        // Asn1Utils.appendJoined, then ')'. Each item prints as ActionItem(type='…').
        return Asn1Utils.appendJoined(TextUtils2.newBuilder("ActionInfo(actionList="), this.actionList, ')');
    }

    public final List<ActionItem> getActionList() {
        return this.actionList;
    }

    public final boolean isInvalid() {
        return !this.isValid();
    }

    /**
     * Stops at the first invalid item. For example, items typed "push" and "  " give false, while
     * "push" and "gps" give true.
     */
    public final boolean isValid() {
        boolean valid = true;
        Collection<ActionItem> items = this.actionList;
        // An empty list is treated as invalid rather than vacuously valid.
        if (items != null && !items.isEmpty()) {
            for (ActionItem item : this.actionList) {
                if (item.isInvalid()) {
                    valid = false;
                    break;
                }
            }

            return valid;
        } else {
            // Reached for an empty list; a null list cannot normally occur because setActionList
            // rejects null.
            return false;
        }
    }

    public final void setActionList(List<ActionItem> actionList) {
        KotlinIntrinsics.checkParameterIsNotNull(actionList, "<set-?>");
        this.actionList = actionList;
    }


    /**
     * One action. Defaults are type "", enabled, category Local, version 1 and format ""; id,
     * conditions, executor and param start null.
     */
    public static final class ActionItem {
        private String type = "";
        private String id;
        private long delayMills;
        private int order;
        private boolean enable = true;
        private List<ConditionInfo> conditionInfo;
        private String executor;
        private ActionCategory category;
        private JsonObject param;
        private String format;
        private int version;

        @Override
        public String toString() {
            return TextUtils2.newBuilder("ActionItem(type='").append(this.type).append("')").toString();
        }

        /**
         * Compares type, id, delay, order, enable, category, param, format, version and conditions
         * with null-tolerant checks. executor is not compared, so items that differ only in
         * executor are equal, which matches hashCode.
         */
        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            } else if (!(other instanceof ActionInfo.ActionItem)) {
                return false;
            } else {
                String type = this.type;
                ActionInfo.ActionItem item = (ActionInfo.ActionItem) other;
                if (!KotlinIntrinsics.areEqual(type, item.type)) {
                    return false;
                } else if (!KotlinIntrinsics.areEqual(this.id, item.id)) {
                    return false;
                } else if (this.delayMills != item.delayMills) {
                    return false;
                } else if (this.order != item.order) {
                    return false;
                } else if (this.enable != item.enable) {
                    return false;
                } else if (this.category != item.category) {
                    return false;
                } else if (!KotlinIntrinsics.areEqual(this.param, item.param)) {
                    return false;
                } else if (!KotlinIntrinsics.areEqual(this.format, item.format)) {
                    return false;
                } else if (this.version != item.version) {
                    return false;
                } else {
                    return KotlinIntrinsics.areEqual(this.conditionInfo, item.conditionInfo);
                }
            }
        }

        @Override
        public int hashCode() {
            // Builds a 31-multiplier chain over the same fields, in the same order as equals. Null
            // id, param or conditionInfo add 0, and category is never null because the constructor
            // and setter guarantee it. Long.hashCode folds the 64-bit delay, so a delay of 1000
            // contributes 1000.
            int result = this.type.hashCode() * 31;
            String id = this.id;
            result = (result + (id != null ? id.hashCode() : 0)) * 31;
            result = ((Long.hashCode(this.delayMills) + result) * 31 + this.order) * 31;
            result = (Boolean.hashCode(this.enable) + result) * 31;
            result = (this.category.hashCode() + result) * 31;
            JsonObject param = this.param;
            result = (result + (param != null ? param.hashCode() : 0)) * 31;
            // The format string is folded in through MiscUtils.hashCombine before version is
            // added.
            result = (MiscUtils.hashCombine(this.format, result, 31) + this.version) * 31;
            List<ConditionInfo> conditionInfo = this.conditionInfo;
            return result + (conditionInfo != null ? conditionInfo.hashCode() : 0);
        }

        public final String getId() {
            return this.id;
        }

        public final long getDelayMills() {
            return this.delayMills;
        }

        public final int getOrder() {
            return this.order;
        }

        public final boolean getEnable() {
            return this.enable;
        }

        public final List<ConditionInfo> getConditionInfo() {
            return this.conditionInfo;
        }

        public final ActionCategory getCategory() {
            return this.category;
        }

        public final String getType() {
            return this.type;
        }

        public final JsonObject getParam() {
            return this.param;
        }

        public final String getExecutor() {
            return this.executor;
        }

        public final String getFormat() {
            return this.format;
        }

        public final int getVersion() {
            return this.version;
        }

        public final boolean isInvalid() {
            return !this.isValid();
        }

        /**
         * Only the type decides validity: "" or whitespace is invalid, and any other text is valid
         * regardless of the other fields.
         */
        public final boolean isValid() {
            return !StringsKt.isBlank(this.type);
        }

        public final void setCategory(ActionCategory category) {
            // Rejecting null here keeps category non-null, which hashCode depends on.
            KotlinIntrinsics.checkParameterIsNotNull(category, "<set-?>");
            this.category = category;
        }

        public final void setId(String id) {
            this.id = id;
        }

        public final void setDelayMills(long delayMills) {
            this.delayMills = delayMills;
        }

        public final void setOrder(int order) {
            this.order = order;
        }

        public final void setEnable(boolean enable) {
            this.enable = enable;
        }

        public final void setConditionInfo(List<ConditionInfo> conditionInfo) {
            this.conditionInfo = conditionInfo;
        }

        public final void setType(String type) {
            KotlinIntrinsics.checkParameterIsNotNull(type, "<set-?>");
            this.type = type;
        }

        public final void setParam(JsonObject param) {
            this.param = param;
        }

        public final void setExecutor(String executor) {
            this.executor = executor;
        }

        public final void setFormat(String format) {
            KotlinIntrinsics.checkParameterIsNotNull(format, "<set-?>");
            this.format = format;
        }

        public final void setVersion(int version) {
            this.version = version;
        }

        /**
         * Sets defaults that the field initializers leave out; category must be set here or
         * hashCode would fail.
         */
        public ActionItem() {
            this.format = "";
            this.version = 1;
            this.category = ActionCategory.Local;
        }
    }

    public static final class Companion {
        private Companion() {
        }

        /**
         * Used only to build the static Companion field; it delegates to the private constructor.
         */
        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

}
