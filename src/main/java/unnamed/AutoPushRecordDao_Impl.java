package unnamed;

import androidx.room.RoomDatabase;

/**
 * Room implementation of AutoPushRecordDao (no methods are declared).
 */
public final class AutoPushRecordDao_Impl implements AutoPushRecordDao {
    public final RoomDatabase __db;

    public AutoPushRecordDao_Impl(RoomDatabase db) {
        this.__db = db;
    }
}
