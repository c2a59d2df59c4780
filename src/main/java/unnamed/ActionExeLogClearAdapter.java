/*
 * Supplies Room with a reusable DELETE statement that empties the whole actionExeLog table and
 * takes no bind arguments.
 */
package unnamed;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class ActionExeLogClearAdapter extends SharedSQLiteStatement {
    public ActionExeLogClearAdapter(RoomDatabase roomDatabase) {
        super(roomDatabase);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM actionExeLog";
    }
}
