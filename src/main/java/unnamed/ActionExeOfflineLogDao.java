/*
 * Room data-access object for the actionExeOfflineLog table: it inserts log rows one at a time or
 * in bulk, reads the rows that match a sceneId and traceId pair, and deletes either those rows or
 * the whole table. Writes go through three helpers that the constructor builds on the same
 * RoomDatabase. These are an insertion adapter for INSERT OR REPLACE and two shared delete
 * statements that are acquired, bound, run and released on each call. Every write runs in its own
 * transaction, which commits only if the statement returns without throwing.
 */
package unnamed;

import androidx.room.RoomSQLiteQuery;

import androidx.room.RoomDatabase;
import androidx.room.util.CursorUtil;

import android.database.Cursor;

import androidx.sqlite.db.SupportSQLiteStatement;

import com.hihonor.sceneservice.core.infrastructure.entity.ActionExeOfflineLogPo;

import java.util.ArrayList;
import java.util.List;

public final class ActionExeOfflineLogDao implements ActionExeOfflineLogStore {
    public final RoomDatabase database;
    public final ActionExeOfflineLogInsertionAdapter insertAdapter;
    public final DeleteBySceneAndTraceStatement deleteBySceneAndTraceAdapter;
    public final DeleteAllStatement deleteAllAdapter;

    @Override
    public final long insert(ActionExeOfflineLogPo po) {
        // Room's guard that this blocking call is not made from inside a suspending transaction;
        // it is checked before any transaction is opened.
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        long g;
        try {
            // Returns the new row id; because the adapter's SQL is INSERT OR REPLACE, a row whose
            // id already exists is overwritten rather than raising a conflict.
            g = this.insertAdapter.insertAndReturnId(po);
            this.database.setTransactionSuccessful();
        } finally {
            // Runs even when the insert throws; setTransactionSuccessful was skipped in that case,
            // so ending the transaction rolls the insert back.
            this.database.endTransaction();
        }
        return g;
    }

    @Override
    public final List<ActionExeOfflineLogPo> queryBySceneAndTrace(String sceneId, String traceId) {
        // Pooled query with two bind slots; it must be released in the finally below, after the
        // cursor is closed.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM actionExeOfflineLog WHERE sceneId =(?) and traceId =(?)", 2);
        // A null argument binds SQL NULL, and `= NULL` never matches in SQL, so a null sceneId or
        // traceId yields an empty list.
        if (sceneId == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, sceneId);
        }
        if (traceId == null) {
            query.bindNull(2);
        } else {
            query.bindString(2, traceId);
        }
        this.database.assertNotSuspendingTransaction();
        Cursor cursor = this.database.query(query);
        ArrayList<ActionExeOfflineLogPo> list;
        try {
            // Column positions are resolved once before the loop; a missing column throws
            // IllegalArgumentException instead of reading the wrong field.
            int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int sceneIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "sceneId");
            int traceIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "traceId");
            int actionKeyIndex = CursorUtil.getColumnIndexOrThrow(cursor, "actionKey");
            int statusIndex = CursorUtil.getColumnIndexOrThrow(cursor, "status");
            int failedReasonIndex = CursorUtil.getColumnIndexOrThrow(cursor, "failedReason");
            int failedCodeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "failedCode");
            int actionFormatIndex = CursorUtil.getColumnIndexOrThrow(cursor, "actionFormat");
            int updateTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "updateTime");
            int pageTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "pageType");
            int actionTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "actionType");
            list = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                ActionExeOfflineLogPo po = new ActionExeOfflineLogPo();
                boolean idIsNull = cursor.isNull(idIndex);
                String actionType = null;
                po.setId(idIsNull ? null : Integer.valueOf(cursor.getInt(idIndex)));
                po.setSceneId(cursor.isNull(sceneIdIndex) ? null : cursor.getString(sceneIdIndex));
                po.setTraceId(cursor.isNull(traceIdIndex) ? null : cursor.getString(traceIdIndex));
                po.setActionKey(cursor.isNull(actionKeyIndex) ? null : cursor.getString(actionKeyIndex));
                po.setStatus(cursor.isNull(statusIndex) ? null : cursor.getString(statusIndex));
                po.setFailedReason(cursor.isNull(failedReasonIndex) ? null : cursor.getString(failedReasonIndex));
                // failedCode and updateTime are read as primitives with no isNull check, unlike id
                // and the text columns.
                po.setFailedCode(cursor.getInt(failedCodeIndex));
                po.setActionFormat(cursor.isNull(actionFormatIndex) ? null : cursor.getString(actionFormatIndex));
                po.setUpdateTime(cursor.getLong(updateTimeIndex));
                po.setPageType(cursor.isNull(pageTypeIndex) ? null : cursor.getString(pageTypeIndex));
                if (!cursor.isNull(actionTypeIndex)) {
                    actionType = cursor.getString(actionTypeIndex);
                }
                po.setActionType(actionType);
                list.add(po);
            }
        } finally {
            // The cursor is closed and the query returned to Room's pool whether mapping succeeds
            // or throws.
            cursor.close();
            query.release();
        }
        return list;
    }

    @Override
    public final List<Long> insertAll(List<ActionExeOfflineLogPo> list) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        List list1;
        try {
            // All entities go in one transaction, so a failure on any of them rolls back the whole
            // batch; the ids come back in input order.
            list1 = this.insertAdapter.insertAndReturnIdsList(list);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
        return list1;
    }

    @Override
    public final int clear() {
        this.database.assertNotSuspendingTransaction();
        // The shared DELETE is acquired before the transaction and released in the finally so the
        // next caller can reuse it; the result is the count of deleted rows, 0 on an empty table.
        SupportSQLiteStatement statement = this.deleteAllAdapter.acquire();
        this.database.beginTransaction();
        int executeUpdateDelete;
        try {
            executeUpdateDelete = statement.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            this.deleteAllAdapter.release(statement);
        }
        return executeUpdateDelete;
    }

    @Override
    public final int deleteBySceneAndTrace(String sceneId, String traceId) {
        this.database.assertNotSuspendingTransaction();
        SupportSQLiteStatement statement = this.deleteBySceneAndTraceAdapter.acquire();
        // Parameters are bound before the transaction opens; as in the query, a null sceneId or
        // traceId matches no rows and 0 is returned.
        if (sceneId == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, sceneId);
        }
        if (traceId == null) {
            statement.bindNull(2);
        } else {
            statement.bindString(2, traceId);
        }
        this.database.beginTransaction();
        int executeUpdateDelete;
        try {
            executeUpdateDelete = statement.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            this.deleteBySceneAndTraceAdapter.release(statement);
        }
        return executeUpdateDelete;
    }

    public ActionExeOfflineLogDao(RoomDatabase database) {
        this.database = database;
        this.insertAdapter = new ActionExeOfflineLogInsertionAdapter(database);
        this.deleteBySceneAndTraceAdapter = new DeleteBySceneAndTraceStatement(database);
        this.deleteAllAdapter = new DeleteAllStatement(database);
    }
}
