/*
 * Shared Room statement that deletes the geoFenceDirection rows whose conditionKey equals its
 * single parameter; the DAO binds that parameter at index 1.
 */
package unnamed;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

/**
 * 位置围栏方向告警使用的缓存删除器
 *
 */
public final class GeoFenceDirectionDeleteAdapter extends SharedSQLiteStatement {
    @Override
    public final String createQuery() {
        return "DELETE FROM geoFenceDirection WHERE conditionKey =(?)";
    }

    public GeoFenceDirectionDeleteAdapter(RoomDatabase database) {
        super(database);
    }
}
