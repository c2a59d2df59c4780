package unnamed;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.hihonor.sceneservice.core.infrastructure.entity.AutoPushRecordPO;

import java.util.List;

/**
 * Room implementation of AutoPushRecordDao.
 */
public final class AutoPushRecordDao_Impl implements AutoPushRecordDao {
    public final RoomDatabase __db;

    public final EntityInsertionAdapter<AutoPushRecordPO> __insertionAdapter;

    public AutoPushRecordDao_Impl(RoomDatabase db) {
        this.__db = db;
        this.__insertionAdapter = new EntityInsertionAdapter<AutoPushRecordPO>(db) {
            @Override
            protected String createQuery() {
                return "INSERT OR REPLACE INTO `autoPushRecord` (`id`,`pushId`,`timestamp`) VALUES (?,?,?)";
            }

            @Override
            protected void bind(SupportSQLiteStatement stmt, AutoPushRecordPO po) {
                if (po.getId() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindLong(1, po.getId());
                }
                stmt.bindString(2, po.getPushId());
                stmt.bindLong(3, po.getTimestamp());
            }
        };
    }

    @Override
    public List<Long> insertAll(List<AutoPushRecordPO> records) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            List<Long> ids = __insertionAdapter.insertAndReturnIdsList(records);
            __db.setTransactionSuccessful();
            return ids;
        } finally {
            __db.endTransaction();
        }
    }
}
