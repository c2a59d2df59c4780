/*
 * Contract for dispatching one or several events, with a shared default instance.
 */
package unnamed;

import java.util.List;

public interface EventDispatcher {

    DefaultEventDispatcher DEFAULT = new DefaultEventDispatcher();

    void dispatchEvent(EventSource source);

    void dispatchEvents(EventSource source, List<EventEntry> entries);
}
