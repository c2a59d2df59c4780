package unnamed;

import com.hihonor.sceneservice.core.infrastructure.entity.ActionExeLogPo;

import java.util.List;

/**
 * Room DAO of the `actionExeLog` table in SceneNormalDatabase; ActionExeLogDaoImpl implements it.
 */
public interface ActionExeLogDao {
    int clear();

    int deleteBySceneAndTrace(String sceneId, String traceId);

    List<ActionExeLogPo> getLogsBySceneAndTrace(String sceneId, String traceId);

    List<Long> insert(List<ActionExeLogPo> list);
}
