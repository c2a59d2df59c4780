/*
 * Groups a list of EventInfo items with a list of conditions held beside them. TriggerInfo.isValid
 * passes only when the event list is non-empty and each event has a non-blank eventId; the global
 * conditions are not checked. EventInfo offers two comparisons: equals, which includes its
 * condition list, and equalsEvent, which ignores it. Both leave out category and triggerTime.
 */
package com.hihonor.sceneservice.core.domain.entity;

import kotlin.jvm.internal.Intrinsics;

import com.google.gson.JsonObject;

import java.util.List;

import kotlin.collections.EmptyList;
import kotlin.text.StringsKt;

/**
 * Holds a scene's trigger events plus conditions shared by all of them. Both lists start as
 * EmptyList.INSTANCE and their setters reject null, so isValid can call isEmpty without a null
 * check.
 */
public final class TriggerInfo {

    private List<EventInfo> eventList;
    private List<ConditionInfo> globalConditionList;

    /**
     * key and eventId are kept non-null by their initial values and setters, which lets hashCode
     * call them directly; params and conditionList may be null.
     */
    public static final class EventInfo {

        private String key;
        private String eventId;
        private int version;
        private JsonObject params;
        private List<ConditionInfo> conditionList;
        private int category;
        private Long triggerTime;

        /**
         * A fresh event has version 1, not 0. Two default-built events therefore compare equal,
         * while one given setVersion(0) does not.
         */
        public EventInfo() {
            key = "";
            eventId = "";
            version = 1;
        }

        /**
         * Combines key, eventId, version, params and conditionList with multiplier 31, with null
         * fields adding 0. version enters at the third step, so changing only the version shifts
         * the result by that change times 31*31 = 961.
         */
        @Override
        public int hashCode() {
            int result = key.hashCode();
            result = 31 * result + eventId.hashCode();
            result = 31 * result + version;
            result = 31 * result + (params != null ? params.hashCode() : 0);
            result = 31 * result + (conditionList != null ? conditionList.hashCode() : 0);
            return result;
        }

        /**
         * Prints eventId under the label eventType, together with the conditions; key, version and
         * params do not appear.
         */
        @Override
        public String toString() {
            return "TriggerItem(eventType='" + this.eventId + "', conditionInfo=" + this.conditionList + ')';
        }

        /**
         * Compares the same five fields as hashCode with the null-safe Intrinsics.areEqual, so
         * equal events share a hash.
         */
        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            } else if (!(other instanceof EventInfo)) {
                return false;
            } else {
                String key = this.key;
                EventInfo info = (EventInfo) other;
                if (!Intrinsics.areEqual(key, info.key)) {
                    return false;
                } else if (!Intrinsics.areEqual(this.eventId, info.eventId)) {
                    return false;
                } else if (this.version != info.version) {
                    return false;
                } else if (!Intrinsics.areEqual(this.params, info.params)) {
                    return false;
                } else {
                    return Intrinsics.areEqual(this.conditionList, info.conditionList);
                }
            }
        }

        /**
         * Works like equals but skips conditionList, so two events with the same key, eventId,
         * version and params match here even when their conditions differ. No hashCode pairs with
         * this looser test.
         */
        public final boolean equalsEvent(Object other) {
            if (this == other) {
                return true;
            } else if (!(other instanceof EventInfo)) {
                return false;
            } else if (!Intrinsics.areEqual(this.key, ((EventInfo) other).key)) {
                return false;
            } else if (!Intrinsics.areEqual(this.eventId, ((EventInfo) other).eventId)) {
                return false;
            } else if (this.version != ((EventInfo) other).version) {
                return false;
            } else {
                return Intrinsics.areEqual(this.params, ((EventInfo) other).params);
            }
        }

        public final int getCategory() {
            return this.category;
        }

        public final List<ConditionInfo> getConditionList() {
            return this.conditionList;
        }

        public final java.lang.String getEventId() {
            return this.eventId;
        }

        public final java.lang.String getKey() {
            return this.key;
        }

        public final JsonObject getParams() {
            return this.params;
        }

        public final Long getTriggerTime() {
            return this.triggerTime;
        }

        public final int getVersion() {
            return this.version;
        }

        public final boolean isInvalid() {
            return !this.isValid();
        }

        /**
         * Only eventId is checked, so a blank key or any version still passes. For example,
         * eventId " " fails and eventId "a" passes.
         */
        public final boolean isValid() {
            boolean valid;
            if (!StringsKt.isBlank(this.eventId)) {
                valid = true;
            } else {
                valid = false;
            }

            return valid;
        }

        public final void setCategory(int category) {
            this.category = category;
        }

        public final void setConditionList(List<ConditionInfo> conditionList) {
            this.conditionList = conditionList;
        }

        public final void setEventId(String eventId) {
            Intrinsics.checkNotNullParameter(eventId, "<set-?>");
            this.eventId = eventId;
        }

        public final void setKey(String key) {
            Intrinsics.checkNotNullParameter(key, "<set-?>");
            this.key = key;
        }

        public final void setParams(JsonObject params) {
            this.params = params;
        }

        public final void setTriggerTime(Long triggerTime) {
            this.triggerTime = triggerTime;
        }

        public final void setVersion(int version) {
            this.version = version;
        }
    }

    /**
     * EmptyList.INSTANCE is Kotlin's shared read-only empty list, and the double cast through
     * List<?> only adapts its generic type. The list cannot be added to, so contents arrive by
     * replacing it through a setter.
     */
    public TriggerInfo() {
        this.eventList = (List<EventInfo>) (List<?>) EmptyList.INSTANCE;
        this.globalConditionList = (List<ConditionInfo>) (List<?>) EmptyList.INSTANCE;
    }

    @Override
    public String toString() {
        return "TriggerInfo(eventList=" + this.eventList + ')';
    }

    public final List<EventInfo> getEventList() {
        return this.eventList;
    }

    public final List<ConditionInfo> getGlobalConditionList() {
        return this.globalConditionList;
    }

    /**
     * An empty list returns false before the loop. Otherwise the loop stops at the first event
     * whose isInvalid is true; for example, events with eventIds "a" and "" fail at the second.
     */
    public final boolean isValid() {
        if (this.eventList.isEmpty()) {
            return false;
        }

        for (EventInfo info : this.eventList) {
            if (info.isInvalid()) {
                return false;
            }
        }

        return true;
    }

    public final void setEventList(List<EventInfo> eventList) {
        Intrinsics.checkNotNullParameter(eventList, "<set-?>");
        this.eventList = eventList;
    }

    public final void setGlobalConditionList(List<ConditionInfo> globalConditionList) {
        Intrinsics.checkNotNullParameter(globalConditionList, "<set-?>");
        this.globalConditionList = globalConditionList;
    }
}
