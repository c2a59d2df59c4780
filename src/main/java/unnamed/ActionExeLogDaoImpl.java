/*
 * Implements the actionExeLog data access on top of Room. Writes go through three shared statement
 * adapters built once in the constructor, and the read builds a fresh RoomSQLiteQuery on each
 * call. Each write first asserts it is not inside a suspending transaction, binds its arguments,
 * then runs in a beginTransaction, setTransactionSuccessful, endTransaction bracket, so a thrown
 * error rolls the change back. Statements and queries are released in finally blocks so the pooled
 * object can serve the next call. The read maps each cursor row to an ActionExeLogPo by column
 * name.
 */
package unnamed;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;

import android.database.Cursor;

import androidx.sqlite.db.SupportSQLiteStatement;

import com.hihonor.sceneservice.core.infrastructure.entity.ActionExeLogPo;

import java.util.ArrayList;
import java.util.List;

public final class ActionExeLogDaoImpl implements ActionExeLogDao {
    public final RoomDatabase database;
    /**
     * All three adapters wrap the same database, so acquire() hands back the cached statement when
     * it is free and release() returns it for reuse.
     */
    public final ActionExeLogInsertionAdapter insertionAdapter;
    public final ActionExeLogDeleteBySceneAdapter deleteBySceneAndTraceAdapter;
    public final ActionExeLogClearAdapter clearAdapter;

    public ActionExeLogDaoImpl(final RoomDatabase roomDatabase) {
        this.database = roomDatabase;
        this.insertionAdapter = new ActionExeLogInsertionAdapter(roomDatabase);
        this.deleteBySceneAndTraceAdapter = new ActionExeLogDeleteBySceneAdapter(roomDatabase);
        this.clearAdapter = new ActionExeLogClearAdapter(roomDatabase);
    }

    @Override
    public int clear() {
        // The count is returned only after setTransactionSuccessful() runs. If the delete throws, setTransactionSuccessful() is skipped, but
        // endTransaction() and the statement release still run.
        this.database.assertNotSuspendingTransaction();
        SupportSQLiteStatement acquire = this.clearAdapter.acquire();
        this.database.beginTransaction();
        try {
            int executeUpdateDelete = acquire.executeUpdateDelete();
            this.database.setTransactionSuccessful();
            return executeUpdateDelete;
        } finally {
            this.database.endTransaction();
            this.clearAdapter.release(acquire);
        }
    }

    /**
     * Binds both ids before the transaction opens and returns the number of deleted rows. A null
     * id binds SQL NULL, and since "sceneId = NULL" is never true in SQL, a null for either
     * argument deletes nothing and returns 0.
     */
    @Override
    public int deleteBySceneAndTrace(String sceneId, String traceId) {
        this.database.assertNotSuspendingTransaction();
        SupportSQLiteStatement acquire = this.deleteBySceneAndTraceAdapter.acquire();
        if (sceneId == null) {
            acquire.bindNull(1);
        } else {
            acquire.bindString(1, sceneId);
        }
        if (traceId == null) {
            acquire.bindNull(2);
        } else {
            acquire.bindString(2, traceId);
        }
        this.database.beginTransaction();
        try {
            int executeUpdateDelete = acquire.executeUpdateDelete();
            this.database.setTransactionSuccessful();
            return executeUpdateDelete;
        } finally {
            this.database.endTransaction();
            this.deleteBySceneAndTraceAdapter.release(acquire);
        }
    }

    @Override
    public List<ActionExeLogPo> getLogsBySceneAndTrace(String sceneId, String traceId) {
        String sceneIdValue;
        // The argument count of 2 sizes the pooled query for indexes 1 and 2. As with the delete,
        // a null argument binds NULL and matches no row, which gives an empty list.
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM actionExeLog WHERE sceneId =(?) and traceId =(?)", 2);
        if (sceneId == null) {
            acquire.bindNull(1);
        } else {
            acquire.bindString(1, sceneId);
        }
        if (traceId == null) {
            acquire.bindNull(2);
        } else {
            acquire.bindString(2, traceId);
        }
        this.database.assertNotSuspendingTransaction();
        Cursor query = this.database.query(acquire);
        try {
            // Each index is looked up by name once, before the loop, so the mapping does not
            // depend on the table's column order. A missing column throws before any row is read.
            int idIndex = CursorUtil.getColumnIndexOrThrow(query, "id");
            int sceneIdIndex = CursorUtil.getColumnIndexOrThrow(query, "sceneId");
            int traceIdIndex = CursorUtil.getColumnIndexOrThrow(query, "traceId");
            int actionKeyIndex = CursorUtil.getColumnIndexOrThrow(query, "actionKey");
            int statusIndex = CursorUtil.getColumnIndexOrThrow(query, "status");
            int failedReasonIndex = CursorUtil.getColumnIndexOrThrow(query, "failedReason");
            int failedCodeIndex = CursorUtil.getColumnIndexOrThrow(query, "failedCode");
            int actionFormatIndex = CursorUtil.getColumnIndexOrThrow(query, "actionFormat");
            int actionLogIdIndex = CursorUtil.getColumnIndexOrThrow(query, "actionLogId");
            // Presized to the cursor's row count, so an empty result still returns a non-null,
            // empty list.
            ArrayList<ActionExeLogPo> logs = new ArrayList<>(query.getCount());
            while (query.moveToNext()) {
                ActionExeLogPo actionExeLogPo = new ActionExeLogPo();
                actionExeLogPo.setId(query.isNull(idIndex) ? null : Integer.valueOf(query.getInt(idIndex)));
                // Reset to null for each row and overwritten only when the column holds a value.
                String actionLogId = null;
                if (query.isNull(sceneIdIndex)) {
                    sceneIdValue = null;
                } else {
                    sceneIdValue = query.getString(sceneIdIndex);
                }
                actionExeLogPo.setSceneId(sceneIdValue);
                actionExeLogPo.setTraceId(query.isNull(traceIdIndex) ? null : query.getString(traceIdIndex));
                actionExeLogPo.setActionKey(query.isNull(actionKeyIndex) ? null : query.getString(actionKeyIndex));
                actionExeLogPo.setStatus(query.isNull(statusIndex) ? null : query.getString(statusIndex));
                actionExeLogPo.setFailedReason(query.isNull(failedReasonIndex) ? null : query.getString(failedReasonIndex));
                // Unlike every other column, failedCode is read without a null check and passed to
                // setFailedCode as an int.
                actionExeLogPo.setFailedCode(query.getInt(failedCodeIndex));
                actionExeLogPo.setActionFormat(query.isNull(actionFormatIndex) ? null : query.getString(actionFormatIndex));
                if (!query.isNull(actionLogIdIndex)) {
                    actionLogId = query.getString(actionLogIdIndex);
                }
                actionExeLogPo.setActionLogId(actionLogId);
                logs.add(actionExeLogPo);
            }
            return logs;
        } finally {
            // Runs on both return and exception, so a mapping error still closes the cursor and
            // frees the pooled query.
            query.close();
            acquire.release();
        }
    }

    @Override
    public List<Long> insert(List<ActionExeLogPo> list) {
        // Holds the row ids in input order. An empty input list gives an empty id list.
        List<Long> ids;
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // The whole list is inserted in one bracket. If any row conflicts under OR ABORT, setTransactionSuccessful()
            // is skipped and the exception propagates with no ids.
            ids = this.insertionAdapter.insertAndReturnIdsList(list);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
        return ids;
    }
}
