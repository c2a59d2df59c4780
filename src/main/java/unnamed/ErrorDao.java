package unnamed;

import com.hihonor.sceneservice.core.recovery.error.ErrorUsageInfo;

import java.util.List;

/**
 * Room DAO of the `error` table (error name -> count) in RecoveryDatabase, as ErrorRuleHandler calls it.
 */
public interface ErrorDao {
    List<ErrorUsageInfo> getAll();

    int deleteByName(String name);

    ErrorUsageInfo query(String name);

    long upsert(ErrorUsageInfo errorUsageInfo);
}
