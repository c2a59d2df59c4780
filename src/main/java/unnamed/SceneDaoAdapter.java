/*
 * Implements ScenePoDao by forwarding each call unchanged to a SceneDao2 and returning its result.
 * Method names differ from the DAO's: findByName queries by group id, findByNames and findByKey by
 * scene ids, deleteByKey deletes by scene id and clear calls deleteAll. String and array arguments
 * pass Kotlin's non-null check first, which throws before the DAO is reached when one is null.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import com.hihonor.sceneservice.core.infrastructure.entity.ScenePo;

import java.util.List;

public final class SceneDaoAdapter implements ScenePoDao {
    public final SceneDao2 sceneDao;

    public SceneDaoAdapter(SceneDao2 sceneDao) {
        Intrinsics.checkNotNullParameter(sceneDao, "sceneDao");
        this.sceneDao = sceneDao;
    }

    @Override // unnamed.ScenePoDao
    public final List<ScenePo> findByName(String groupId) {
        Intrinsics.checkNotNullParameter(groupId, "groupId");
        // The argument goes to the DAO's group-id query, not a lookup by name.
        return this.sceneDao.getScenesByGroupId(groupId);
    }

    @Override // unnamed.ScenePoDao
    public final List<ScenePo> findAll() {
        return this.sceneDao.getAllScenes();
    }

    @Override // unnamed.ScenePoDao
    public final List<ScenePo> findByNames(String[] sceneIdArray) {
        Intrinsics.checkNotNullParameter(sceneIdArray, "sceneIdArray");
        return this.sceneDao.getScenesByIds(sceneIdArray);
    }

    @Override // unnamed.ScenePoDao
    public final void clear() {
        this.sceneDao.deleteAll();
    }

    @Override // unnamed.ScenePoDao
    public final ScenePo findByKey(String sceneId) {
        Intrinsics.checkNotNullParameter(sceneId, "sceneId");
        return this.sceneDao.query(sceneId);
    }

    @Override // unnamed.ScenePoDao
    public final List<Long> insertAll(ScenePo[] sceneArray) {
        Intrinsics.checkNotNullParameter(sceneArray, "sceneArray");
        return this.sceneDao.insertAll(sceneArray);
    }

    @Override // unnamed.ScenePoDao
    public final int deleteByKey(String sceneId) {
        Intrinsics.checkNotNullParameter(sceneId, "sceneId");
        return this.sceneDao.deleteById(sceneId);
    }

    @Override // unnamed.ScenePoDao
    public final int getCount() {
        return this.sceneDao.getCount();
    }
}
