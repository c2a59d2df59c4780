package unnamed;

import com.hihonor.sceneservice.core.infrastructure.entity.AutoPushRecordPO;

import java.util.List;

/**
 * Room DAO of the `autoPushRecord` table in SceneServiceDatabase: AutoPushHelper records there each
 * auto push whose conditions matched (through SceneAutoPushDao, its PushSender).
 */
public interface AutoPushRecordDao {
    List<Long> insertAll(List<AutoPushRecordPO> records);
}
