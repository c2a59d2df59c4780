/*
 * Room insertion adapter for TtsMessagePo. It supplies an INSERT OR REPLACE statement, so a row
 * with a conflicting key is replaced rather than raising an error. It binds the entity's three
 * fields to the placeholders in column order.
 */
package unnamed;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;

import androidx.sqlite.db.SupportSQLiteStatement;

import com.hihonor.sceneservice.core.infrastructure.entity.TtsMessagePo;

public final class TtsMessageInsertAdapter extends EntityInsertionAdapter<TtsMessagePo> {
    public TtsMessageInsertAdapter(RoomDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        return "INSERT OR REPLACE INTO `ttsMessage` (`sceneId`,`sceneGroupId`,`playMessagePosition`) VALUES (?,?,?)";
    }

    @Override
    public final void bind(SupportSQLiteStatement statement, TtsMessagePo s) {
        TtsMessagePo po = s;
        // bindString does not take null, so absent string fields are bound explicitly as SQL NULL.
        if (po.getSceneId() == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, po.getSceneId());
        }

        if (po.getSceneGroupId() == null) {
            statement.bindNull(2);
        } else {
            statement.bindString(2, po.getSceneGroupId());
        }

        statement.bindLong(3, po.getPlayMessagePosition());
    }
}
