/*
 * Declares storage operations for scene action execution records: insert, lookup by scene and
 * action, per-scene delete and clear.
 */
package unnamed;

import com.hihonor.sceneservice.core.infrastructure.entity.ActionExePo;

public interface ActionExeDao {

    int delete(String sceneId);

    long insert(ActionExePo po);

    ActionExePo queryAction(String sceneId, String actionId);

    int clear();
}
