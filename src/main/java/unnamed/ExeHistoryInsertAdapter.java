package unnamed;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;

import androidx.sqlite.db.SupportSQLiteStatement;

import com.hihonor.sceneservice.core.recovery.exeScene.ExeSceneUsageInfo;

public final class ExeHistoryInsertAdapter extends EntityInsertionAdapter<ExeSceneUsageInfo> {
    public ExeHistoryInsertAdapter(RoomDatabase database) {
        super(database);
    }

    // SQL used to insert or replace a history row
    @Override
    public final String createQuery() {
        // An insert whose key conflicts with an existing row replaces that row instead of failing.
        return "INSERT OR REPLACE INTO `exe_history` (`id`,`name`,`fenceKey`,`executeInfo`) VALUES (?,?,?,?)";
    }

    // Binds the fields of an ExeSceneUsageInfo to the insert statement
    @Override
    public final void bind(SupportSQLiteStatement supportSQLiteStatement, ExeSceneUsageInfo obj) {
        ExeSceneUsageInfo exeSceneUsageInfo = obj;
        // Placeholders 1 to 4 follow the column order in createQuery(): id, name, fenceKey, executeInfo.
        // Each null field binds SQL NULL.
        if (exeSceneUsageInfo.getId() == null) {
            supportSQLiteStatement.bindNull(1);
        } else {
            // The Integer id is widened and bound as a long.
            supportSQLiteStatement.bindLong(1, exeSceneUsageInfo.getId().intValue());
        }
        if (exeSceneUsageInfo.getName() == null) {
            supportSQLiteStatement.bindNull(2);
        } else {
            supportSQLiteStatement.bindString(2, exeSceneUsageInfo.getName());
        }
        if (exeSceneUsageInfo.getFenceKey() == null) {
            supportSQLiteStatement.bindNull(3);
        } else {
            supportSQLiteStatement.bindString(3, exeSceneUsageInfo.getFenceKey());
        }
        if (exeSceneUsageInfo.getExecuteInfo() == null) {
            supportSQLiteStatement.bindNull(4);
        } else {
            supportSQLiteStatement.bindString(4, exeSceneUsageInfo.getExecuteInfo());
        }
    }
}
