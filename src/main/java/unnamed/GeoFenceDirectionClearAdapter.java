/*
 * Shared Room statement that deletes every row of geoFenceDirection; the DAO's clear method
 * acquires, executes and releases it.
 */
package unnamed;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

/**
 * 位置围栏方向告警使用的缓存清理器
 *
 */
public final class GeoFenceDirectionClearAdapter extends SharedSQLiteStatement {
    @Override
    public final String createQuery() {
        return "DELETE FROM geoFenceDirection";
    }

    public GeoFenceDirectionClearAdapter(RoomDatabase database) {
        super(database);
    }
}
