/*
 * Reusable Room statement that deletes the user_op rows whose name equals the one bound parameter;
 * UserOpUsageDao2.count executes it.
 */
package unnamed;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class UserOpDeleteStatement extends SharedSQLiteStatement {
    public UserOpDeleteStatement(RoomDatabase db2) {
        super(db2);
    }

    @Override
    public final String createQuery() {
        return "DELETE from user_op WHERE name = (?)";
    }
}
