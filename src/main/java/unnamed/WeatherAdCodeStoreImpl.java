/*
 * Stores city code to ad code pairs in the zmAdCode table and queries them. saveAdCodes writes a
 * list in one transaction, findAdCode looks up the adcode for a single citycode, and getCount
 * counts the rows. The class mirrors the hfAdCode DAO except for the table.
 */
package unnamed;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.hihonor.sceneservice.core.infrastructure.entity.ZMWeatherAdCodeInfoPo;

import java.util.List;

/**
 * Room implementation of WeatherAdCodeStore over the `zmAdCode` table (citycode -> adcode).
 */
public final class WeatherAdCodeStoreImpl implements WeatherAdCodeStore {
    public final RoomDatabase __db;

    public final EntityInsertionAdapter<ZMWeatherAdCodeInfoPo> __insertionAdapter;

    public WeatherAdCodeStoreImpl(RoomDatabase db) {
        this.__db = db;
        this.__insertionAdapter = new EntityInsertionAdapter<ZMWeatherAdCodeInfoPo>(db) {
            @Override
            protected String createQuery() {
                // SQLite's OR REPLACE swaps out an existing row that conflicts on a primary or
                // unique key, so rewriting known cities does not fail.
                return "INSERT OR REPLACE INTO `zmAdCode` (`citycode`,`adcode`) VALUES (?,?)";
            }

            @Override
            protected void bind(SupportSQLiteStatement stmt, ZMWeatherAdCodeInfoPo po) {
                // These bind the placeholders in column order: citycode first, then adcode.
                stmt.bindString(1, po.getCitycode());
                stmt.bindString(2, po.getAdcode());
            }
        };
    }

    @Override
    public void saveAdCodes(List<ZMWeatherAdCodeInfoPo> adCodeList) {
        // This throws if it is called from inside a Room suspending transaction, because this path
        // blocks.
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __insertionAdapter.insert(adCodeList);
            // If insert throws, this line is skipped and endTransaction discards every row of the
            // batch.
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public String findAdCode(String citycode) {
        return RoomDaoSupport.queryString(__db, RoomDaoSupport.query("SELECT adcode FROM zmAdCode WHERE citycode = (?)", citycode));
    }

    @Override
    public int getCount() {
        return RoomDaoSupport.queryInt(__db, RoomDaoSupport.query("SELECT COUNT(*) FROM zmAdCode"));
    }
}
