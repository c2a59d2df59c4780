/*
 * As a Callable2, call validates event metadata inside one database transaction. Every process
 * info, tag type and id-attribute entry must pass its check against the database, and the first
 * failure logs that item and returns false. As an auth callback, onResult passes the five stored
 * values and the response on to MmqaAbilityWrapper.handleAuthResult. An instance must be built
 * with the argument types its role expects, or the casts fail.
 */
package unnamed;

import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.SystemClock;

import com.hihonor.intellianalytics.unifiedaccess.auth.IntelliAccessAuthCallback;
import com.hihonor.intellianalytics.unifiedaccess.auth.IntelligentAccessAuthResp;
import com.hihonor.intelligent.interfaces.EventListener;
import com.hihonor.intelligent.mmqa.request.UploadRequest;
import com.hihonor.intelligent.voicekit.MmqaAbilityWrapper;

import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.Set;

// The fields hold either the event-check arguments or the auth-callback arguments, depending on use.
public final class EventCheckCallback implements Callable2, IntelliAccessAuthCallback {
    public final Object arg1;
    public final Object arg2;
    public final Object arg3;
    public final Object arg4;
    public final Object arg5;

    public EventCheckCallback(Object arg1, Object arg2, Object arg3, Object arg4, Object arg5) {
        this.arg1 = arg1;
        this.arg2 = arg2;
        this.arg3 = arg3;
        this.arg4 = arg4;
        this.arg5 = arg5;
    }

    @Override
    public final Object call() {
        // Expected order: the store, the process infos, the tag types, the id attributes, then the
        // event list, whose size appears only in the log.
        EventDbHelper store = (EventDbHelper) this.arg1;
        Set<ProcessInfo> list = (Set<ProcessInfo>) arg2;
        Set<TagType> list1 = (Set<TagType>) arg3;
        Set<IdAttrs> list2 = (Set<IdAttrs>) arg4;
        List<?> list3 = (List<?>) arg5;
        Objects.requireNonNull(store);
        // Timing starts before the database opens, so the logged spend time includes opening the
        // database and all the checks.
        long beginTime = SystemClock.elapsedRealtimeNanos();
        SQLiteDatabase database = store.dbManager.openDatabase(true);
        database.beginTransaction();
        try {
            // Empty sets pass without any check, so all-empty input returns true.
            Iterator iterator1 = list.iterator();
            ProcessInfo processInfo = null;
            while (iterator1.hasNext()) {
                processInfo = (ProcessInfo) iterator1.next();
                if (!store.checkProcessInfo(database, processInfo)) {
                    EventLog.warn("EventSqliteHandler", "checkEvents failByProcessInfo=" + processInfo);
                    // Stops at the first failing item, so later items and groups are not checked
                    // and no timing line is logged.
                    return Boolean.FALSE;
                }
            }
            iterator1 = list1.iterator();
            TagType tagType = null;
            while (iterator1.hasNext()) {
                tagType = (TagType) iterator1.next();
                if (!store.checkTagTypeInfo(database, tagType)) {
                    EventLog.warn("EventSqliteHandler", "checkEvents failByTagTypeInfo=" + tagType);
                    return Boolean.FALSE;
                }
            }
            iterator1 = list2.iterator();
            IdAttrs idAttrs = null;
            while (iterator1.hasNext()) {
                idAttrs = (IdAttrs) iterator1.next();
                if (!store.checkIdAttrs(database, idAttrs)) {
                    EventLog.warn("EventSqliteHandler", "checkEvents failByIdAttrs=" + idAttrs);
                    return Boolean.FALSE;
                }
            }
            // Reached only when every check passes. On an early return, the finally block still
            // ends the transaction without marking it successful, and closes the database.
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            store.dbManager.closeDatabase();
        }
        // For example, with 2 process infos, 1 tag type, 0 id attributes and 5 events, the sizes
        // are logged as 2, 1, 0 and 5.
        EventLog.info("EventSqliteHandler", "checkEvents spendTime=" + TimeUtils.elapsedSince(beginTime) + ",processSize=" + list.size() + ",tagTypeInfoSize=" + list1.size() + ",idAttrsSize=" + list2.size() + ",eventSize=" + list3.size());
        return Boolean.TRUE;
    }

    @Override
    public final void onResult(IntelligentAccessAuthResp resp) {
        // In this role, arg1 to arg5 must be the wrapper, the upload request, the bundle, the
        // event listener and the string, in that order.
        MmqaAbilityWrapper.handleAuthResult((MmqaAbilityWrapper) arg1, (UploadRequest) arg2, (Bundle) arg3, (EventListener) this.arg4, (String) arg5, resp);
    }
}
