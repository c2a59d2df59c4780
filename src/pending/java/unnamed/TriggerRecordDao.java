package unnamed;

import com.hihonor.sceneservice.core.infrastructure.entity.TriggerRecordPO;

import java.util.List;

public interface TriggerRecordDao {
    int countByIdAndTime(String sceneCode, long start);

    /**
     * Takes any number of records in one call, including none.
     */
    List<Long> insert(TriggerRecordPO... triggerRecordPO);

    int updateTime(String id, String resultMessage, long submitEndTime);

    int delete(String sceneCode);

    int count();
}
