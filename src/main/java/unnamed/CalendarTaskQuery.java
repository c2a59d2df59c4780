/*
 * Reads task rows from a content provider and turns each one into a CalendarEvent. queryTasks
 * queries the uri with a fixed filter and sort order and builds a TaskEntity from each row. It
 * then maps each entity to an event that uses the task's begin time in both time slots, falling
 * back to a localized no-title string when the title is missing. Exceptions during the query are
 * logged and end that step with whatever rows were already read.
 */
package unnamed;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.io.CloseableKt;

import org.koin.core.component.KoinComponent;
import org.koin.core.Koin;
import org.koin.core.context.GlobalContext;

import android.app.Application;
import android.database.Cursor;
import android.net.Uri;

import com.hihonor.sceneservice.R;

import java.util.ArrayList;
import java.util.List;

public final class CalendarTaskQuery implements KoinComponent {
    public static final CalendarTaskQuery INSTANCE = new CalendarTaskQuery();

    @Override
    public final Koin getKoin() {
        return GlobalContext.INSTANCE.get();
    }

    public final List queryTasks(Uri uri, String[] projection, String[] selectionArgs) {
        // This list is filled only by the cursor loop. It stays empty if there is no cursor or the
        // query throws before any row is read.
        ArrayList arrayList = new ArrayList();
        try {
            // The selection has four placeholders, so selectionArgs must hold four values in order:
            // delete flag, lower and upper begin bound, all-day. All-day rows sort first.
            Cursor cursor = ((Application) LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, new ApplicationProvider(this)).getValue()).getContentResolver()
                    .query(uri, projection, "delete_flag is ?  AND begin >= ?  AND begin <= ?  AND isAllDay is ? ", selectionArgs, "isAllDay DESC  , begin ASC  , title DESC ");
            if (cursor != null) {
                try {
                    // Positions the cursor before the first row, so the loop's first moveToNext
                    // lands on row 0.
                    cursor.moveToPosition(-1);
                    while (cursor.moveToNext()) {
                        arrayList.add(TaskEntity.fromCursor(cursor));
                    }
                } catch (Throwable th) {
                    // close with the failure as cause, then pass it on
                    CloseableKt.closeFinally(cursor, th);
                    throw th;
                }
            }
            // Closes the cursor on the normal path; closeFinally accepts a null cursor.
            CloseableKt.closeFinally(cursor, null);
        } catch (NumberFormatException unused) {
            SceneLog.logError("pe2", "getInstance long num occur NumberFormatException");
        } catch (SecurityException unused) {
            SceneLog.logError("pe2", "permission error may happened!");
        } catch (Exception unused2) {
            SceneLog.logError("pe2", "getInstance cursor query occur Exception ");
        }
        SceneLog.logVerbose("pe2", "queryTasks: taskData=" + arrayList);
        List<TaskEntity> list = arrayList;
        ArrayList arrayList2 = new ArrayList(IterableSizeKt.estimateSize(list));
        for (TaskEntity taskEntity : list) {
            // A fresh lazy Application holder is made per task, so it is resolved only when the
            // title is null or empty.
            Lazy createLazy = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, new ApplicationProvider8());
            String title = taskEntity.title;
            if (title == null || title.length() == 0) {
                title = ((Application) createLazy.getValue()).getString(R.string.no_title);
            }
            // begin fills both time slots with 0 beside each, the second text is empty, and the
            // remaining arguments are fixed.
            arrayList2.add(new CalendarEvent(taskEntity.begin, 0L, taskEntity.begin, 0L, title, "", 1, true, null, null));
        }
        return arrayList2;
    }
}
