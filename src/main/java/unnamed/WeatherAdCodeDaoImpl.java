/*
 * Writes batches of city code to ad code pairs into one Room table and reads them back.
 * saveAdCodes inserts a whole list inside a single transaction, findAdCode returns the adcode
 * column for one citycode, and getCount returns the number of rows.
 */
package unnamed;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.hihonor.sceneservice.core.infrastructure.entity.HFWeatherAdCodeInfoPo;

import java.util.List;

/**
 * Room implementation of WeatherAdCodeDao over the `hfAdCode` table (citycode -> adcode).
 */
public final class WeatherAdCodeDaoImpl implements WeatherAdCodeDao {
    public final RoomDatabase __db;

    public final EntityInsertionAdapter<HFWeatherAdCodeInfoPo> __insertionAdapter;

    public WeatherAdCodeDaoImpl(RoomDatabase db) {
        this.__db = db;
        this.__insertionAdapter = new EntityInsertionAdapter<HFWeatherAdCodeInfoPo>(db) {
            @Override
            protected String createQuery() {
                // A row that conflicts with an existing row on a primary or unique key replaces
                // that row instead of aborting the batch.
                return "INSERT OR REPLACE INTO `hfAdCode` (`citycode`,`adcode`) VALUES (?,?)";
            }

            @Override
            protected void bind(SupportSQLiteStatement stmt, HFWeatherAdCodeInfoPo po) {
                // The indexes follow the column order in the INSERT: 1 is citycode and 2 is
                // adcode.
                stmt.bindString(1, po.getCitycode());
                stmt.bindString(2, po.getAdcode());
            }
        };
    }

    @Override
    public void saveAdCodes(List<HFWeatherAdCodeInfoPo> adCodeList) {
        // Room rejects this blocking call when it runs inside a suspending transaction.
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __insertionAdapter.insert(adCodeList);
            // Unless this line is reached, endTransaction rolls everything back, so a failing
            // insert leaves none of the list stored.
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public String findAdCode(String citycode) {
        return RoomDaoSupport.queryString(__db, RoomDaoSupport.query("SELECT adcode FROM hfAdCode WHERE citycode = (?)", citycode));
    }

    @Override
    public int getCount() {
        return RoomDaoSupport.queryInt(__db, RoomDaoSupport.query("SELECT COUNT(*) FROM hfAdCode"));
    }
}
