/*
 * Declares storage operations for event-to-scene relation records: listing them all, inserting,
 * deleting by scene id or event key, clearing, and finding scene ids for an event.
 */
package unnamed;

import com.hihonor.sceneservice.core.infrastructure.entity.EventSceneRelationPo;

import java.util.List;

public interface EventSceneRelationDao {
    List<EventSceneRelationPo> findAll();

    List<String> findSceneIds(String eventId, String eventKey);

    int deleteBySceneId(String sceneId);

    int clear();

    long insert(EventSceneRelationPo relation);

    int delete(String eventKey);

    int delete(String eventKey, String sceneId);

    List<String> query(String eventId);
}
