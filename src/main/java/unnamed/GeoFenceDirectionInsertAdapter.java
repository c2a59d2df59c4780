/*
 * Room insertion adapter that writes one GeoFenceDirectionPo row. INSERT OR REPLACE means a row
 * that conflicts with an existing one replaces it instead of making the insert fail.
 */
package unnamed;

import androidx.room.EntityInsertionAdapter;

import androidx.room.RoomDatabase;

import androidx.sqlite.db.SupportSQLiteStatement;

import com.hihonor.sceneservice.core.infrastructure.entity.GeoFenceDirectionPo;

/**
 * 位置围栏方向告警使用的缓存插入器
 *
 */
public final class GeoFenceDirectionInsertAdapter extends EntityInsertionAdapter<GeoFenceDirectionPo> {
    @Override
    public final String createQuery() {
        return "INSERT OR REPLACE INTO `geoFenceDirection` (`conditionKey`,`action`,`timestamp`) VALUES (?,?,?)";
    }

    @Override
    public final void bind(SupportSQLiteStatement stmt, GeoFenceDirectionPo value) {
        GeoFenceDirectionPo entry = value;
        // Indices are 1-based and follow the column list in createQuery; null strings are bound
        // explicitly as SQL NULL.
        if (entry.getConditionKey() == null) {
            stmt.bindNull(1);
        } else {
            stmt.bindString(1, entry.getConditionKey());
        }
        if (entry.getAction() == null) {
            stmt.bindNull(2);
        } else {
            stmt.bindString(2, entry.getAction());
        }
        // The timestamp is a primitive long, so it is always bound and needs no null branch.
        stmt.bindLong(3, entry.getTimestamp());
    }

    public GeoFenceDirectionInsertAdapter(RoomDatabase database) {
        super(database);
    }
}
