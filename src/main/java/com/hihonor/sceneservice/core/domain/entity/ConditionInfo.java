/*
 * One condition attached to an action, with an optional id, a type string, a version and a JSON
 * parameter object. Equality and hashing cover all four fields. The condition is valid only when
 * its type is not blank; the type starts as "" and can never be null.
 */
package com.hihonor.sceneservice.core.domain.entity;

import kotlin.text.StringsKt;

import com.google.gson.JsonObject;

import unnamed.KotlinIntrinsics;
import unnamed.MiscUtils;
import unnamed.TextUtils2;

public final class ConditionInfo {
    private String id;
    /**
     * Starts empty, so a new ConditionInfo reports isValid false until setType supplies text.
     */
    private String type = "";
    /**
     * Defaults to 1, the same starting version an ActionItem gets.
     */
    private int version = 1;
    private JsonObject param;

    @Override
    public String toString() {
        return TextUtils2.newBuilder("ConditionInfo(type='").append(this.type).append("')").toString();
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof ConditionInfo)) {
            return false;
        } else {
            // Fields are compared in order: id, type, version, then param. Null id or param equal
            // only another null.
            String id = this.id;
            ConditionInfo info = (ConditionInfo) other;
            if (!KotlinIntrinsics.areEqual(id, info.id)) {
                return false;
            } else if (!KotlinIntrinsics.areEqual(this.type, info.type)) {
                return false;
            } else if (this.version != info.version) {
                return false;
            } else {
                return KotlinIntrinsics.areEqual(this.param, info.param);
            }
        }
    }

    @Override
    public int hashCode() {
        String id = this.id;
        // A null id gives 0. The type is folded in through MiscUtils.hashCombine, then version is
        // added, and the product is multiplied by 31 before the param hash, which is 0 when null.
        int result = (id != null ? id.hashCode() : 0) * 31;
        result = (MiscUtils.hashCombine(this.type, result, 31) + this.version) * 31;
        JsonObject param = this.param;
        return result + (param != null ? param.hashCode() : 0);
    }

    public final String getId() {
        return this.id;
    }

    public final String getType() {
        return this.type;
    }

    public final int getVersion() {
        return this.version;
    }

    public final JsonObject getParam() {
        return this.param;
    }

    public final boolean isValid() {
        // Whitespace-only types such as " " count as invalid as well as "".
        return !StringsKt.isBlank(this.type);
    }

    public final void setId(String id) {
        this.id = id;
    }

    public final void setType(String type) {
        // The null check keeps type non-null, which isValid and hashCode rely on.
        KotlinIntrinsics.checkParameterIsNotNull(type, "<set-?>");
        this.type = type;
    }

    public final void setVersion(int version) {
        this.version = version;
    }

    public final void setParam(JsonObject param) {
        this.param = param;
    }
}
