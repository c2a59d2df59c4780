/*
 * Provides the SQL and the column binding that Room's EntityInsertionAdapter uses to write
 * AMapAdCodeInfoPo rows. The DAO hands it a list, and each entity is bound to the statement in
 * turn.
 */
package unnamed;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;

import androidx.sqlite.db.SupportSQLiteStatement;

import com.hihonor.sceneservice.core.infrastructure.entity.AMapAdCodeInfoPo;

public final class AMapAdCodeInsertionAdapter extends EntityInsertionAdapter<AMapAdCodeInfoPo> {

    public AMapAdCodeInsertionAdapter(RoomDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        // OR REPLACE means a row that conflicts on a uniqueness constraint overwrites the stored
        // row instead of failing the insert.
        return "INSERT OR REPLACE INTO `aMapAdCode` (`name`,`adcode`,`citycode`) VALUES (?,?,?)";
    }

    @Override
    public final void bind(SupportSQLiteStatement supportSQLiteStatement, AMapAdCodeInfoPo entity) {
        AMapAdCodeInfoPo aMapAdCodeInfoPo = entity;
        // Indices 1 to 3 follow the column order in createQuery. A null field is bound as SQL NULL
        // instead of going through bindString.
        if (aMapAdCodeInfoPo.getName() == null) {
            supportSQLiteStatement.bindNull(1);
        } else {
            supportSQLiteStatement.bindString(1, aMapAdCodeInfoPo.getName());
        }
        if (aMapAdCodeInfoPo.getAdcode() == null) {
            supportSQLiteStatement.bindNull(2);
        } else {
            supportSQLiteStatement.bindString(2, aMapAdCodeInfoPo.getAdcode());
        }
        if (aMapAdCodeInfoPo.getCitycode() == null) {
            supportSQLiteStatement.bindNull(3);
        } else {
            supportSQLiteStatement.bindString(3, aMapAdCodeInfoPo.getCitycode());
        }
    }
}
