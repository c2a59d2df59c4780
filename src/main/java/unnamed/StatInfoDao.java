/*
 * Room data access for the stat_info table. It inserts and deletes rows inside transactions and
 * reads the rows of one event, either on a given date or on every other date. Writes go through
 * two statement adapters: the insertion adapter defined here and StatInfoDeletionAdapter. Reads
 * map cursor columns by name back into StatInfo objects. Dates are stored as yyyy-MM-dd text and
 * statMethod as its constant name, so the write binding and the read parsing must keep the same
 * format. Each method asserts it is off the main thread before touching the database.
 */
package unnamed;

import androidx.room.util.CursorUtil;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.hihonor.hm.common.report.db.entity.StatInfo;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicBoolean;

public final class StatInfoDao implements StatInfoStore {
    /**
     * Only checked for null before each conversion; the conversions themselves are done inline.
     */
    public final StatInfoConverter converter = new StatInfoConverter();
    public final RoomDatabase database;
    public final EntityInsertionAdapter<StatInfo> insertionAdapter;
    public final StatInfoDeletionAdapter deletionAdapter;

    /**
     * Both adapters are built once. Each one builds its statement from createQuery and reuses it
     * across calls.
     */
    public StatInfoDao(RoomDatabase database) {
        this.database = database;
        new AtomicBoolean(false);
        // Binds one StatInfo to the eight placeholders of the INSERT in column order: id, date,
        // serviceTag, eventId, dimension, statObj, statMethod, statValue. A null field binds SQL
        // NULL.
        this.insertionAdapter = new EntityInsertionAdapter<StatInfo>(database) {
            @Override
            public final void bind(SupportSQLiteStatement supportSQLiteStatement, StatInfo statInfo) {
                Long l = statInfo.id;
                if (l == null) {
                    supportSQLiteStatement.bindNull(1);
                } else {
                    supportSQLiteStatement.bindLong(1, l.longValue());
                }
                StatInfoConverter statInfoConverter = StatInfoDao.this.converter;
                Date date = statInfo.date;
                Objects.requireNonNull(statInfoConverter);
                // A new SimpleDateFormat is made per row. Its pattern must match the one the
                // queries parse with, or stored dates read back as null.
                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
                String dateString = dateFormat.format(date);
                if (dateString == null) {
                    supportSQLiteStatement.bindNull(2);
                } else {
                    supportSQLiteStatement.bindString(2, dateString);
                }
                String serviceTag = statInfo.serviceTag;
                if (serviceTag == null) {
                    supportSQLiteStatement.bindNull(3);
                } else {
                    supportSQLiteStatement.bindString(3, serviceTag);
                }
                String eventId = statInfo.eventId;
                if (eventId == null) {
                    supportSQLiteStatement.bindNull(4);
                } else {
                    supportSQLiteStatement.bindString(4, eventId);
                }
                String dimension = statInfo.dimension;
                if (dimension == null) {
                    supportSQLiteStatement.bindNull(5);
                } else {
                    supportSQLiteStatement.bindString(5, dimension);
                }
                String statObj = statInfo.statObj;
                if (statObj == null) {
                    supportSQLiteStatement.bindNull(6);
                } else {
                    supportSQLiteStatement.bindString(6, statObj);
                }
                StatInfoConverter statInfoConverter2 = StatInfoDao.this.converter;
                StatInfo.StatMethod statMethod = statInfo.statMethod;
                Objects.requireNonNull(statInfoConverter2);
                // Stored as the constant's name so the reads can rebuild it with valueOf. Renaming
                // a constant makes older rows fail to load.
                String valueOf = statMethod.name();
                if (valueOf == null) {
                    supportSQLiteStatement.bindNull(7);
                } else {
                    supportSQLiteStatement.bindString(7, valueOf);
                }
                Long l2 = statInfo.statValue;
                if (l2 == null) {
                    supportSQLiteStatement.bindNull(8);
                } else {
                    supportSQLiteStatement.bindLong(8, l2.longValue());
                }
            }

            @Override
            public final String createQuery() {
                // OR REPLACE overwrites a conflicting row instead of failing the insert.
                return "INSERT OR REPLACE INTO `stat_info` (`id`,`date`,`serviceTag`,`eventId`,`dimension`,`statObj`,`statMethod`,`statValue`) VALUES (?,?,?,?,?,?,?,?)";
            }
        };
        this.deletionAdapter = new StatInfoDeletionAdapter(database);
    }

    @Override
    public final void insertStatInfos(List<StatInfo> list) throws Exception {
        // The whole list goes in one transaction. If any row fails, endTransaction runs without
        // setTransactionSuccessful and every row of the call is rolled back.
        this.database.assertNotMainThread();
        this.database.beginTransaction();
        try {
            this.insertionAdapter.insert(list);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public final List<StatInfo> queryStatInfos(String dateText, String eventId) throws Exception {
        // Selects the event's rows whose date text differs from dateText, so dateText must use the
        // stored yyyy-MM-dd form; a string for one day returns the event's rows from every other
        // day. Binding null makes a comparison unknown in SQL, so a null argument matches no rows.
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM stat_info WHERE date <> ? AND eventId = ?", 2);
        if (dateText == null) {
            acquire.bindNull(1);
        } else {
            acquire.bindString(1, dateText);
        }
        if (eventId == null) {
            acquire.bindNull(2);
        } else {
            acquire.bindString(2, eventId);
        }
        this.database.assertNotMainThread();
        Cursor query = this.database.query(acquire);
        try {
            // Columns are looked up by name, so the mapping does not depend on column order in
            // SELECT *. A missing column throws.
            int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "id");
            int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, "date");
            int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query, "serviceTag");
            int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(query, "eventId");
            int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(query, "dimension");
            int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(query, "statObj");
            int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(query, "statMethod");
            int columnIndexOrThrow8 = CursorUtil.getColumnIndexOrThrow(query, "statValue");
            // Sized by the cursor's row count.
            ArrayList arrayList2 = new ArrayList(query.getCount());
            while (query.moveToNext()) {
                String string = query.isNull(columnIndexOrThrow3) ? null : query.getString(columnIndexOrThrow3);
                String string2 = query.isNull(columnIndexOrThrow4) ? null : query.getString(columnIndexOrThrow4);
                // serviceTag and eventId go through the constructor; the other fields are assigned
                // afterwards.
                StatInfo statInfo = new StatInfo(string, string2);
                if (query.isNull(columnIndexOrThrow)) {
                    statInfo.id = null;
                } else {
                    statInfo.id = Long.valueOf(query.getLong(columnIndexOrThrow));
                }
                String string3 = query.isNull(columnIndexOrThrow2) ? null : query.getString(columnIndexOrThrow2);
                Objects.requireNonNull(this.converter);
                DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
                Date date = null;
                // A null or unparsable date string is swallowed and leaves date null instead of
                // failing the whole query.
                try {
                    date = dateFormat.parse(string3);
                } catch (Exception unused) {
                }
                statInfo.date = date;
                if (query.isNull(columnIndexOrThrow5)) {
                    statInfo.dimension = null;
                } else {
                    statInfo.dimension = query.getString(columnIndexOrThrow5);
                }
                if (query.isNull(columnIndexOrThrow6)) {
                    statInfo.statObj = null;
                } else {
                    statInfo.statObj = query.getString(columnIndexOrThrow6);
                }
                String string4 = query.isNull(columnIndexOrThrow7) ? null : query.getString(columnIndexOrThrow7);
                Objects.requireNonNull(this.converter);
                // Unlike the date, a null or unknown method name is not caught: valueOf throws and
                // the query fails, though finally still closes the cursor.
                statInfo.statMethod = StatInfo.StatMethod.valueOf(string4);
                if (query.isNull(columnIndexOrThrow8)) {
                    statInfo.statValue = null;
                } else {
                    statInfo.statValue = Long.valueOf(query.getLong(columnIndexOrThrow8));
                }
                arrayList2.add(statInfo);
            }
            return arrayList2;
        } finally {
            // The cursor is closed and the pooled query released even on failure; the query object
            // must not be used after release.
            query.close();
            acquire.release();
        }
    }

    @Override
    public final void replaceStatInfos(List<StatInfo> list) throws Exception {
        // Deletes each given entity by id inside a single transaction, so either every deletion
        // commits or none does. Only the id matters.
        this.database.assertNotMainThread();
        this.database.beginTransaction();
        try {
            StatInfoDeletionAdapter statInfoDeletionAdapter = this.deletionAdapter;
            // acquire hands out the adapter's shared statement. bind writes the entity's id into
            // its one placeholder, and executeUpdateDelete runs it once per entity.
            SupportSQLiteStatement acquire = statInfoDeletionAdapter.acquire();
            try {
                for (StatInfo bind : list) {
                    statInfoDeletionAdapter.bind(acquire, bind);
                    acquire.executeUpdateDelete();
                }
            } finally {
                // The statement goes back to the adapter even when a deletion throws.
                statInfoDeletionAdapter.release(acquire);
            }
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public final List<StatInfo> queryStatInfosByRange(String dateText, String eventId) throws Exception {
        // Same mapping as queryStatInfos, but keeps only rows whose date equals dateText, such as
        // one day's rows for one event.
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM stat_info WHERE date = ? AND eventId = ?", 2);
        if (dateText == null) {
            acquire.bindNull(1);
        } else {
            acquire.bindString(1, dateText);
        }
        if (eventId == null) {
            acquire.bindNull(2);
        } else {
            acquire.bindString(2, eventId);
        }
        this.database.assertNotMainThread();
        Cursor query = this.database.query(acquire);
        try {
            int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "id");
            int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, "date");
            int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query, "serviceTag");
            int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(query, "eventId");
            int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(query, "dimension");
            int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(query, "statObj");
            int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(query, "statMethod");
            int columnIndexOrThrow8 = CursorUtil.getColumnIndexOrThrow(query, "statValue");
            ArrayList arrayList2 = new ArrayList(query.getCount());
            while (query.moveToNext()) {
                String string = query.isNull(columnIndexOrThrow3) ? null : query.getString(columnIndexOrThrow3);
                String string2 = query.isNull(columnIndexOrThrow4) ? null : query.getString(columnIndexOrThrow4);
                StatInfo statInfo = new StatInfo(string, string2);
                if (query.isNull(columnIndexOrThrow)) {
                    statInfo.id = null;
                } else {
                    statInfo.id = Long.valueOf(query.getLong(columnIndexOrThrow));
                }
                String string3 = query.isNull(columnIndexOrThrow2) ? null : query.getString(columnIndexOrThrow2);
                Objects.requireNonNull(this.converter);
                DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
                Date date = null;
                try {
                    date = dateFormat.parse(string3);
                } catch (Exception unused) {
                }
                statInfo.date = date;
                if (query.isNull(columnIndexOrThrow5)) {
                    statInfo.dimension = null;
                } else {
                    statInfo.dimension = query.getString(columnIndexOrThrow5);
                }
                if (query.isNull(columnIndexOrThrow6)) {
                    statInfo.statObj = null;
                } else {
                    statInfo.statObj = query.getString(columnIndexOrThrow6);
                }
                String string4 = query.isNull(columnIndexOrThrow7) ? null : query.getString(columnIndexOrThrow7);
                Objects.requireNonNull(this.converter);
                statInfo.statMethod = StatInfo.StatMethod.valueOf(string4);
                if (query.isNull(columnIndexOrThrow8)) {
                    statInfo.statValue = null;
                } else {
                    statInfo.statValue = Long.valueOf(query.getLong(columnIndexOrThrow8));
                }
                arrayList2.add(statInfo);
            }
            return arrayList2;
        } finally {
            query.close();
            acquire.release();
        }
    }
}
