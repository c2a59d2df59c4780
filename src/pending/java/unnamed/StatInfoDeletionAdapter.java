package unnamed;

import androidx.sqlite.db.SupportSQLiteStatement;

import com.hihonor.hm.common.report.db.entity.StatInfo;

/**
 * Reuses the adapter's acquire, bind and release plumbing with a DELETE statement. Only the id is
 * bound.
 */
public final class StatInfoDeletionAdapter extends InsertionAdapter {
    public StatInfoDeletionAdapter(RoomDatabase roomDatabase) {
        super(roomDatabase);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM `stat_info` WHERE `id` = ?";
    }

    @Override
    public final void bind(SupportSQLiteStatement supportSQLiteStatement, Object obj) {
        Long l = ((StatInfo) obj).id;
        // A null id binds NULL, and id = NULL is never true, so no row is deleted.
        if (l == null) {
            supportSQLiteStatement.bindNull(1);
        } else {
            supportSQLiteStatement.bindLong(1, l.longValue());
        }
    }
}
