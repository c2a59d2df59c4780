/*
 * Predicate over EventData; each implementation decides which events match.
 */
package unnamed;

import com.hihonor.sceneservice.core.domain.entity.EventData;

public interface EventFilter {
	boolean matches(EventData event);
}
