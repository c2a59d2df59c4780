/*
 * Stores action execution messages, looks one up by scene and keyword, and removes them per scene
 * or all at once.
 */
package unnamed;

import com.hihonor.sceneservice.core.domain.entity.ActionExeMessage;

public interface ActionExeRepository {
    boolean save(ActionExeMessage actionExeMessage);

    ActionExeMessage query(String sceneId, String keyword);

    boolean clear();

    boolean delete(String sceneId);
}
