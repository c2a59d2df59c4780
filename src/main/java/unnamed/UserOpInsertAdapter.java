/*
 * Room insertion adapter that writes one UserOpUsageInfo into user_op. On a key conflict the
 * existing row is replaced instead of the insert failing.
 */
package unnamed;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;

import androidx.sqlite.db.SupportSQLiteStatement;

import com.hihonor.sceneservice.core.recovery.userOp.UserOpUsageInfo;

public final class UserOpInsertAdapter extends EntityInsertionAdapter<UserOpUsageInfo> {
    public UserOpInsertAdapter(RoomDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        return "INSERT OR REPLACE INTO `user_op` (`name`,`opInfo`) VALUES (?,?)";
    }

    @Override
    public final void bind(SupportSQLiteStatement statement, UserOpUsageInfo obj2) {
        UserOpUsageInfo opUsageInfo = obj2;
        // Parameter 1 is name and parameter 2 is opInfo, matching the column order in createQuery.
        // Null fields go through bindNull instead of bindString.
        if (opUsageInfo.getName() == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, opUsageInfo.getName());
        }
        if (opUsageInfo.getOpInfo() == null) {
            statement.bindNull(2);
        } else {
            statement.bindString(2, opUsageInfo.getOpInfo());
        }
    }
}
