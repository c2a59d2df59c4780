package unnamed;

import androidx.sqlite.db.SupportSQLiteStatement;

import com.hihonor.sceneservice.core.infrastructure.entity.TtsMessagePo;

public final class TtsMessageInsertAdapter extends l20 {
    public TtsMessageInsertAdapter(uy1 database) {
        super(database);
    }

    @Override
    public final String c() {
        // OR REPLACE makes a key clash replace the existing row instead of failing the insert.
        return "INSERT OR REPLACE INTO `ttsMessage` (`sceneId`,`sceneGroupId`,`playMessagePosition`) VALUES (?,?,?)";
    }

    @Override
    public final void e(SupportSQLiteStatement statement, Object s) {
        TtsMessagePo po = (TtsMessagePo) s;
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
