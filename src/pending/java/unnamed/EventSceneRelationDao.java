package unnamed;

import com.hihonor.sceneservice.core.infrastructure.entity.EventSceneRelationPo;

import java.util.List;

/**
 * Storage operations on EventSceneRelationPo records, looked up by string keys.
 */
public interface EventSceneRelationDao {
    List<EventSceneRelationPo> queryAll();

    List<String> queryByKeys(String first, String second);

    int deleteByKey(String key);

    int clear();

    long insert(EventSceneRelationPo relation);

    int delete(String key);

    List<String> query(String key);
}
