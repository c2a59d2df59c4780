/*
 * Declares storage for user operation usage records, looked up and counted by string.
 */
package unnamed;

import com.hihonor.sceneservice.core.recovery.userOp.UserOpUsageInfo;

import java.util.List;

public interface UserOpUsageDao {

    long insert(UserOpUsageInfo userOpUsageInfo);

    UserOpUsageInfo query(String str);

    int count(String str);

    List<UserOpUsageInfo> getAll();
}
