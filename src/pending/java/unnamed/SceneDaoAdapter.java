package unnamed;

import com.hihonor.sceneservice.core.infrastructure.entity.ScenePo;

import java.util.List;

/**
 * Adapts SceneDao2 to the ScenePoDao interface; each method forwards exactly one DAO call with no
 * caching or translation.
 */
public final class SceneDaoAdapter implements ScenePoDao {
    public final SceneDao2 sceneDao;

    public SceneDaoAdapter(SceneDao2 sceneDao) {
        tu0.h(sceneDao, "sceneDao");
        this.sceneDao = sceneDao;
    }

    @Override // unnamed.ScenePoDao
    public final List<ScenePo> findByName(String groupId) {
        tu0.h(groupId, "groupId");
        // findByName takes a group id and queries by group, so it can return several scenes.
        return this.sceneDao.queryByGroupId(groupId);
    }

    @Override // unnamed.ScenePoDao
    public final List<ScenePo> findAll() {
        return this.sceneDao.queryAll();
    }

    @Override // unnamed.ScenePoDao
    public final List<ScenePo> findByNames(String[] sceneIdArray) {
        tu0.h(sceneIdArray, "sceneIdArray");
        return this.sceneDao.queryByIds(sceneIdArray);
    }

    @Override // unnamed.ScenePoDao
    public final void clear() {
        this.sceneDao.deleteAll();
    }

    @Override // unnamed.ScenePoDao
    public final ScenePo findByKey(String sceneId) {
        tu0.h(sceneId, "sceneId");
        return this.sceneDao.query(sceneId);
    }

    @Override // unnamed.ScenePoDao
    public final List<Long> insertAll(ScenePo[] sceneArray) {
        tu0.h(sceneArray, "sceneArray");
        return this.sceneDao.insert(sceneArray);
    }

    @Override // unnamed.ScenePoDao
    public final int deleteByKey(String sceneId) {
        tu0.h(sceneId, "sceneId");
        return this.sceneDao.delete(sceneId);
    }

    @Override // unnamed.ScenePoDao
    public final int getCount() {
        return this.sceneDao.getCount();
    }
}
