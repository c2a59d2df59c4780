/*
 * Uploads stored offline execution logs and deletes the ones the server accepted. apply reads
 * every entry from the log store, and uploadLogs splits them by offlineLogType into
 * "localSchedule" entries and the rest, sends each group through its own ExecutePlanRepo method,
 * and deletes a group's entries only when that group's upload succeeds. Both dependencies are
 * resolved lazily from Koin, taken from the component's scope when it has one and from the root
 * scope otherwise. A static volatile flag, checked and set under the class lock, stops a second
 * apply from starting while one is running in any instance.
 */
package unnamed;

import org.koin.core.component.KoinScopeComponent;

import org.koin.core.component.KoinComponent;
import org.koin.core.Koin;
import org.koin.core.context.GlobalContext;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.jvm.internal.Reflection;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public final class OfflineLogUploadUseCase implements ThrowingFunction<Context, Integer>, KoinComponent {
    /**
     * Shared by all instances; set under the class lock and cleared on every exit path of apply
     * once it was set.
     */
    public static volatile boolean uploading;
    /**
     * Resolved once on first use under synchronization; the store is looked up by the
     * TtsCacheStore type.
     */
    public final Lazy logDaoLazy = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, () -> {
        KoinComponent component = this;
        return (component instanceof KoinScopeComponent
                ? ((KoinScopeComponent) component).getScope()
                : component.getKoin().getScopeRegistry().getRootScope()).get(Reflection.getOrCreateKotlinClass(TtsCacheStore.class), null, null);
    });
    public final Lazy uploaderLazy = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, () -> {
        KoinComponent component = this;
        return (component instanceof KoinScopeComponent
                ? ((KoinScopeComponent) component).getScope()
                : component.getKoin().getScopeRegistry().getRootScope()).get(Reflection.getOrCreateKotlinClass(ExecutePlanRepo.class), null, null);
    });

    /**
     * Returns true only if every non-empty group uploaded, and an empty group counts as uploaded;
     * e.g. 3 normal logs that upload and 2 localSchedule logs that fail leave the 3 deleted, the 2
     * stored for a later run, and the result false.
     */
    public final boolean uploadLogs(List<OfflineLogEntry> list) {
        boolean normalUploaded;
        boolean localScheduleUploaded;
        boolean allUploaded;
        SceneLog.logInfo("UploadOfflineLogUseCase", TextUtils2.newBuilder("uploadOfflineLog: size = ").append(list.size()).toString());
        ArrayList<OfflineLogEntry> normalLogs = new ArrayList<>();
        ArrayList<OfflineLogEntry> localScheduleLogs = new ArrayList<>();
        for (OfflineLogEntry offlineLog : list) {
            // Only an exact "localSchedule" type goes to the local schedule group; every other
            // type value goes to the normal group.
            if (KotlinIntrinsics.areEqual(offlineLog.offlineLogType, "localSchedule")) {
                localScheduleLogs.add(offlineLog);
            } else {
                normalLogs.add(offlineLog);
            }
        }
        if (!normalLogs.isEmpty()) {
            boolean uploadNormal = ((ExecutePlanRepo) this.uploaderLazy.getValue()).uploadOfflineExecuteResults(normalLogs);
            SceneLog.logDebug("UploadOfflineLogUseCase", "uploadNormalOfflineLog: normalUploadResult = " + uploadNormal);
            if (uploadNormal) {
                for (OfflineLogEntry uploadedLog : normalLogs) {
                    // Deletion is keyed by scene id and timestamp and follows only a successful
                    // upload, so entries from a failed group stay in the store.
                    getLogDao().delete(uploadedLog.sceneId, uploadedLog.timestamp);
                }
            }
            normalUploaded = uploadNormal;
        } else {
            normalUploaded = true;
        }
        if (!localScheduleLogs.isEmpty()) {
            boolean uploadLocalSchedule = ((ExecutePlanRepo) this.uploaderLazy.getValue()).uploadLocalScheduleOfflineResults(localScheduleLogs);
            SceneLog.logDebug("UploadOfflineLogUseCase", "uploadlocalScheduleOfflineLog: localScheduleUploadResult = " + uploadLocalSchedule);
            if (uploadLocalSchedule) {
                for (OfflineLogEntry uploadedLog : localScheduleLogs) {
                    getLogDao().delete(uploadedLog.sceneId, uploadedLog.timestamp);
                }
            }
            localScheduleUploaded = uploadLocalSchedule;
        } else {
            localScheduleUploaded = true;
        }
        if (localScheduleUploaded && normalUploaded) {
            allUploaded = true;
        } else {
            allUploaded = false;
        }
        return allUploaded;
    }

    @Override
    public final synchronized Integer apply(Context context) {
        KotlinIntrinsics.checkParameterIsNotNull(context, "param");
        // The check-and-set runs under the class lock so two instances cannot both see uploading
        // as false; the method's own synchronized covers only one instance.
        synchronized (OfflineLogUploadUseCase.class) {
            if (uploading) {
                SceneLog.logWarn("UploadOfflineLogUseCase", "offlineLog isUploading");
                // A run refused because another is in progress returns 0, the same code as an
                // empty store.
                return 0;
            }
            uploading = true;
        }
        List<OfflineLogEntry> queryAll;
        int result;
        try {
            queryAll = getLogDao().queryAll();
            if (queryAll.isEmpty()) {
                SceneLog.logWarn("UploadOfflineLogUseCase", "execute: offline log is empty and not need upload");
                uploading = false;
                return 0;
            }
            // 1 when all groups uploaded, 0 when any group failed.
            result = uploadLogs(queryAll) ? 1 : 0;
        } catch (Throwable th) {
            try {
                SceneLog.logError("UploadOfflineLogUseCase", "execute: throwable = " + th);
                return -1;
            } finally {
                uploading = false;
            }
        }
        uploading = false;
        SceneLog.logInfo("UploadOfflineLogUseCase", "execute: result = " + result + "#" + queryAll.size());
        return result;
    }

    /**
     * The first call triggers the Koin lookup; later calls return the same store.
     */
    public final TtsCacheStore getLogDao() {
        return (TtsCacheStore) this.logDaoLazy.getValue();
    }

    @Override
    public final Koin getKoin() {
        // Lookups go to the global Koin context, so it has to be started before the lazy fields
        // are first read.
        return GlobalContext.INSTANCE.get();
    }
}
