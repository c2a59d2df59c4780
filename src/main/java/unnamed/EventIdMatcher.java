/*
 * A one-argument predicate. It casts its input to TriggerInfo.EventInfo and returns Boolean TRUE
 * when that event's id equals the stored eventId; the comparison is null-safe.
 */
package unnamed;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Intrinsics;

import com.hihonor.sceneservice.core.domain.entity.TriggerInfo;

public final class EventIdMatcher extends Lambda implements Transformer {
    public final String eventId;

    public EventIdMatcher(String eventId) {
        super(1);
        this.eventId = eventId;
    }

    @Override
    public Object apply(Object obj) {
        return Boolean.valueOf(Intrinsics.areEqual(((TriggerInfo.EventInfo) obj).getEventId(), this.eventId));
    }
}
