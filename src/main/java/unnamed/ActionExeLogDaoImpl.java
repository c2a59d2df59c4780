package unnamed;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;

import android.database.Cursor;

import androidx.sqlite.db.SupportSQLiteStatement;

import com.hihonor.sceneservice.core.infrastructure.entity.ActionExeLogPo;

import java.util.ArrayList;
import java.util.List;

/**
 * DAO for the actionExeLog table. Every statement it acquires is released in finally, even when
 * the statement throws.
 */
public final class ActionExeLogDaoImpl implements ActionExeLogDao {
    public final RoomDatabase database;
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
        // The count is returned only after p() runs. If the delete throws, p() is skipped, but k()
        // and the statement release still run.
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

    @Override
    public int deleteBySceneAndTrace(String sceneId, String traceId) {
        this.database.assertNotSuspendingTransaction();
        SupportSQLiteStatement acquire = this.deleteBySceneAndTraceAdapter.acquire();
        // Null arguments are bound as SQL NULL. Because "= NULL" never matches, a null sceneId or
        // traceId deletes nothing.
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
        String string;
        // Same null rule as the delete: a null argument matches no rows and yields an empty list.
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
            // Column indexes are resolved once, before the row loop.
            int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "id");
            int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, "sceneId");
            int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query, "traceId");
            int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(query, "actionKey");
            int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(query, "status");
            int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(query, "failedReason");
            int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(query, "failedCode");
            int columnIndexOrThrow8 = CursorUtil.getColumnIndexOrThrow(query, "actionFormat");
            int columnIndexOrThrow9 = CursorUtil.getColumnIndexOrThrow(query, "actionLogId");
            // Presized to the row count. No rows gives an empty list, never null.
            ArrayList<ActionExeLogPo> logs = new ArrayList<>(query.getCount());
            while (query.moveToNext()) {
                ActionExeLogPo actionExeLogPo = new ActionExeLogPo();
                actionExeLogPo.setId(query.isNull(columnIndexOrThrow) ? null : Integer.valueOf(query.getInt(columnIndexOrThrow)));
                String actionLogId = null;
                if (query.isNull(columnIndexOrThrow2)) {
                    string = null;
                } else {
                    string = query.getString(columnIndexOrThrow2);
                }
                actionExeLogPo.setSceneId(string);
                actionExeLogPo.setTraceId(query.isNull(columnIndexOrThrow3) ? null : query.getString(columnIndexOrThrow3));
                actionExeLogPo.setActionKey(query.isNull(columnIndexOrThrow4) ? null : query.getString(columnIndexOrThrow4));
                actionExeLogPo.setStatus(query.isNull(columnIndexOrThrow5) ? null : query.getString(columnIndexOrThrow5));
                actionExeLogPo.setFailedReason(query.isNull(columnIndexOrThrow6) ? null : query.getString(columnIndexOrThrow6));
                // Only failedCode is read without a null check, matching the insert adapter, which
                // always binds it as a number.
                actionExeLogPo.setFailedCode(query.getInt(columnIndexOrThrow7));
                actionExeLogPo.setActionFormat(query.isNull(columnIndexOrThrow8) ? null : query.getString(columnIndexOrThrow8));
                if (!query.isNull(columnIndexOrThrow9)) {
                    actionLogId = query.getString(columnIndexOrThrow9);
                }
                actionExeLogPo.setActionLogId(actionLogId);
                logs.add(actionExeLogPo);
            }
            return logs;
        } finally {
            // Cursor and query are released even if reading a row throws.
            query.close();
            acquire.release();
        }
    }

    @Override
    public List<Long> insert(List<ActionExeLogPo> list) {
        List<Long> ids;
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // The whole list is inserted in one bracket. If any row conflicts under OR ABORT, p()
            // is skipped and the exception propagates with no ids.
            ids = this.insertionAdapter.insertAndReturnIdsList(list);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
        return ids;
    }
}
