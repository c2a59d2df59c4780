package unnamed;

import com.hihonor.sceneservice.core.infrastructure.entity.ScenePo;

import java.util.List;

/**
 * Room DAO of the `scene` table in SceneServiceDatabase; SceneDaoImpl is its generated implementation.
 */
public interface SceneDao2 {
    List<Long> insertAll(ScenePo[] scenes);

    int deleteById(String sceneId);

    int deleteAll();

    List<ScenePo> getAllScenes();

    int getCount();

    List<ScenePo> getScenesByGroupId(String groupId);

    List<ScenePo> getScenesByIds(String[] ids);

    ScenePo query(String sceneId);
}
