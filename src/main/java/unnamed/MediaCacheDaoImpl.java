/*
 * Stores and reads MediaCacheInfo rows in the media_cache table through Room, using a RoomDatabase
 * and two statement helpers built from it in the constructor. Reads run a pooled RoomSQLiteQuery
 * and map each row's four string columns onto a new MediaCacheInfo. Writes go through the
 * insertion or deletion helper inside a transaction that is marked successful only after the
 * statement runs. Each pooled query or statement is released in a finally block, so it is returned
 * even when the cursor or SQL step throws.
 */
package unnamed;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import androidx.room.util.CursorUtil;

import android.database.Cursor;

import androidx.sqlite.db.SupportSQLiteStatement;

import com.hihonor.sceneservice.core.mediacache.MediaCacheInfo;

import java.util.ArrayList;
import java.util.List;

public final class MediaCacheDaoImpl implements MediaCacheDao {
    /**
     * Shared statement for the delete-by-actionId SQL, reused across calls and handed back with
     * release after each use.
     */
    public final MediaCacheDeletionAdapter __deletionAdapterOfMediaCacheInfo;
    /**
     * Writes a whole entity with INSERT OR REPLACE, so an existing actionId row is overwritten.
     */
    public final MediaCacheInsertionAdapter __insertionAdapterOfMediaCacheInfo;
    public final RoomDatabase __db;

    @Override // unnamed.MediaCacheDao
    public List<MediaCacheInfo> getAll() {
        // The second argument is the number of bind slots; zero because this select has no
        // placeholders.
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM media_cache", 0);
        // Room check that fails fast when called from inside a suspending transaction on this
        // thread.
        this.__db.assertNotSuspendingTransaction();
        Cursor query = this.__db.query(acquire);
        try {
            // Column positions are looked up by name once, before the loop, so the mapping does
            // not depend on the table's column order; a missing column throws here.
            int actionIdIndex = CursorUtil.getColumnIndexOrThrow(query, "actionId");
            int userIdIndex = CursorUtil.getColumnIndexOrThrow(query, "userId");
            int originStringIndex = CursorUtil.getColumnIndexOrThrow(query, "originString");
            int cacheStringIndex = CursorUtil.getColumnIndexOrThrow(query, "cacheString");
            // Sized from the cursor's row count, so an empty table returns an empty list, not
            // null.
            ArrayList arrayList = new ArrayList(query.getCount());
            while (query.moveToNext()) {
                MediaCacheInfo mediaCacheInfo = new MediaCacheInfo();
                // SQL NULL stays a Java null rather than becoming an empty string; the same holds
                // for the other three columns.
                mediaCacheInfo.setActionId(query.isNull(actionIdIndex) ? null : query.getString(actionIdIndex));
                mediaCacheInfo.setUserId(query.isNull(userIdIndex) ? null : query.getString(userIdIndex));
                mediaCacheInfo.setOriginString(query.isNull(originStringIndex) ? null : query.getString(originStringIndex));
                mediaCacheInfo.setCacheString(query.isNull(cacheStringIndex) ? null : query.getString(cacheStringIndex));
                arrayList.add(mediaCacheInfo);
            }
            return arrayList;
        } finally {
            // The cursor is closed before the query goes back to Room's pool, and both happen even
            // if mapping throws.
            query.close();
            acquire.release();
        }
    }

    @Override // unnamed.MediaCacheDao
    public long insert(MediaCacheInfo mediaCacheInfo) {
        this.__db.assertNotSuspendingTransaction();
        // Without setTransactionSuccessful before endTransaction, Room rolls the insert back.
        this.__db.beginTransaction();
        try {
            // Returns the SQLite row id of the inserted or replacing row.
            long insertAndReturnId = this.__insertionAdapterOfMediaCacheInfo.insertAndReturnId(mediaCacheInfo);
            this.__db.setTransactionSuccessful();
            return insertAndReturnId;
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override // unnamed.MediaCacheDao
    public int delete(String actionId) {
        this.__db.assertNotSuspendingTransaction();
        SupportSQLiteStatement acquire = this.__deletionAdapterOfMediaCacheInfo.acquire();
        // A null actionId is bound as SQL NULL; since "actionId = NULL" never matches, this
        // deletes 0 rows.
        if (actionId == null) {
            acquire.bindNull(1);
        } else {
            acquire.bindString(1, actionId);
        }
        this.__db.beginTransaction();
        try {
            // Returns the number of rows removed, for example 1 for one matching actionId and 0
            // when none matches.
            int executeUpdateDelete = acquire.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
            return executeUpdateDelete;
        } finally {
            this.__db.endTransaction();
            // Released only after the transaction ends, so the shared statement is not reused
            // while it is still in use.
            this.__deletionAdapterOfMediaCacheInfo.release(acquire);
        }
    }

    @Override // unnamed.MediaCacheDao
    public MediaCacheInfo query(String actionId) {
        MediaCacheInfo mediaCacheInfo;
        // Uses one bind slot, which is filled with actionId on the next line.
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM media_cache WHERE actionId =(?)", 1);
        acquire.bindString(1, actionId);
        this.__db.assertNotSuspendingTransaction();
        Cursor query = this.__db.query(acquire);
        try {
            int actionIdIndex = CursorUtil.getColumnIndexOrThrow(query, "actionId");
            int userIdIndex = CursorUtil.getColumnIndexOrThrow(query, "userId");
            int originStringIndex = CursorUtil.getColumnIndexOrThrow(query, "originString");
            int cacheStringIndex = CursorUtil.getColumnIndexOrThrow(query, "cacheString");
            // Only the first matching row is mapped, and any further rows are ignored; when no row
            // matches, the method returns null.
            if (query.moveToFirst()) {
                mediaCacheInfo = new MediaCacheInfo();
                mediaCacheInfo.setActionId(query.isNull(actionIdIndex) ? null : query.getString(actionIdIndex));
                mediaCacheInfo.setUserId(query.isNull(userIdIndex) ? null : query.getString(userIdIndex));
                mediaCacheInfo.setOriginString(query.isNull(originStringIndex) ? null : query.getString(originStringIndex));
                mediaCacheInfo.setCacheString(query.isNull(cacheStringIndex) ? null : query.getString(cacheStringIndex));
            } else {
                mediaCacheInfo = null;
            }
            return mediaCacheInfo;
        } finally {
            query.close();
            acquire.release();
        }
    }

    public MediaCacheDaoImpl(RoomDatabase roomDatabase) {
        this.__db = roomDatabase;
        this.__insertionAdapterOfMediaCacheInfo = new MediaCacheInsertionAdapter(roomDatabase);
        this.__deletionAdapterOfMediaCacheInfo = new MediaCacheDeletionAdapter(roomDatabase);
    }
}
