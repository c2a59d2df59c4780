/*
 * Room insertion adapter that turns an ActionExeOfflineLogPo into one INSERT OR REPLACE row of
 * actionExeOfflineLog. The DAO's insert and insertAll drive it inside their transactions, and Room
 * calls bind once per entity on the statement compiled from createQuery.
 */
package unnamed;

import androidx.room.EntityInsertionAdapter;

import androidx.room.RoomDatabase;

import androidx.sqlite.db.SupportSQLiteStatement;

import com.hihonor.sceneservice.core.infrastructure.entity.ActionExeOfflineLogPo;

public final class ActionExeOfflineLogInsertionAdapter extends EntityInsertionAdapter<ActionExeOfflineLogPo> {
    public ActionExeOfflineLogInsertionAdapter(RoomDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        // The eleven column names and the bind indexes 1 to 11 in bind must stay in the same
        // order; OR REPLACE makes a row with an existing id overwrite the old one instead of
        // failing.
        return "INSERT OR REPLACE INTO `actionExeOfflineLog` (`id`,`sceneId`,`traceId`,`actionKey`,`status`,`failedReason`,`failedCode`,`actionFormat`,`updateTime`,`pageType`,`actionType`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public final void bind(SupportSQLiteStatement statement, ActionExeOfflineLogPo entity) {
        ActionExeOfflineLogPo po = entity;
        // Each nullable field binds SQL NULL when absent; the Integer id is widened to a long for
        // bindLong.
        if (po.getId() == null) {
            statement.bindNull(1);
        } else {
            statement.bindLong(1, po.getId().intValue());
        }
        if (po.getSceneId() == null) {
            statement.bindNull(2);
        } else {
            statement.bindString(2, po.getSceneId());
        }
        if (po.getTraceId() == null) {
            statement.bindNull(3);
        } else {
            statement.bindString(3, po.getTraceId());
        }
        if (po.getActionKey() == null) {
            statement.bindNull(4);
        } else {
            statement.bindString(4, po.getActionKey());
        }
        if (po.getStatus() == null) {
            statement.bindNull(5);
        } else {
            statement.bindString(5, po.getStatus());
        }
        if (po.getFailedReason() == null) {
            statement.bindNull(6);
        } else {
            statement.bindString(6, po.getFailedReason());
        }
        // failedCode and updateTime are always bound with bindLong, with no NULL branch.
        statement.bindLong(7, po.getFailedCode());
        if (po.getActionFormat() == null) {
            statement.bindNull(8);
        } else {
            statement.bindString(8, po.getActionFormat());
        }
        statement.bindLong(9, po.getUpdateTime());
        if (po.getPageType() == null) {
            statement.bindNull(10);
        } else {
            statement.bindString(10, po.getPageType());
        }
        if (po.getActionType() == null) {
            statement.bindNull(11);
        } else {
            statement.bindString(11, po.getActionType());
        }
    }
}
