package unnamed;

import com.hihonor.sceneservice.core.infrastructure.entity.SceneExeOfflineLogPo;

import java.util.List;

/**
 * 场景执行离线日志数据访问接口
 */
public interface SceneExeOfflineLogDao {
    /**
     * insert a log.
     *
     * @param sceneExeOfflineLogPo Offline log
     * @return result
     */
    long insertLog(SceneExeOfflineLogPo sceneExeOfflineLogPo);

    /**
     * query logs.
     *
     * @param minId Minimum value
     * @param maxId Maximum value
     * @return List of SceneExeOfflineLogPo
     */
    List<SceneExeOfflineLogPo> queryLogs(String minId, long maxId);

    /**
     * delete logs.
     *
     * @param minId Minimum value
     * @param maxId Maximum value
     * @return result
     */
    int deleteLogs(String minId, long maxId);

    /***
     * get the current maximum ID.
     * @return Get the current maximum ID
     */
    long getMaxId();

    /**
     * clear all records.
     *
     * @return result
     */
    int clear();

    /**
     * get all records.
     *
     * @return Get all the data
     */
    List<SceneExeOfflineLogPo> getAllLogs();

    /**
     * get count.
     *
     * @return The number of all data
     */
    int getCount();
}
