package unnamed;

import com.hihonor.sceneservice.core.infrastructure.entity.UnencryptedScenePo;

import java.util.List;

/**
 * Room DAO of the `uncrypted_scene` table in SceneNormalDatabase (sceneId, groupId and the
 * encrypted JSON of the ScenePo), as SceneRepository2 calls it.
 */
public interface UnencryptedSceneDao {
    long insert(UnencryptedScenePo po);

    List<UnencryptedScenePo> findAll();

    List<UnencryptedScenePo> findByIds(String[] sceneIds);

    List<UnencryptedScenePo> findByGroupId(String groupId);

    UnencryptedScenePo query(String sceneId);

    int getCount();

    int deleteById(String sceneId);

    int deleteAll();
}
