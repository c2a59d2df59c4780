/*
 * Gives access to Live entities, either by uuid or without a key.
 */
package unnamed;

import com.hihonor.sceneservice.core.domain.entity.Live;

public interface LiveRepository {
    Live findLive(String uuid);

    Live getLive();
}
