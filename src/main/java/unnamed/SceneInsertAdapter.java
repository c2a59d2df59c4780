/*
 * Writes ScenePo objects into the scene table for SceneDaoImpl.insertAll. createQuery supplies the
 * INSERT OR REPLACE statement, and bind fills its thirteen placeholders from one object. Positions
 * 1 to 13 in bind follow the column list in the SQL, so adding or reordering a column means
 * changing both together. The DAO's reads look columns up by name, so they do not depend on this
 * order.
 */
package unnamed;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;

import androidx.sqlite.db.SupportSQLiteStatement;

import com.hihonor.sceneservice.core.infrastructure.entity.ScenePo;

public final class SceneInsertAdapter extends EntityInsertionAdapter<ScenePo> {

    public SceneInsertAdapter(RoomDatabase roomDatabase) {
        super(roomDatabase);
    }

    /**
     * OR REPLACE means a new row that clashes with an existing row on a unique or primary-key
     * constraint removes that row and takes its place. So reinserting a scene overwrites it
     * instead of failing the batch.
     */
    @Override
    public final String createQuery() {
        return "INSERT OR REPLACE INTO `scene` (`sceneId`,`groupId`,`enable`,`name`,`accountId`,`executorId`,`callerInfo`,`triggerInfo`,`actionInfo`,`execStatusSwitch`,`subBusinessType`,`subBusinessCode`,`homeId`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public final void bind(SupportSQLiteStatement supportSQLiteStatement, ScenePo scenePo) {
        // Position 1 is sceneId, the column that deleteById, query and getScenesByIds match on.
        if (scenePo.getSceneId() == null) {
            supportSQLiteStatement.bindNull(1);
        } else {
            supportSQLiteStatement.bindString(1, scenePo.getSceneId());
        }
        if (scenePo.getGroupId() == null) {
            supportSQLiteStatement.bindNull(2);
        } else {
            supportSQLiteStatement.bindString(2, scenePo.getGroupId());
        }
        // enable has no null case: true is stored as 1 and false as 0. The DAO's reads turn any
        // nonzero value back into true.
        supportSQLiteStatement.bindLong(3, scenePo.getEnable() ? 1 : 0);
        if (scenePo.getName() == null) {
            supportSQLiteStatement.bindNull(4);
        } else {
            supportSQLiteStatement.bindString(4, scenePo.getName());
        }
        if (scenePo.getAccountId() == null) {
            supportSQLiteStatement.bindNull(5);
        } else {
            supportSQLiteStatement.bindString(5, scenePo.getAccountId());
        }
        if (scenePo.getExecutorId() == null) {
            supportSQLiteStatement.bindNull(6);
        } else {
            supportSQLiteStatement.bindString(6, scenePo.getExecutorId());
        }
        if (scenePo.getCallerInfo() == null) {
            supportSQLiteStatement.bindNull(7);
        } else {
            supportSQLiteStatement.bindString(7, scenePo.getCallerInfo());
        }
        if (scenePo.getTriggerInfo() == null) {
            supportSQLiteStatement.bindNull(8);
        } else {
            supportSQLiteStatement.bindString(8, scenePo.getTriggerInfo());
        }
        if (scenePo.getActionInfo() == null) {
            supportSQLiteStatement.bindNull(9);
        } else {
            supportSQLiteStatement.bindString(9, scenePo.getActionInfo());
        }
        if (scenePo.getExecStatusSwitch() == null) {
            supportSQLiteStatement.bindNull(10);
        } else {
            supportSQLiteStatement.bindString(10, scenePo.getExecStatusSwitch());
        }
        if (scenePo.getSubBusinessType() == null) {
            supportSQLiteStatement.bindNull(11);
        } else {
            supportSQLiteStatement.bindString(11, scenePo.getSubBusinessType());
        }
        if (scenePo.getSubBusinessCode() == null) {
            supportSQLiteStatement.bindNull(12);
        } else {
            supportSQLiteStatement.bindString(12, scenePo.getSubBusinessCode());
        }
        if (scenePo.getHomeId() == null) {
            supportSQLiteStatement.bindNull(13);
        } else {
            supportSQLiteStatement.bindString(13, scenePo.getHomeId());
        }
    }
}
