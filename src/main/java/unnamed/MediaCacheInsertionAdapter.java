/*
 * Turns a MediaCacheInfo into an INSERT OR REPLACE on media_cache, and Room calls bind to fill the
 * statement's four slots from the entity's fields.
 */
package unnamed;

import androidx.room.EntityInsertionAdapter;

import androidx.room.RoomDatabase;

import androidx.sqlite.db.SupportSQLiteStatement;

import com.hihonor.sceneservice.core.mediacache.MediaCacheInfo;

public final class MediaCacheInsertionAdapter extends EntityInsertionAdapter<MediaCacheInfo> {
    public MediaCacheInsertionAdapter(RoomDatabase roomDatabase) {
        super(roomDatabase);
    }

    @Override
    public String createQuery() {
        // Because of OR REPLACE, inserting a row whose actionId already exists replaces that row
        // and does not fail.
        return "INSERT OR REPLACE INTO `media_cache` (`actionId`,`userId`,`originString`,`cacheString`) VALUES (?,?,?,?)";
    }

    @Override // androidx.room.EntityInsertionAdapter
    public void bind(SupportSQLiteStatement supportSQLiteStatement, MediaCacheInfo entity) {
        MediaCacheInfo mediaCacheInfo = entity;
        // Null fields are bound with bindNull, so a null field becomes a SQL NULL column.
        if (mediaCacheInfo.getActionId() == null) {
            supportSQLiteStatement.bindNull(1);
        } else {
            supportSQLiteStatement.bindString(1, mediaCacheInfo.getActionId());
        }
        if (mediaCacheInfo.getUserId() == null) {
            supportSQLiteStatement.bindNull(2);
        } else {
            supportSQLiteStatement.bindString(2, mediaCacheInfo.getUserId());
        }
        if (mediaCacheInfo.getOriginString() == null) {
            supportSQLiteStatement.bindNull(3);
        } else {
            supportSQLiteStatement.bindString(3, mediaCacheInfo.getOriginString());
        }
        if (mediaCacheInfo.getCacheString() == null) {
            supportSQLiteStatement.bindNull(4);
        } else {
            supportSQLiteStatement.bindString(4, mediaCacheInfo.getCacheString());
        }
    }
}
