/*
 * Tells Room how to insert an ActionExeLogPo into actionExeLog. createQuery() gives the
 * nine-column INSERT OR ABORT text, and bind() fills its placeholders from one entity. Room
 * prepares the statement once and calls bind() for each entity, so a list insert reuses a single
 * statement for every row.
 */
package unnamed;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;

import androidx.sqlite.db.SupportSQLiteStatement;

import com.hihonor.sceneservice.core.infrastructure.entity.ActionExeLogPo;

/**
 * Bind indexes 1 to 9 must follow the column order in the INSERT text from createQuery().
 */
public final class ActionExeLogInsertionAdapter extends EntityInsertionAdapter<ActionExeLogPo> {
    public ActionExeLogInsertionAdapter(RoomDatabase roomDatabase) {
        super(roomDatabase);
    }

    @Override
    public final String createQuery() {
        // OR ABORT makes a row that breaks a table constraint fail the statement with an
        // exception, instead of replacing or skipping that row.
        return "INSERT OR ABORT INTO `actionExeLog` (`id`,`sceneId`,`traceId`,`actionKey`,`status`,`failedReason`,`failedCode`,`actionFormat`,`actionLogId`) VALUES (?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public final void bind(SupportSQLiteStatement supportSQLiteStatement, ActionExeLogPo obj) {
        ActionExeLogPo actionExeLogPo = obj;
        // The Integer id is widened to long for bindLong. A null id binds SQL NULL rather than 0,
        // and the same null-to-NULL rule applies to every string field below.
        if (actionExeLogPo.getId() == null) {
            supportSQLiteStatement.bindNull(1);
        } else {
            supportSQLiteStatement.bindLong(1, actionExeLogPo.getId().intValue());
        }
        if (actionExeLogPo.getSceneId() == null) {
            supportSQLiteStatement.bindNull(2);
        } else {
            supportSQLiteStatement.bindString(2, actionExeLogPo.getSceneId());
        }
        if (actionExeLogPo.getTraceId() == null) {
            supportSQLiteStatement.bindNull(3);
        } else {
            supportSQLiteStatement.bindString(3, actionExeLogPo.getTraceId());
        }
        if (actionExeLogPo.getActionKey() == null) {
            supportSQLiteStatement.bindNull(4);
        } else {
            supportSQLiteStatement.bindString(4, actionExeLogPo.getActionKey());
        }
        if (actionExeLogPo.getStatus() == null) {
            supportSQLiteStatement.bindNull(5);
        } else {
            supportSQLiteStatement.bindString(5, actionExeLogPo.getStatus());
        }
        if (actionExeLogPo.getFailedReason() == null) {
            supportSQLiteStatement.bindNull(6);
        } else {
            supportSQLiteStatement.bindString(6, actionExeLogPo.getFailedReason());
        }
        // failedCode is bound without a null branch, so this adapter never writes NULL into that
        // column.
        supportSQLiteStatement.bindLong(7, actionExeLogPo.getFailedCode());
        if (actionExeLogPo.getActionFormat() == null) {
            supportSQLiteStatement.bindNull(8);
        } else {
            supportSQLiteStatement.bindString(8, actionExeLogPo.getActionFormat());
        }
        if (actionExeLogPo.getActionLogId() == null) {
            supportSQLiteStatement.bindNull(9);
        } else {
            supportSQLiteStatement.bindString(9, actionExeLogPo.getActionLogId());
        }
    }
}
