/*
 * Room insertion adapter that writes a TriggerRecordPO as one triggerRecord row, binding id,
 * sceneId, eventKey and timestamp in column order.
 */
package unnamed;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;

import androidx.sqlite.db.SupportSQLiteStatement;

import com.hihonor.sceneservice.core.infrastructure.entity.TriggerRecordPO;

public final class TriggerRecordInsertAdapter extends EntityInsertionAdapter<TriggerRecordPO> {
    public TriggerRecordInsertAdapter(RoomDatabase roomDatabase) {
        super(roomDatabase);
    }

    @Override
    public final String createQuery() {
        // Under OR ABORT, a constraint conflict fails this statement with an exception instead of
        // replacing or skipping the row.
        return "INSERT OR ABORT INTO `triggerRecord` (`id`,`sceneId`,`eventKey`,`timestamp`) VALUES (?,?,?,?)";
    }

    @Override
    public final void bind(SupportSQLiteStatement statement, TriggerRecordPO record) {
        // Each nullable field binds SQL NULL when absent, and the four bind indexes match the
        // column list in createQuery.
        if (record.getId() == null) {
            statement.bindNull(1);
        } else {
            statement.bindLong(1, record.getId().intValue());
        }
        if (record.getSceneId() == null) {
            statement.bindNull(2);
        } else {
            statement.bindString(2, record.getSceneId());
        }
        if (record.getEventKey() == null) {
            statement.bindNull(3);
        } else {
            statement.bindString(3, record.getEventKey());
        }
        // timestamp is bound directly with no null check.
        statement.bindLong(4, record.getTimestamp());
    }
}
