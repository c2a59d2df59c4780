/*
 * Room insertion adapter for sceneExeOfflineLog, where createQuery supplies the insert SQL and
 * bind fills its placeholders from one entity per call. An absent nullable field is bound as NULL,
 * while timestamp and planTime are bound as longs.
 */
package unnamed;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;

import androidx.sqlite.db.SupportSQLiteStatement;

import com.hihonor.sceneservice.core.infrastructure.entity.SceneExeOfflineLogPo;

/**
 * Binds one SceneExeOfflineLogPo into the ten-column insert. Placeholder numbers follow the column
 * list in createQuery(), so both must change together.
 */
public final class SceneExeOfflineLogInsertAdapter extends EntityInsertionAdapter<SceneExeOfflineLogPo> {
    public SceneExeOfflineLogInsertAdapter(RoomDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        // OR ABORT makes a row that breaks a table constraint fail the statement and throw, rather
        // than replace or skip the existing row.
        return "INSERT OR ABORT INTO `sceneExeOfflineLog` (`id`,`sceneId`,`sceneGroupId`,`triggerType`,`pageType`,`timestamp`,`eventId`,`eventKey`,`offlineLogType`,`planTime`) VALUES (?,?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public final void bind(SupportSQLiteStatement supportSQLiteStatement, SceneExeOfflineLogPo item) {
        SceneExeOfflineLogPo sceneExeOfflineLogPo = item;
        // A null id is bound as NULL. A set id is widened from int to long, so an id of 7 binds as
        // 7L.
        if (sceneExeOfflineLogPo.getId() == null) {
            supportSQLiteStatement.bindNull(1);
        } else {
            supportSQLiteStatement.bindLong(1, sceneExeOfflineLogPo.getId().intValue());
        }
        if (sceneExeOfflineLogPo.getSceneId() == null) {
            supportSQLiteStatement.bindNull(2);
        } else {
            supportSQLiteStatement.bindString(2, sceneExeOfflineLogPo.getSceneId());
        }
        if (sceneExeOfflineLogPo.getSceneGroupId() == null) {
            supportSQLiteStatement.bindNull(3);
        } else {
            supportSQLiteStatement.bindString(3, sceneExeOfflineLogPo.getSceneGroupId());
        }
        if (sceneExeOfflineLogPo.getTriggerType() == null) {
            supportSQLiteStatement.bindNull(4);
        } else {
            supportSQLiteStatement.bindString(4, sceneExeOfflineLogPo.getTriggerType());
        }
        if (sceneExeOfflineLogPo.getPageType() == null) {
            supportSQLiteStatement.bindNull(5);
        } else {
            supportSQLiteStatement.bindString(5, sceneExeOfflineLogPo.getPageType());
        }
        // The timestamp here and planTime at placeholder 10 come from primitive getters, so they
        // are bound directly with no NULL branch.
        supportSQLiteStatement.bindLong(6, sceneExeOfflineLogPo.getTimestamp());
        if (sceneExeOfflineLogPo.getEventId() == null) {
            supportSQLiteStatement.bindNull(7);
        } else {
            supportSQLiteStatement.bindString(7, sceneExeOfflineLogPo.getEventId());
        }
        if (sceneExeOfflineLogPo.getEventKey() == null) {
            supportSQLiteStatement.bindNull(8);
        } else {
            supportSQLiteStatement.bindString(8, sceneExeOfflineLogPo.getEventKey());
        }
        if (sceneExeOfflineLogPo.getOfflineLogType() == null) {
            supportSQLiteStatement.bindNull(9);
        } else {
            supportSQLiteStatement.bindString(9, sceneExeOfflineLogPo.getOfflineLogType());
        }
        supportSQLiteStatement.bindLong(10, sceneExeOfflineLogPo.getPlanTime());
    }
}
