/*
 * Value object pairing an action type with a set of event names. equals and hashCode both use the
 * two fields, so configs with the same type and equal sets count as equal and hash alike.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import java.util.Set;

public final class ActionConfig {
    public final Set<String> eventSet;
    public final String type;

    @Override
    public final String toString() {
        return TextUtils2.newBuilder("ActionConfig(type=").append(this.type).append(", eventSet=").append(this.eventSet).append(')').toString();
    }

    /**
     * The type is rejected when null by the Kotlin parameter check; the event set is stored
     * without a check.
     */
    public ActionConfig(String type, Set<String> eventSet) {
        Intrinsics.checkParameterIsNotNull(type, "type");
        this.type = type;
        this.eventSet = eventSet;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ActionConfig)) {
            return false;
        }
        ActionConfig actionConfig = (ActionConfig) obj;
        if (!Intrinsics.areEqual(this.type, actionConfig.type) || !Intrinsics.areEqual(this.eventSet, actionConfig.eventSet)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Hash is type.hashCode() * 31 + eventSet.hashCode(); for example, hashes 2 and 5 give 67.
        int hashCode = this.type.hashCode() * 31;
        return this.eventSet.hashCode() + hashCode;
    }
}
