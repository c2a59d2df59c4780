/*
 * Data-access contract for ScenePo records, covering counting, lookups by name or key, bulk
 * insert, deletion and clearing.
 */
package unnamed;

import com.hihonor.sceneservice.core.infrastructure.entity.ScenePo;

import java.util.List;

public interface ScenePoDao {
    int getCount();

    List<ScenePo> findByName(String name);

    List<ScenePo> findByNames(String[] names);

    List<ScenePo> findAll();

    ScenePo findByKey(String deviceId);

    int deleteByKey(String deviceId);

    List<Long> insertAll(ScenePo[] scenePos);

    void clear();
}
