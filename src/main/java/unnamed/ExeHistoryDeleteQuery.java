package unnamed;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class ExeHistoryDeleteQuery extends SharedSQLiteStatement {
    public ExeHistoryDeleteQuery(RoomDatabase database) {
        super(database);
    }

    // SQL used to delete history rows by name
    @Override
    public final String createQuery() {
        // Every row with exactly this name is deleted, not just the first one.
        return "DELETE from exe_history WHERE name = (?)";
    }
}
