/*
 * Immutable value of four non-null strings naming scene group, scene, event key and event id, plus
 * a long timestamp. equals and hashCode cover all five fields, so requests differing only in
 * timestamp are unequal and act as distinct map keys.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class ExecutePlanRequest {
    public final String eventId;
    public final String eventKey;
    public final String sceneGroupId;
    public final String sceneId;
    public final long timestamp;

    /**
     * Rejects null for each string argument before any field is set; the primitive timestamp needs
     * no check, and zero or negative values are accepted.
     */
    public ExecutePlanRequest(String sceneGroupId, String sceneId, String eventKey, String eventId, long timestamp) {
        Intrinsics.checkNotNullParameter(sceneGroupId, "sceneGroupId");
        Intrinsics.checkNotNullParameter(sceneId, "sceneId");
        Intrinsics.checkNotNullParameter(eventKey, "eventKey");
        Intrinsics.checkNotNullParameter(eventId, "eventId");
        this.sceneGroupId = sceneGroupId;
        this.sceneId = sceneId;
        this.eventKey = eventKey;
        this.eventId = eventId;
        this.timestamp = timestamp;
    }

    @Override
    public String toString() {
        return "ExecutePlanRequest(sceneGroupId=" + this.sceneGroupId + ", sceneId=" + this.sceneId + ", eventKey=" + this.eventKey + ", eventId=" + this.eventId + ", timestamp=" + this.timestamp + ')';
    }

    @Override
    public int hashCode() {
        // Standard 31-multiplier combination of the string hashes in declaration order, then
        // multiplied once more before the timestamp is added.
        int hashCode = ((((((this.sceneGroupId.hashCode() * 31) + this.sceneId.hashCode()) * 31) + this.eventKey.hashCode()) * 31) + this.eventId.hashCode()) * 31;
        long j = this.timestamp;
        // Folds the long's high 32 bits into the low ones as Long.hashCode does; for timestamp
        // 4294967296, j >>> 32 is 1, j ^ 1 is 4294967297, and the int cast keeps 1.
        return hashCode + ((int) (j ^ (j >>> 32)));
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ExecutePlanRequest)) {
            return false;
        }
        ExecutePlanRequest executePlanRequest = (ExecutePlanRequest) obj;
        if (!Intrinsics.areEqual(this.sceneGroupId, executePlanRequest.sceneGroupId)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.sceneId, executePlanRequest.sceneId)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.eventKey, executePlanRequest.eventKey)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.eventId, executePlanRequest.eventId)) {
            return false;
        }
        // Compared as primitives, so timestamps must match exactly.
        return this.timestamp == executePlanRequest.timestamp;
    }
}
