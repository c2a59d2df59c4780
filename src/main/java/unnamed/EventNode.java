/*
 * Immutable value holding a non-null id and type, with equality, hashing and text form all built
 * from both fields.
 */
package unnamed;

public final class EventNode {
    public final String id;
    public final String type;

    public EventNode(String id, String type) {
        KotlinIntrinsics.checkParameterIsNotNull(id, "id");
        KotlinIntrinsics.checkParameterIsNotNull(type, "type");
        this.id = id;
        this.type = type;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof EventNode)) {
            return false;
        }
        EventNode eventNode = (EventNode) obj;
        if (!KotlinIntrinsics.areEqual(this.id, eventNode.id)) {
            return false;
        }
        if (!KotlinIntrinsics.areEqual(this.type, eventNode.type)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Hash is 31 times the id hash plus the type hash, consistent with equals comparing both
        // fields.
        return this.type.hashCode() + (this.id.hashCode() * 31);
    }

    @Override
    public final String toString() {
        // Renders as "EventNode(id=a, type=b)".
        return StringAppender.appendAndGet(TextUtils2.newBuilder("EventNode(id=").append(this.id).append(", type="), this.type, ')');
    }
}
