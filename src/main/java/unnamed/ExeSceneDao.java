package unnamed;

import com.hihonor.sceneservice.core.recovery.exeScene.ExeSceneUsageInfo;

import java.util.List;

/**
 * Room DAO of the `exe_history` table in RecoveryDatabase; ExeHistoryDao implements it.
 */
public interface ExeSceneDao {
    int deleteByName(String name);

    List<ExeSceneUsageInfo> getAll();

    long insert(ExeSceneUsageInfo exeSceneUsageInfo);

    List<ExeSceneUsageInfo> query(String name);
}
