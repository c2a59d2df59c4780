/*
 * Room adapter that deletes one stat_info row per entity, matched by id. StatInfoDao acquires its
 * statement and binds each entity in turn.
 */
package unnamed;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.hihonor.hm.common.report.db.entity.StatInfo;

public final class StatInfoDeletionAdapter extends EntityDeletionOrUpdateAdapter<StatInfo> {
    public StatInfoDeletionAdapter(RoomDatabase roomDatabase) {
        super(roomDatabase);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM `stat_info` WHERE `id` = ?";
    }

    @Override
    public final void bind(SupportSQLiteStatement supportSQLiteStatement, StatInfo obj) {
        // A null id binds NULL. Since id = NULL is never true in SQL, such an entity deletes
        // nothing.
        Long l = obj.id;
        if (l == null) {
            supportSQLiteStatement.bindNull(1);
        } else {
            supportSQLiteStatement.bindLong(1, l.longValue());
        }
    }
}
