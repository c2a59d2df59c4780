/*
 * Room data access for the ad-code table, all running on the database passed to the constructor.
 * saveAdCodes writes a whole list in one transaction through the insertion adapter. queryAdCodes
 * returns rows whose name matches any of three LIKE patterns, and getCount returns the number of
 * rows. Each method first asserts that it is not inside a suspending transaction.
 */
package unnamed;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;

import android.database.Cursor;

import com.hihonor.sceneservice.core.infrastructure.entity.AMapAdCodeInfoPo;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public final class AMapAdCodeDao implements AdCodeRepository {
    public final RoomDatabase database;
    public final AMapAdCodeInsertionAdapter insertAdapter;

    public AMapAdCodeDao(RoomDatabase database) {
        this.database = database;
        // One adapter is built per DAO, and every saveAdCodes call reuses it.
        this.insertAdapter = new AMapAdCodeInsertionAdapter(database);
        new AtomicBoolean(false);
        new AtomicBoolean(false);
    }

    @Override
    public final void saveAdCodes(List<AMapAdCodeInfoPo> list) {
        this.database.assertNotSuspendingTransaction();
        // If insert throws, setTransactionSuccessful is skipped, so endTransaction rolls the whole
        // list back and none of the rows are kept.
        this.database.beginTransaction();
        try {
            this.insertAdapter.insert(list);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public final List<AMapAdCodeInfoPo> queryAdCodes(String name1, String name2, String name3) {
        // The three arguments go to LIKE as they are, so callers supply their own % or _
        // wildcards. A row that matches several patterns is still returned only once.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM aMapAdCode WHERE (name like (?) or name like (?) or name like (?))", 3);
        query.bindString(1, name1);
        query.bindString(2, name2);
        query.bindString(3, name3);
        this.database.assertNotSuspendingTransaction();
        Cursor cursor = this.database.query(query);
        try {
            // These lookups throw if the result set lacks a column, so a change to the table's
            // columns shows up here.
            int nameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "name");
            int adcodeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "adcode");
            int citycodeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "citycode");
            // The list is sized from the cursor's row count, so no match gives an empty list
            // rather than null.
            ArrayList<AMapAdCodeInfoPo> arrayList = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                AMapAdCodeInfoPo aMapAdCodeInfoPo = new AMapAdCodeInfoPo();
                // A NULL column becomes a null field, which mirrors how the insertion adapter
                // writes null fields.
                aMapAdCodeInfoPo.setName(cursor.isNull(nameIndex) ? null : cursor.getString(nameIndex));
                aMapAdCodeInfoPo.setAdcode(cursor.isNull(adcodeIndex) ? null : cursor.getString(adcodeIndex));
                aMapAdCodeInfoPo.setCitycode(cursor.isNull(citycodeIndex) ? null : cursor.getString(citycodeIndex));
                arrayList.add(aMapAdCodeInfoPo);
            }
            return arrayList;
        } finally {
            cursor.close();
            query.release();
        }
    }

    @Override
    public final int getCount() {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM aMapAdCode", 0);
        this.database.assertNotSuspendingTransaction();
        Cursor cursor = this.database.query(query);
        try {
            // COUNT(*) yields one row. The fallback of 0 covers a cursor with no rows.
            if (cursor.moveToFirst()) {
                return cursor.getInt(0);
            }
            return 0;
        } finally {
            cursor.close();
            query.release();
        }
    }
}
