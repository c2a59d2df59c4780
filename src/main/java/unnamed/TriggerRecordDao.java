/*
 * Declares storage operations for trigger records: counts since a timestamp, bulk insert returning
 * a list of ids, and deletion by scene or of everything.
 */
package unnamed;

import com.hihonor.sceneservice.core.infrastructure.entity.TriggerRecordPO;

import java.util.List;

public interface TriggerRecordDao {
    int countBySceneSince(String sceneId, long timestamp);

    List<Long> insertAndReturnIds(TriggerRecordPO... triggerRecordPO);

    int countBySceneEventSince(String sceneId, String eventKey, long timestamp);

    int delete(String sceneCode);

    int deleteAll();
}
