/*
 * Value holder pairing a required type string with an optional Gson JSON object, with equality,
 * hashing and text output all built from both fields.
 */
package unnamed;

import com.google.gson.JsonObject;

import kotlin.jvm.internal.Intrinsics;

public final class ConditionParam {
    public final String type;

    public final JsonObject param;

    @Override
    public String toString() {
        return TextUtils2.newBuilder("ConditionParam(type=").append(this.type).append(", param=").append(this.param).append(')').toString();
    }

    @Override
    public int hashCode() {
        // Computed as 31 * type hash + param hash, with 0 for a null param; a null param gives
        // just 31 * type.hashCode(), which matches equals treating two null params as equal.
        int hashCode = this.type.hashCode() * 31;
        JsonObject jsonObject = this.param;
        return hashCode + (jsonObject != null ? jsonObject.hashCode() : 0);
    }

    public ConditionParam(String type, JsonObject param) {
        // Throws at construction on a null type, which lets hashCode call type.hashCode() without
        // a guard.
        Intrinsics.checkParameterIsNotNull(type, "type");
        this.type = type;
        this.param = param;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ConditionParam)) {
            return false;
        }
        ConditionParam conditionParam = (ConditionParam) obj;
        if (!Intrinsics.areEqual(this.type, conditionParam.type)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.param, conditionParam.param)) {
            return false;
        }
        return true;
    }
}
