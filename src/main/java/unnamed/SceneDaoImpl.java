/*
 * Reads and writes the scene table through a Room database. Inserts and deletes run inside a
 * transaction, while reads run a RoomSQLiteQuery and map each cursor row to a ScenePo. Writes
 * reuse compiled statements from SceneInsertAdapter, SceneDeleteByIdStatement and
 * SceneDeleteAllStatement; each is acquired before use and released after. Every method first
 * checks it is not inside a suspending transaction. Every cursor and query is closed or released
 * in a finally block, so an exception does not leak them. The four row-returning reads map columns
 * by name in the same thirteen-field order.
 */
package unnamed;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.StringUtil;

import androidx.room.util.CursorUtil;

import android.database.Cursor;

import androidx.sqlite.db.SupportSQLiteStatement;

import com.hihonor.sceneservice.core.infrastructure.entity.ScenePo;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Each instance is bound for life to the RoomDatabase passed in; all helpers are built on that
 * same database.
 */
public final class SceneDaoImpl implements SceneDao2 {

    /**
     * Binds and runs the INSERT OR REPLACE for each ScenePo given to insertAll.
     */
    public final SceneInsertAdapter __insertionAdapterOfScenePo;

    public final RoomDatabase __db;

    /**
     * Shared compiled statements. acquire() lends one out, and release() must return it so later
     * calls can reuse it.
     */
    public final SceneDeleteAllStatement __preparedStmtOfDeleteAll;

    public final SceneDeleteByIdStatement __preparedStmtOfDeleteById;

    public SceneDaoImpl(RoomDatabase roomDatabase) {
        this.__db = roomDatabase;
        new AtomicBoolean(false);
        this.__insertionAdapterOfScenePo = new SceneInsertAdapter(roomDatabase);
        new AtomicBoolean(false);
        this.__preparedStmtOfDeleteById = new SceneDeleteByIdStatement(roomDatabase);
        this.__preparedStmtOfDeleteAll = new SceneDeleteAllStatement(roomDatabase);
    }

    @Override
    public List<Long> insertAll(ScenePo[] scenes) {
        // Room's guard against calling this blocking method from inside a suspending transaction;
        // in that case it throws instead of running.
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            List<Long> insertAndReturnIdsList = this.__insertionAdapterOfScenePo.insertAndReturnIdsList(scenes);
            // Success is marked only after every insert has returned. If an insert throws, this
            // line is skipped and endTransaction in finally rolls back the whole batch, so no
            // partial insert remains.
            this.__db.setTransactionSuccessful();
            return insertAndReturnIdsList;
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public int deleteById(String sceneId) {
        this.__db.assertNotSuspendingTransaction();
        // The borrowed statement is bound before the transaction begins and handed back only in
        // finally, after the transaction has ended.
        SupportSQLiteStatement acquire = this.__preparedStmtOfDeleteById.acquire();
        if (sceneId == null) {
            acquire.bindNull(1);
        } else {
            acquire.bindString(1, sceneId);
        }
        this.__db.beginTransaction();
        try {
            int executeUpdateDelete = acquire.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
            return executeUpdateDelete;
        } finally {
            this.__db.endTransaction();
            // Returning the statement lets SceneDeleteByIdStatement lend the same compiled
            // statement to later calls.
            this.__preparedStmtOfDeleteById.release(acquire);
        }
    }

    @Override
    public int deleteAll() {
        this.__db.assertNotSuspendingTransaction();
        SupportSQLiteStatement acquire = this.__preparedStmtOfDeleteAll.acquire();
        this.__db.beginTransaction();
        try {
            int executeUpdateDelete = acquire.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
            return executeUpdateDelete;
        } finally {
            this.__db.endTransaction();
            this.__preparedStmtOfDeleteAll.release(acquire);
        }
    }

    @Override
    public List<ScenePo> getAllScenes() {
        boolean enable;
        String sceneId;
        String groupId;
        String name;
        String accountId;
        String executorId;
        String callerInfo;
        // 0 arguments, because the SQL has no placeholders.
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM scene", 0);
        this.__db.assertNotSuspendingTransaction();
        Cursor query = this.__db.query(acquire);
        try {
            // Column positions are looked up once by name before the loop. A missing column throws
            // at once instead of reading the wrong field.
            int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "sceneId");
            int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, "groupId");
            int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query, "enable");
            int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(query, "name");
            int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(query, "accountId");
            int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(query, "executorId");
            int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(query, "callerInfo");
            int columnIndexOrThrow8 = CursorUtil.getColumnIndexOrThrow(query, "triggerInfo");
            int columnIndexOrThrow9 = CursorUtil.getColumnIndexOrThrow(query, "actionInfo");
            int columnIndexOrThrow10 = CursorUtil.getColumnIndexOrThrow(query, "execStatusSwitch");
            int columnIndexOrThrow11 = CursorUtil.getColumnIndexOrThrow(query, "subBusinessType");
            int columnIndexOrThrow12 = CursorUtil.getColumnIndexOrThrow(query, "subBusinessCode");
            int columnIndexOrThrow13 = CursorUtil.getColumnIndexOrThrow(query, "homeId");
            // Sized to the row count, so the list never grows while it is filled.
            ArrayList arrayList = new ArrayList(query.getCount());
            while (query.moveToNext()) {
                // Each text column is tested with isNull first, so SQL NULL becomes Java null; any
                // other value is read as a string.
                if (query.isNull(columnIndexOrThrow)) {
                    sceneId = null;
                } else {
                    sceneId = query.getString(columnIndexOrThrow);
                }
                if (query.isNull(columnIndexOrThrow2)) {
                    groupId = null;
                } else {
                    groupId = query.getString(columnIndexOrThrow2);
                }
                // enable is stored as an integer: any nonzero value, such as 1, maps to true, and
                // 0 maps to false.
                if (query.getInt(columnIndexOrThrow3) != 0) {
                    enable = true;
                } else {
                    enable = false;
                }
                if (query.isNull(columnIndexOrThrow4)) {
                    name = null;
                } else {
                    name = query.getString(columnIndexOrThrow4);
                }
                if (query.isNull(columnIndexOrThrow5)) {
                    accountId = null;
                } else {
                    accountId = query.getString(columnIndexOrThrow5);
                }
                if (query.isNull(columnIndexOrThrow6)) {
                    executorId = null;
                } else {
                    executorId = query.getString(columnIndexOrThrow6);
                }
                if (query.isNull(columnIndexOrThrow7)) {
                    callerInfo = null;
                } else {
                    callerInfo = query.getString(columnIndexOrThrow7);
                }
                // Arguments follow ScenePo's constructor order: the seven locals first, then
                // triggerInfo through homeId read inline with the same null test.
                ScenePo scenePo = new ScenePo(sceneId, groupId, enable, name, accountId, executorId, callerInfo, query.isNull(columnIndexOrThrow8) ? null : query.getString(columnIndexOrThrow8), query.isNull(columnIndexOrThrow9) ? null : query.getString(columnIndexOrThrow9), query.isNull(columnIndexOrThrow10) ? null : query.getString(columnIndexOrThrow10), query.isNull(columnIndexOrThrow11) ? null : query.getString(columnIndexOrThrow11), query.isNull(columnIndexOrThrow12) ? null : query.getString(columnIndexOrThrow12), query.isNull(columnIndexOrThrow13) ? null : query.getString(columnIndexOrThrow13));
                arrayList.add(scenePo);
            }
            return arrayList;
        } finally {
            // Closing the cursor and releasing the query happen even when mapping a row throws.
            query.close();
            acquire.release();
        }
    }

    @Override
    public int getCount() {
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM scene", 0);
        this.__db.assertNotSuspendingTransaction();
        Cursor query = this.__db.query(acquire);
        try {
            if (query.moveToFirst()) {
                return query.getInt(0);
            }
            return 0;
        } finally {
            query.close();
            acquire.release();
        }
    }

    @Override
    public List<ScenePo> getScenesByGroupId(String id) {
        boolean enable;
        String sceneId;
        String groupId;
        String name;
        String accountId;
        String executorId;
        String callerInfo;
        // "(?)" is one bound argument, hence the size 1.
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM scene WHERE groupId = (?)", 1);
        if (id == null) {
            acquire.bindNull(1);
        } else {
            acquire.bindString(1, id);
        }
        this.__db.assertNotSuspendingTransaction();
        Cursor query = this.__db.query(acquire);
        try {
            // Same name-based column lookup and row mapping as getAllScenes.
            int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "sceneId");
            int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, "groupId");
            int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query, "enable");
            int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(query, "name");
            int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(query, "accountId");
            int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(query, "executorId");
            int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(query, "callerInfo");
            int columnIndexOrThrow8 = CursorUtil.getColumnIndexOrThrow(query, "triggerInfo");
            int columnIndexOrThrow9 = CursorUtil.getColumnIndexOrThrow(query, "actionInfo");
            int columnIndexOrThrow10 = CursorUtil.getColumnIndexOrThrow(query, "execStatusSwitch");
            int columnIndexOrThrow11 = CursorUtil.getColumnIndexOrThrow(query, "subBusinessType");
            int columnIndexOrThrow12 = CursorUtil.getColumnIndexOrThrow(query, "subBusinessCode");
            int columnIndexOrThrow13 = CursorUtil.getColumnIndexOrThrow(query, "homeId");
            ArrayList arrayList = new ArrayList(query.getCount());
            while (query.moveToNext()) {
                if (query.isNull(columnIndexOrThrow)) {
                    sceneId = null;
                } else {
                    sceneId = query.getString(columnIndexOrThrow);
                }
                if (query.isNull(columnIndexOrThrow2)) {
                    groupId = null;
                } else {
                    groupId = query.getString(columnIndexOrThrow2);
                }
                if (query.getInt(columnIndexOrThrow3) != 0) {
                    enable = true;
                } else {
                    enable = false;
                }
                if (query.isNull(columnIndexOrThrow4)) {
                    name = null;
                } else {
                    name = query.getString(columnIndexOrThrow4);
                }
                if (query.isNull(columnIndexOrThrow5)) {
                    accountId = null;
                } else {
                    accountId = query.getString(columnIndexOrThrow5);
                }
                if (query.isNull(columnIndexOrThrow6)) {
                    executorId = null;
                } else {
                    executorId = query.getString(columnIndexOrThrow6);
                }
                if (query.isNull(columnIndexOrThrow7)) {
                    callerInfo = null;
                } else {
                    callerInfo = query.getString(columnIndexOrThrow7);
                }
                ScenePo scenePo = new ScenePo(sceneId, groupId, enable, name, accountId, executorId, callerInfo, query.isNull(columnIndexOrThrow8) ? null : query.getString(columnIndexOrThrow8), query.isNull(columnIndexOrThrow9) ? null : query.getString(columnIndexOrThrow9), query.isNull(columnIndexOrThrow10) ? null : query.getString(columnIndexOrThrow10), query.isNull(columnIndexOrThrow11) ? null : query.getString(columnIndexOrThrow11), query.isNull(columnIndexOrThrow12) ? null : query.getString(columnIndexOrThrow12), query.isNull(columnIndexOrThrow13) ? null : query.getString(columnIndexOrThrow13));
                arrayList.add(scenePo);
            }
            return arrayList;
        } finally {
            query.close();
            acquire.release();
        }
    }

    @Override
    public List<ScenePo> getScenesByIds(String[] ids) {
        StringBuilder newStringBuilder = TextUtils2.newStringBuilder("SELECT * FROM scene WHERE sceneId IN (");
        int length = ids.length;
        StringUtil.appendPlaceholders(newStringBuilder, length);
        // The declared argument count must equal the number of placeholders appended, which is
        // length.
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire(newStringBuilder.append(")").toString(), length + 0);
        // Bind positions are 1-based, so the counter starts at 1 and advances once per element,
        // whether it is null or not.
        int position = 1;
        for (String id : ids) {
            if (id == null) {
                acquire.bindNull(position);
            } else {
                acquire.bindString(position, id);
            }
            position++;
        }
        this.__db.assertNotSuspendingTransaction();
        Cursor query = this.__db.query(acquire);
        try {
            int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "sceneId");
            int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, "groupId");
            int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query, "enable");
            int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(query, "name");
            int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(query, "accountId");
            int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(query, "executorId");
            int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(query, "callerInfo");
            int columnIndexOrThrow8 = CursorUtil.getColumnIndexOrThrow(query, "triggerInfo");
            int columnIndexOrThrow9 = CursorUtil.getColumnIndexOrThrow(query, "actionInfo");
            int columnIndexOrThrow10 = CursorUtil.getColumnIndexOrThrow(query, "execStatusSwitch");
            int columnIndexOrThrow11 = CursorUtil.getColumnIndexOrThrow(query, "subBusinessType");
            int columnIndexOrThrow12 = CursorUtil.getColumnIndexOrThrow(query, "subBusinessCode");
            int columnIndexOrThrow13 = CursorUtil.getColumnIndexOrThrow(query, "homeId");
            ArrayList arrayList = new ArrayList(query.getCount());
            while (query.moveToNext()) {
                // Same column mapping as getAllScenes, written as a single constructor call.
                arrayList.add(new ScenePo(query.isNull(columnIndexOrThrow) ? null : query.getString(columnIndexOrThrow), query.isNull(columnIndexOrThrow2) ? null : query.getString(columnIndexOrThrow2), query.getInt(columnIndexOrThrow3) != 0, query.isNull(columnIndexOrThrow4) ? null : query.getString(columnIndexOrThrow4), query.isNull(columnIndexOrThrow5) ? null : query.getString(columnIndexOrThrow5), query.isNull(columnIndexOrThrow6) ? null : query.getString(columnIndexOrThrow6), query.isNull(columnIndexOrThrow7) ? null : query.getString(columnIndexOrThrow7), query.isNull(columnIndexOrThrow8) ? null : query.getString(columnIndexOrThrow8), query.isNull(columnIndexOrThrow9) ? null : query.getString(columnIndexOrThrow9), query.isNull(columnIndexOrThrow10) ? null : query.getString(columnIndexOrThrow10), query.isNull(columnIndexOrThrow11) ? null : query.getString(columnIndexOrThrow11), query.isNull(columnIndexOrThrow12) ? null : query.getString(columnIndexOrThrow12), query.isNull(columnIndexOrThrow13) ? null : query.getString(columnIndexOrThrow13)));
            }
            return arrayList;
        } finally {
            query.close();
            acquire.release();
        }
    }

    @Override
    public ScenePo query(String id) {
        boolean enable;
        String sceneId;
        String groupId;
        String name;
        String accountId;
        String executorId;
        String callerInfo;
        String triggerInfo;
        String actionInfo;
        String execStatusSwitch;
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM scene WHERE sceneId = (?)", 1);
        if (id == null) {
            acquire.bindNull(1);
        } else {
            acquire.bindString(1, id);
        }
        this.__db.assertNotSuspendingTransaction();
        Cursor query = this.__db.query(acquire);
        try {
            int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "sceneId");
            int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, "groupId");
            int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query, "enable");
            int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(query, "name");
            int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(query, "accountId");
            int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(query, "executorId");
            int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(query, "callerInfo");
            int columnIndexOrThrow8 = CursorUtil.getColumnIndexOrThrow(query, "triggerInfo");
            int columnIndexOrThrow9 = CursorUtil.getColumnIndexOrThrow(query, "actionInfo");
            int columnIndexOrThrow10 = CursorUtil.getColumnIndexOrThrow(query, "execStatusSwitch");
            int columnIndexOrThrow11 = CursorUtil.getColumnIndexOrThrow(query, "subBusinessType");
            int columnIndexOrThrow12 = CursorUtil.getColumnIndexOrThrow(query, "subBusinessCode");
            int columnIndexOrThrow13 = CursorUtil.getColumnIndexOrThrow(query, "homeId");
            // Stays null when moveToFirst finds no row; that null is what the caller receives.
            ScenePo scenePo = null;
            if (query.moveToFirst()) {
                // enable starts true and is cleared only when the column reads 0, which gives the
                // same nonzero-is-true mapping as the other reads.
                enable = true;
                if (query.isNull(columnIndexOrThrow)) {
                    sceneId = null;
                } else {
                    sceneId = query.getString(columnIndexOrThrow);
                }
                if (query.isNull(columnIndexOrThrow2)) {
                    groupId = null;
                } else {
                    groupId = query.getString(columnIndexOrThrow2);
                }
                if (query.getInt(columnIndexOrThrow3) == 0) {
                    enable = false;
                }
                if (query.isNull(columnIndexOrThrow4)) {
                    name = null;
                } else {
                    name = query.getString(columnIndexOrThrow4);
                }
                if (query.isNull(columnIndexOrThrow5)) {
                    accountId = null;
                } else {
                    accountId = query.getString(columnIndexOrThrow5);
                }
                if (query.isNull(columnIndexOrThrow6)) {
                    executorId = null;
                } else {
                    executorId = query.getString(columnIndexOrThrow6);
                }
                if (query.isNull(columnIndexOrThrow7)) {
                    callerInfo = null;
                } else {
                    callerInfo = query.getString(columnIndexOrThrow7);
                }
                if (query.isNull(columnIndexOrThrow8)) {
                    triggerInfo = null;
                } else {
                    triggerInfo = query.getString(columnIndexOrThrow8);
                }
                if (query.isNull(columnIndexOrThrow9)) {
                    actionInfo = null;
                } else {
                    actionInfo = query.getString(columnIndexOrThrow9);
                }
                if (query.isNull(columnIndexOrThrow10)) {
                    execStatusSwitch = null;
                } else {
                    execStatusSwitch = query.getString(columnIndexOrThrow10);
                }
                scenePo = new ScenePo(sceneId, groupId, enable, name, accountId, executorId, callerInfo, triggerInfo, actionInfo, execStatusSwitch, query.isNull(columnIndexOrThrow11) ? null : query.getString(columnIndexOrThrow11), query.isNull(columnIndexOrThrow12) ? null : query.getString(columnIndexOrThrow12), query.isNull(columnIndexOrThrow13) ? null : query.getString(columnIndexOrThrow13));
            }
            return scenePo;
        } finally {
            query.close();
            acquire.release();
        }
    }
}
