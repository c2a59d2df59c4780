/*
 * Holds the shared SQL that deletes media_cache rows by actionId, and MediaCacheDaoImpl binds slot
 * 1 before each run.
 */
package unnamed;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class MediaCacheDeletionAdapter extends SharedSQLiteStatement {
    public MediaCacheDeletionAdapter(RoomDatabase roomDatabase) {
        super(roomDatabase);
    }

    @Override // androidx.room.SharedSQLiteStatement
    public String createQuery() {
        return "DELETE FROM media_cache WHERE actionId =(?)";
    }
}
