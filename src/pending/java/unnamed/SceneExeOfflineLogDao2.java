package unnamed;

import android.database.Cursor;

import androidx.sqlite.db.SupportSQLiteStatement;

import com.hihonor.sceneservice.core.infrastructure.entity.SceneExeOfflineLogPo;

import java.util.ArrayList;
import java.util.List;

/**
 * Room-style DAO over the sceneExeOfflineLog table. Each write runs its statement between c() and
 * k(), and calls p() only after the statement has returned.
 */
public final class SceneExeOfflineLogDao2 implements SceneExeOfflineLogDao {
    public final RoomDatabase database;
    public final SceneExeOfflineLogInsertAdapter insertAdapter;
    public final SceneExeOfflineLogDeleteBySceneAdapter deleteBySceneAdapter;
    public final SceneExeOfflineLogDeleteAllAdapter deleteAllAdapter;

    public SceneExeOfflineLogDao2(RoomDatabase database) {
        this.database = database;
        this.insertAdapter = new SceneExeOfflineLogInsertAdapter(database);
        this.deleteBySceneAdapter = new SceneExeOfflineLogDeleteBySceneAdapter(database);
        this.deleteAllAdapter = new SceneExeOfflineLogDeleteAllAdapter(database);
    }

    /**
     * p() runs only when the insert returns normally. k() sits in finally, so it runs even when
     * the insert throws.
     */
    @Override
    public final long insertLog(SceneExeOfflineLogPo sceneExeOfflineLogPo) {
        this.database.b();
        this.database.c();
        try {
            long insert = this.insertAdapter.g(sceneExeOfflineLogPo);
            this.database.p();
            return insert;
        } finally {
            this.database.k();
        }
    }

    @Override
    public final List<SceneExeOfflineLogPo> queryLogs(String sceneId, long timestamp) {
        // Both filters are exact matches. A row is returned only if its timestamp equals the
        // argument exactly.
        RoomSQLiteQuery query = RoomSQLiteQuery.e("SELECT * FROM sceneExeOfflineLog WHERE sceneId =(?) and timestamp=(?)", 2);
        // Binding NULL makes "sceneId = NULL" in SQL, which matches no row, so a null sceneId
        // always yields an empty list.
        if (sceneId == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, sceneId);
        }
        query.bindLong(2, timestamp);
        this.database.b();
        Cursor cursor = this.database.n(query);
        try {
            // Column positions are looked up by name once, before the loop, so the column order of
            // SELECT * does not matter.
            int idIndex = CursorUtil.a(cursor, "id");
            int sceneIdIndex = CursorUtil.a(cursor, "sceneId");
            int sceneGroupIdIndex = CursorUtil.a(cursor, "sceneGroupId");
            int triggerTypeIndex = CursorUtil.a(cursor, "triggerType");
            int pageTypeIndex = CursorUtil.a(cursor, "pageType");
            int timestampIndex = CursorUtil.a(cursor, "timestamp");
            int eventIdIndex = CursorUtil.a(cursor, "eventId");
            int eventKeyIndex = CursorUtil.a(cursor, "eventKey");
            int offlineLogTypeIndex = CursorUtil.a(cursor, "offlineLogType");
            int planTimeIndex = CursorUtil.a(cursor, "planTime");
            // Capacity comes from the row count, so the list never grows while it is filled.
            ArrayList<SceneExeOfflineLogPo> arrayList = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                SceneExeOfflineLogPo sceneExeOfflineLogPo = new SceneExeOfflineLogPo();
                sceneExeOfflineLogPo.setId(cursor.isNull(idIndex) ? null : Integer.valueOf(cursor.getInt(idIndex)));
                sceneExeOfflineLogPo.setSceneId(cursor.isNull(sceneIdIndex) ? null : cursor.getString(sceneIdIndex));
                sceneExeOfflineLogPo.setSceneGroupId(cursor.isNull(sceneGroupIdIndex) ? null : cursor.getString(sceneGroupIdIndex));
                sceneExeOfflineLogPo.setTriggerType(cursor.isNull(triggerTypeIndex) ? null : cursor.getString(triggerTypeIndex));
                sceneExeOfflineLogPo.setPageType(cursor.isNull(pageTypeIndex) ? null : cursor.getString(pageTypeIndex));
                // timestamp and planTime are read as primitives with no null check, unlike the
                // nullable text columns.
                sceneExeOfflineLogPo.setTimestamp(cursor.getLong(timestampIndex));
                sceneExeOfflineLogPo.setEventId(cursor.isNull(eventIdIndex) ? null : cursor.getString(eventIdIndex));
                sceneExeOfflineLogPo.setEventKey(cursor.isNull(eventKeyIndex) ? null : cursor.getString(eventKeyIndex));
                sceneExeOfflineLogPo.setOfflineLogType(cursor.isNull(offlineLogTypeIndex) ? null : cursor.getString(offlineLogTypeIndex));
                sceneExeOfflineLogPo.setPlanTime(cursor.getLong(planTimeIndex));
                arrayList.add(sceneExeOfflineLogPo);
            }
            return arrayList;
        } finally {
            cursor.close();
            query.g();
        }
    }

    /**
     * Same row mapping as queryLogs but with no filter. An empty table gives an empty list, never
     * null.
     */
    @Override
    public final List<SceneExeOfflineLogPo> getAllLogs() {
        RoomSQLiteQuery query = RoomSQLiteQuery.e("SELECT * FROM sceneExeOfflineLog", 0);
        this.database.b();
        Cursor cursor = this.database.n(query);
        try {
            int idIndex = CursorUtil.a(cursor, "id");
            int sceneIdIndex = CursorUtil.a(cursor, "sceneId");
            int sceneGroupIdIndex = CursorUtil.a(cursor, "sceneGroupId");
            int triggerTypeIndex = CursorUtil.a(cursor, "triggerType");
            int pageTypeIndex = CursorUtil.a(cursor, "pageType");
            int timestampIndex = CursorUtil.a(cursor, "timestamp");
            int eventIdIndex = CursorUtil.a(cursor, "eventId");
            int eventKeyIndex = CursorUtil.a(cursor, "eventKey");
            int offlineLogTypeIndex = CursorUtil.a(cursor, "offlineLogType");
            int planTimeIndex = CursorUtil.a(cursor, "planTime");
            ArrayList<SceneExeOfflineLogPo> arrayList = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                SceneExeOfflineLogPo sceneExeOfflineLogPo = new SceneExeOfflineLogPo();
                sceneExeOfflineLogPo.setId(cursor.isNull(idIndex) ? null : Integer.valueOf(cursor.getInt(idIndex)));
                sceneExeOfflineLogPo.setSceneId(cursor.isNull(sceneIdIndex) ? null : cursor.getString(sceneIdIndex));
                sceneExeOfflineLogPo.setSceneGroupId(cursor.isNull(sceneGroupIdIndex) ? null : cursor.getString(sceneGroupIdIndex));
                sceneExeOfflineLogPo.setTriggerType(cursor.isNull(triggerTypeIndex) ? null : cursor.getString(triggerTypeIndex));
                sceneExeOfflineLogPo.setPageType(cursor.isNull(pageTypeIndex) ? null : cursor.getString(pageTypeIndex));
                sceneExeOfflineLogPo.setTimestamp(cursor.getLong(timestampIndex));
                sceneExeOfflineLogPo.setEventId(cursor.isNull(eventIdIndex) ? null : cursor.getString(eventIdIndex));
                sceneExeOfflineLogPo.setEventKey(cursor.isNull(eventKeyIndex) ? null : cursor.getString(eventKeyIndex));
                sceneExeOfflineLogPo.setOfflineLogType(cursor.isNull(offlineLogTypeIndex) ? null : cursor.getString(offlineLogTypeIndex));
                sceneExeOfflineLogPo.setPlanTime(cursor.getLong(planTimeIndex));
                arrayList.add(sceneExeOfflineLogPo);
            }
            return arrayList;
        } finally {
            cursor.close();
            query.g();
        }
    }

    /**
     * Returns the number of rows deleted. A null sceneId binds NULL, matches nothing and returns
     * 0.
     */
    @Override
    public final int deleteLogs(String sceneId, long timestamp) {
        this.database.b();
        // The statement is taken and bound before c(). It goes back through d() in finally, after
        // k(), on every path.
        SupportSQLiteStatement statement = this.deleteBySceneAdapter.a();
        if (sceneId == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, sceneId);
        }
        statement.bindLong(2, timestamp);
        this.database.c();
        try {
            int executeUpdateDelete = statement.executeUpdateDelete();
            this.database.p();
            return executeUpdateDelete;
        } finally {
            this.database.k();
            this.deleteBySceneAdapter.d(statement);
        }
    }

    /**
     * Removes every row and returns how many were removed, which is 0 on an empty table.
     */
    @Override
    public final int clear() {
        this.database.b();
        SupportSQLiteStatement statement = this.deleteAllAdapter.a();
        this.database.c();
        try {
            int executeUpdateDelete = statement.executeUpdateDelete();
            this.database.p();
            return executeUpdateDelete;
        } finally {
            this.database.k();
            this.deleteAllAdapter.d(statement);
        }
    }

    /**
     * Reads the smallest timestamp. An aggregate over an empty table still yields one row, holding
     * NULL. The 0 fallback covers only a cursor with no row.
     */
    @Override
    public final long getMaxId() {
        RoomSQLiteQuery query = RoomSQLiteQuery.e("SELECT MIN(timestamp) FROM sceneExeOfflineLog", 0);
        this.database.b();
        Cursor cursor = this.database.n(query);
        try {
            return cursor.moveToFirst() ? cursor.getLong(0) : 0L;
        } finally {
            cursor.close();
            query.g();
        }
    }

    @Override
    public final int getCount() {
        // COUNT(*) always yields one row, so the 0 fallback applies only when the cursor has no
        // row.
        RoomSQLiteQuery query = RoomSQLiteQuery.e("SELECT COUNT(*) FROM sceneExeOfflineLog", 0);
        this.database.b();
        Cursor cursor = this.database.n(query);
        try {
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        } finally {
            cursor.close();
            query.g();
        }
    }
}
