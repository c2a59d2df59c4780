package unnamed;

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
    public final uy1 database;
    public final ActionExeLogInsertionAdapter insertionAdapter;
    public final ActionExeLogDeleteBySceneAdapter deleteBySceneAndTraceAdapter;
    public final ActionExeLogClearAdapter clearAdapter;

    public ActionExeLogDaoImpl(final uy1 roomDatabase) {
        this.database = roomDatabase;
        this.insertionAdapter = new ActionExeLogInsertionAdapter(roomDatabase);
        this.deleteBySceneAndTraceAdapter = new ActionExeLogDeleteBySceneAdapter(roomDatabase);
        this.clearAdapter = new ActionExeLogClearAdapter(roomDatabase);
    }

    @Override
    public int clear() {
        // The count is returned only after p() runs. If the delete throws, p() is skipped, but k()
        // and the statement release still run.
        this.database.b();
        SupportSQLiteStatement acquire = this.clearAdapter.a();
        this.database.c();
        try {
            int executeUpdateDelete = acquire.executeUpdateDelete();
            this.database.p();
            return executeUpdateDelete;
        } finally {
            this.database.k();
            this.clearAdapter.d(acquire);
        }
    }

    @Override
    public int deleteBySceneAndTrace(String sceneId, String traceId) {
        this.database.b();
        SupportSQLiteStatement acquire = this.deleteBySceneAndTraceAdapter.a();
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
        this.database.c();
        try {
            int executeUpdateDelete = acquire.executeUpdateDelete();
            this.database.p();
            return executeUpdateDelete;
        } finally {
            this.database.k();
            this.deleteBySceneAndTraceAdapter.d(acquire);
        }
    }

    @Override
    public List<ActionExeLogPo> getLogsBySceneAndTrace(String sceneId, String traceId) {
        String string;
        // Same null rule as the delete: a null argument matches no rows and yields an empty list.
        wy1 acquire = wy1.e("SELECT * FROM actionExeLog WHERE sceneId =(?) and traceId =(?)", 2);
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
        this.database.b();
        Cursor query = this.database.n(acquire);
        try {
            // Column indexes are resolved once, before the row loop.
            int columnIndexOrThrow = hu.a(query, "id");
            int columnIndexOrThrow2 = hu.a(query, "sceneId");
            int columnIndexOrThrow3 = hu.a(query, "traceId");
            int columnIndexOrThrow4 = hu.a(query, "actionKey");
            int columnIndexOrThrow5 = hu.a(query, "status");
            int columnIndexOrThrow6 = hu.a(query, "failedReason");
            int columnIndexOrThrow7 = hu.a(query, "failedCode");
            int columnIndexOrThrow8 = hu.a(query, "actionFormat");
            int columnIndexOrThrow9 = hu.a(query, "actionLogId");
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
            acquire.g();
        }
    }

    @Override
    public List<Long> insert(List<ActionExeLogPo> list) {
        List<Long> ids;
        this.database.b();
        this.database.c();
        try {
            // The whole list is inserted in one bracket. If any row conflicts under OR ABORT, p()
            // is skipped and the exception propagates with no ids.
            ids = this.insertionAdapter.h(list);
            this.database.p();
        } finally {
            this.database.k();
        }
        return ids;
    }
}
