/*
 * Value object identifying a trigger by event id, optional JSON parameters and key, with equality,
 * hashing and text form over all three fields. eventId and key must be non-null; param may be null
 * and then equals only another null param.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import com.google.gson.JsonObject;

public final class TriggerParam {
    public final String eventId;
    public final JsonObject param;
    public final String key;

    public TriggerParam(String eventId, JsonObject param, String key) {
        Intrinsics.checkNotNullParameter(eventId, "eventId");
        Intrinsics.checkNotNullParameter(key, "key");
        this.eventId = eventId;
        this.param = param;
        this.key = key;
    }

    @Override
    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof TriggerParam)) {
            return false;
        }
        TriggerParam triggerParam = (TriggerParam) object;
        if (!Intrinsics.areEqual(this.eventId, triggerParam.eventId)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.param, triggerParam.param)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.key, triggerParam.key)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        int hashCode = this.eventId.hashCode() * 31;
        JsonObject jsonObject = this.param;
        // Computes (eventId.hashCode() * 31 + paramHash) * 31 + key.hashCode(), using 0 for a null
        // param, which keeps it consistent with equals.
        int hashCode2 = (hashCode + (jsonObject != null ? jsonObject.hashCode() : 0)) * 31;
        return this.key.hashCode() + hashCode2;
    }

    /**
     * Same three-field test as equals, but a null argument throws instead of returning false.
     */
    public final boolean matchesTrigger(TriggerParam triggerParam) {
        Intrinsics.checkNotNullParameter(triggerParam, "triggerParam");
        return Intrinsics.areEqual(this.eventId, triggerParam.eventId) && Intrinsics.areEqual(this.param, triggerParam.param) && Intrinsics.areEqual(this.key, triggerParam.key);
    }

    @Override
    public final String toString() {
        return "TriggerParam(eventId=" + this.eventId + ", param=" + this.param + ", key=" + this.key + ")";
    }
}
