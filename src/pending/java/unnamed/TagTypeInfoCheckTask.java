/*
 * Runs one database transaction that applies each event item and then each tag type through the
 * helper, committing only if every step reports success. A false from any step returns FALSE at
 * once, and the finally block then ends the transaction without the success mark, so all changes
 * in it are rolled back. The holder is released on every path, including exceptions. Timing and
 * sizes are logged only after a commit, and tagTypes is used only for its size in that log.
 */
package unnamed;

import android.database.sqlite.SQLiteDatabase;
import android.os.SystemClock;

import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.Set;

public final class TagTypeInfoCheckTask implements Callable2 {
    public final EventDbHelper helper;
    public final Set processItems;
    public final Set tagTypeInfos;
    public final List tagTypes;

    public TagTypeInfoCheckTask(EventDbHelper helper2, Set processItems2, Set tagTypeInfos2, List tagTypes2) {
        this.helper = helper2;
        this.processItems = processItems2;
        this.tagTypeInfos = tagTypeInfos2;
        this.tagTypes = tagTypes2;
    }

    @Override
    public final Object execute() {
        EventDbHelper helper2 = this.helper;
        Set processItems2 = this.processItems;
        Set infos = this.tagTypeInfos;
        List types = this.tagTypes;
        Objects.requireNonNull(helper2);
        // Elapsed time is measured from here, so it includes opening the database and beginning
        // the transaction.
        long start = SystemClock.elapsedRealtimeNanos();
        SQLiteDatabase database = helper2.holder.getDatabase(true);
        database.beginTransaction();
        try {
            Iterator it = processItems2.iterator();
            while (it.hasNext()) {
                if (!helper2.processItem(database, (EventItem) it.next())) {
                    return Boolean.FALSE;
                }
            }
            Iterator it2 = infos.iterator();
            while (it2.hasNext()) {
                if (!helper2.processTagType(database, (TagType) it2.next())) {
                    return Boolean.FALSE;
                }
            }
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            helper2.holder.release();
        }
        Logger2.info("EventSqliteHandler", "checkTagTypeInfoList spendTime=" + TimeFormatter.format(start) + ",processSize=" + processItems2.size() + ",tagTypeInfoSize=" + infos.size() + ",tagTypeSize=" + types.size());
        return Boolean.TRUE;
    }
}
