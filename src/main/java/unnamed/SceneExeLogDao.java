/*
 * Declares storage for scene execution log records, with counting, bulk clearing and deletion by
 * scene id and timestamp.
 */
package unnamed;

import com.hihonor.sceneservice.core.infrastructure.entity.SceneExeLogPo;

import java.util.List;

public interface SceneExeLogDao {

    long insert(SceneExeLogPo sceneExeLogPo);

    int clear();

    List<SceneExeLogPo> getLogs();

    int getCount();

    int delete(String sceneId, long timestamp);

    long getMinTimestamp();
}
