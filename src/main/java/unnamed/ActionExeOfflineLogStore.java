package unnamed;

import com.hihonor.sceneservice.core.infrastructure.entity.ActionExeOfflineLogPo;

import java.util.List;

/**
 * Room DAO of the `actionExeOfflineLog` table in SceneNormalDatabase; ActionExeOfflineLogDao
 * implements it.
 */
public interface ActionExeOfflineLogStore {
    long insert(ActionExeOfflineLogPo po);

    List<ActionExeOfflineLogPo> queryBySceneAndTrace(String sceneId, String traceId);

    List<Long> insertAll(List<ActionExeOfflineLogPo> list);

    int clear();

    int deleteBySceneAndTrace(String sceneId, String traceId);
}
