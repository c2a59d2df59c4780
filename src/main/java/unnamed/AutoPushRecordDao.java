package unnamed;

import com.hihonor.sceneservice.core.infrastructure.entity.AutoPushRecordPO;

import java.util.List;

/**
 * Room DAO of the `autoPushRecord` table in SceneServiceDatabase: AutoPushHelper records there each
 * auto push whose conditions matched (through SceneAutoPushDao, its PushSender).
 */
public interface AutoPushRecordDao {
    List<Long> insertAll(List<AutoPushRecordPO> records);

    /** Removes the newest record of pushId (an auto push that was not shown after all); the rows removed. */
    int deleteLatest(String pushId);

    int countSince(String pushId, long timestamp);
}
