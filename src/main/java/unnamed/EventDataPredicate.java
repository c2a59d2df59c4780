/*
 * Event filter that hands every match decision to the shared TriggerManager instance.
 */
package unnamed;

import com.hihonor.sceneservice.core.domain.entity.EventData;

public final class EventDataPredicate implements EventFilter
{
    @Override
    public final boolean matches(final EventData eventData) {
        return TriggerManager.instance.matches(eventData);
    }
}
