/*
 * Stores scenes in two DAOs and switches between them with the hasMigrate flag, which is persisted
 * under "migrate_key". Before migration every read uses _scenePoSource. getScenes copies each
 * ScenePo as encrypted JSON into unencryptedDataSource and sets the flag, after which reads use
 * that second store. Writes and deletes always touch _scenePoSource and touch the second store
 * only once migrated. Every public method that reaches a DAO is @Synchronized on the instance, so
 * the background migration cannot interleave with other calls.
 */
package unnamed

import com.hihonor.sceneservice.core.domain.entity.Scene
import com.hihonor.sceneservice.core.infrastructure.entity.ScenePo
import com.hihonor.sceneservice.core.infrastructure.entity.UnencryptedScenePo
import com.hihonor.sceneservice.util.GuardJobSchedulerUtil
import kotlinx.coroutines.delay
import unnamed.SceneLog.logDebug
import unnamed.SceneLog.logInfo
import unnamed.SceneLog.logVerbose
import unnamed.SceneLog.logWarn

/**
 * 场景数据仓库.
 *
 */
class SceneRepository2(
    val  _scenePoSource: ScenePoDao, private val unencryptedDataSource: UnencryptedSceneDao
) : SceneRepository, SceneRepository3 {
    /**
     * Starts from the persisted value and changes only inside getScenes, which writes each change
     * back to PreferenceStore.
     */
    private var hasMigrate: Boolean =
        PreferenceStore.getBoolean("migrate_key", false)

    init {
        // 尚未迁移时, 延迟后在后台迁移
        if (!hasMigrate) {
                // Migration is started at most once per instance, after an 8000 ms delay. It is
                // skipped if some other call has migrated in the meantime. The check here runs
                // outside the lock, but getScenes re-reads the flag inside it.
                launchIO {
                    GuardJobSchedulerUtil.appendGuardTime()
                    delay(8000)
                    if (!hasMigrate) getScenes()
                }
        }
        logInfo(
            "SceneRepository", "hasMigrate: ${hasMigrate}"
        )
        DataUtils.sCipherKey = EncryptedSpUtil.INSTANCE.getString("SceneService.db", "")
    }

    @Synchronized
    override fun saveAll(sceneList: List<Scene>): Boolean {
        logInfo(TAG, "save")
        logVerbose(TAG, "save: $sceneList")
        if (sceneList.isEmpty()) {
            logWarn(TAG, "save: sceneList is empty")
            return true
        }
        val sceneDaoArray: Array<ScenePo> = sceneList.map {
            Scene2.toScenePo(it)
        }.toTypedArray()

        if (hasMigrate) {
            sceneDaoArray.forEach {
                val json = JsonExtensions.toJsonString(it) ?: ""
                val powerSE = UnencryptedScenePo(it.sceneId, it.groupId, DataUtils.encrypt(json) ?: "")
                unencryptedDataSource.insert(powerSE)
            }
        }

        val result = _scenePoSource.insertAll(sceneDaoArray)
        logDebug(TAG, "save: result = $result")

        // True only when the plain insert reports one result per input scene, for example 3 scenes
        // and 3 results. The encrypted inserts do not affect the result.
        return result.size == sceneList.size

    }

    @Synchronized
    override fun getScenes(): List<Scene> {
        logInfo(TAG, "getAllScene")
        if (hasMigrate) {
            val allList = unencryptedDataSource.findAll()
            if (allList == null || allList.isEmpty()) {
                logDebug(TAG, "getAllScene: scene is null")
                return emptyList()
            }

            // The return@getScenes inside map leaves the whole method. The first row that fails to
            // decrypt and parse wipes the encrypted store, clears the flag and returns the
            // plain-table list, so the next getScenes migrates again.
            return allList.map {
                val json = DataUtils.decrypt(it.scenePo)
                val target = JsonExtensions.fromJsonString(json, ScenePo::class.java)

                if (target == null) {
                    logWarn(TAG, "error data")
                    unencryptedDataSource.deleteAll()
                    hasMigrate = false
                    PreferenceStore.putBoolean("migrate_key", hasMigrate)
                    return@getScenes loadAllFromScenePo()
                }
                Scene2.toScene(target)
            }
        }

        val scenePoList = _scenePoSource.findAll()
        // An empty plain table means there is nothing to migrate, so the flag is set and later
        // reads go to the encrypted store.
        if (scenePoList == null || scenePoList.isEmpty()) {
            hasMigrate = true
            PreferenceStore.putBoolean("migrate_key", hasMigrate)
            logDebug(TAG, "getAllScene: scene is null")
            return emptyList()
        }

        // Each row is inserted into the encrypted store as it is mapped. The flag is set only
        // after all rows are done, so an exception midway leaves it false.
        val sceneList = scenePoList.map {
            val json = JsonExtensions.toJsonString(it) ?: ""
            val powerSE = UnencryptedScenePo(it.sceneId, it.groupId, DataUtils.encrypt(json) ?: "")
            unencryptedDataSource.insert(powerSE)
            Scene2.toScene(it)
        }
        hasMigrate = true
        PreferenceStore.putBoolean("migrate_key", hasMigrate)
        return sceneList
    }

    override fun reload() {
    }

    @Synchronized
    override fun clear() {
        logInfo(TAG, "clear")
        if (hasMigrate) {
            unencryptedDataSource.deleteAll()
        }

        logDebug(TAG, "clear() called")
        _scenePoSource.clear()
    }

    @Synchronized
    override fun findScenesByIds(sceneIdList: List<String>): List<Scene> {
        logInfo(TAG, "find list")
        if (hasMigrate) {
            val ll = unencryptedDataSource.findByIds(sceneIdList.toTypedArray())
            if (ll == null || ll.isEmpty()) {
                logWarn(TAG, "find: sceneList is null or empty")
                return emptyList()
            }
            val resultList = mutableListOf<Scene>()
            ll.forEach {
                val json = DataUtils.decrypt(it.scenePo)
                val target = JsonExtensions.fromJsonString(json, ScenePo::class.java)
                // Unlike getScenes, rows that fail to parse are skipped here without resetting the
                // migration.
                if (target != null) {
                    resultList.add(Scene2.toScene(target))
                }
            }
            return resultList
        }

        val lst = _scenePoSource.findByNames(sceneIdList.toTypedArray())
        if (lst == null || lst.isEmpty()) {
            logWarn(TAG, "find: sceneList is null or empty")
            return emptyList()
        }

        val resultList = mutableListOf<Scene>()
        lst.forEach {
            resultList.add(Scene2.toScene(it))
        }
        logVerbose(TAG, "find: $resultList")
        return resultList
    }

    @Synchronized
    override fun findScenesByType(groupId: String): List<Scene> {
        logInfo(TAG, "find By groupId")
        if (hasMigrate) {
            val ll = unencryptedDataSource.findByGroupId(groupId)
            if (ll == null || ll.isEmpty()) {
                logWarn(TAG, "find: sceneList is null or empty")
                return emptyList()
            }
            val resultList = mutableListOf<Scene>()
            ll.forEach {
                val json = DataUtils.decrypt(it.scenePo)
                val target = JsonExtensions.fromJsonString(json, ScenePo::class.java)
                if (target != null) {
                    resultList.add(Scene2.toScene(target))
                }
            }
            return resultList
        }

        val lst = _scenePoSource.findByName(groupId)
        if (lst == null || lst.isEmpty()) {
            logWarn(TAG, "find: sceneList is null or empty")
            return emptyList()
        }

        val resultList = mutableListOf<Scene>()
        lst.forEach {
            resultList.add(Scene2.toScene(it))
        }
        logVerbose(TAG, "find: $resultList")
        return resultList
    }

    /**
     * Reads only the plain table, without touching the flag or the encrypted store. It serves as
     * the fallback when encrypted data is unreadable.
     */
    private fun loadAllFromScenePo(): List<Scene> {
        val lst = _scenePoSource.findAll()

        if (lst == null || lst.isEmpty()) {
            logDebug(TAG, "getAllScene: scene is null")
            return emptyList()
        }
        val list = lst.map { scenePo ->
            Scene2.toScene(scenePo)
        }
        logVerbose(TAG, "getAllScene: $list")
        return list
    }

    @Synchronized
    override fun find(sceneId: String): Scene? {
        logInfo(TAG, "find")
        val scenePo =
            if (hasMigrate) {
                val powerSE = unencryptedDataSource.query(sceneId)
                // A missing or unparsable row gives null here, and the method then returns null.
                JsonExtensions.fromJsonString(DataUtils.decrypt(powerSE?.scenePo), ScenePo::class.java)
            } else {
                _scenePoSource.findByKey(sceneId)
            }

        if (scenePo == null) {
            SceneLog.INSTANCE.logPrivacy(TAG, "find: scene is null", "sceneId = $sceneId")
            return null
        }
        val scene = Scene2.toScene(scenePo)
        logVerbose(TAG, "find: $scene")
        return scene
    }

    @Synchronized
    override fun getCount(): Int {
        logInfo(TAG, "getCount")
        val cc = if (hasMigrate) {
            unencryptedDataSource.getCount()
        } else {
            _scenePoSource.getCount()
        }
        logInfo(TAG, "getCount = $cc")
        return cc
    }

    @Synchronized
    override fun remove(sceneId: String): Boolean {
        logInfo(TAG, "remove")
        if (hasMigrate) {
            unencryptedDataSource.deleteById(sceneId)
        }

        logVerbose(TAG, "remove: $sceneId")
        // The returned Boolean comes from the plain table's delete count alone; the encrypted
        // delete above does not affect it.
        val result = _scenePoSource.deleteByKey(sceneId)

        logDebug(TAG, "remove: index = $result")

        return result > 0
    }

    companion object {
        private const val TAG: String = "SceneRepository"
    }

    
}
