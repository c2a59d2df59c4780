/*
 * Uploads stored scene-execution logs and removes each entry from the store once the server
 * accepts it. apply snapshots the EntryStore, claims the static uploading flag, then routes each
 * entry. Online entries are converted directly from their action records. Older entries first
 * fetch their ExecutePlan and are matched to it by action key. Both paths delete the entry after a
 * successful upload or when nothing usable remains, and keep it for a later run when the upload
 * fails. EntryStore and ExecutePlanRepo are resolved lazily through the global Koin context.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;

import org.koin.core.component.KoinComponent;
import org.koin.core.Koin;
import org.koin.core.context.GlobalContext;

import android.content.Context;

import com.hihonor.sceneservice.core.domain.execute.ActionLog;
import com.hihonor.sceneservice.core.domain.execute.ExecutePlan;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 上传在线日志<p>
 */
public final class UploadOnlineLogUseCase implements ThrowingFunction<Context, Integer>, KoinComponent {

    /**
     * Resolved on the first getOfflineLogDao call; SYNCHRONIZED makes concurrent first calls share
     * a single lookup.
     */
    public final Lazy offlineLogDao = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED,
            new OfflinePlanLocator(this));

    public final Lazy uploadClient = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED,
            new UploadClientLocator(this));

    @Override
    public synchronized Integer apply(Context context) {
        Intrinsics.checkParameterIsNotNull(context, "param");
        // The snapshot is taken before the guard below, so it runs even when the call then returns
        // 0.
        List<OfflineLogEntry> onlineLogList = getOfflineLogDao().snapshot();
        // The class lock and the static flag together stop concurrent runs across all instances;
        // the method-level lock covers only one instance.
        synchronized (UploadOnlineLogUseCase.class) {
            // An empty store and a run already in progress both yield 0 and log the same message.
            if (onlineLogList.isEmpty() || uploading) {
                SceneLog.logInfo("UploadOnlineLogUseCase",
                        "execute: online log is null and not need upload");
                return 0;
            }
            uploading = true;
        }
        // The flag is cleared in finally only on this path; the early return above never set it.
        try {
            int successCount = 0;
            // Example: three entries of which two upload give a return value of 2 and the log
            // "execute: result = 2#3". Any throwable stops the loop and returns -1, leaving the
            // remaining entries for the next run.
            for (OfflineLogEntry offlineLog : onlineLogList) {
                if (offlineLog.online) {
                    if (uploadOnlineLog(offlineLog)) {
                        successCount++;
                    }
                } else if (uploadOldOfflineLog(offlineLog)) {
                    successCount++;
                }
            }
            SceneLog.logInfo("UploadOnlineLogUseCase", "execute: result = " + successCount
                    + "#" + onlineLogList.size());
            return successCount;
        } catch (Throwable th) {
            SceneLog.logError("UploadOnlineLogUseCase", "execute: throwable = "
                    + th);
            return -1;
        } finally {
            uploading = false;
        }
    }

    /**
     * 上传新日志
     *
     * @param offlineLog 待上传的日志
     * @return boolean 是否上传成功
     */
    public boolean uploadOnlineLog(OfflineLogEntry offlineLog) {
        SceneLog.logInfo("UploadOnlineLogUseCase", "uploadOnlineLog: ");

        // The list is presized from the action collection, and one ExecuteLog is produced per
        // action record.
        List<ExecuteLog> executeLogList = new ArrayList<>(
                IterableSizeKt.estimateSize(offlineLog.actions));

        for (ActionLogEntry actionLogEntry : offlineLog.actions) {
            final ExecuteLog executeLog = new ExecuteLog(null, null, null, null,
                    0, 127);
            // Every log in the batch carries the entry's eventId as triggerType; the other fields
            // come from the action record.
            executeLog.triggerType = offlineLog.eventId;
            executeLog.actionLogId = actionLogEntry.actionLogId;
            executeLog.setResult(actionLogEntry.status);
            executeLog.message = actionLogEntry.message;
            executeLog.failedCode = actionLogEntry.failedCode;
            executeLogList.add(executeLog);
        }

        // An entry with no actions is deleted without uploading and is counted as a failure.
        if (executeLogList.isEmpty()) {
            SceneLog.logWarn("UploadOnlineLogUseCase",
                    "uploadOnlineLog: execute log list is null or empty.");
            getOfflineLogDao().delete(offlineLog.sceneId, offlineLog.timestamp);
            return false;
        }

        SceneLog.logInfo("UploadOnlineLogUseCase",
                "uploadOnlineLog: size = " + executeLogList.size() + " of " +
                        offlineLog.actions.size());
        // The whole batch is sent in one call. The entry, keyed by sceneId and timestamp, is
        // deleted only when the call returns true; otherwise it stays for a retry.
        final boolean upload = getUploadClient().uploadExecuteResults(executeLogList);
        MiscUtils.logDebug("uploadOnlineLog: uploadResult = ", upload, "UploadOnlineLogUseCase");
        if (upload) {
            getOfflineLogDao().delete(offlineLog.sceneId, offlineLog.timestamp);
        }
        return upload;
    }

    /**
     * 上传旧日志
     *
     * @param offlineLog 待上传的日志
     * @return boolean 是否上传成功
     */
    public boolean uploadOldOfflineLog(OfflineLogEntry offlineLog) {
        SceneLog.logInfo("UploadOnlineLogUseCase", "uploadOldOfflineLog: ");
        final ExecutePlanRequest param = new ExecutePlanRequest(offlineLog.sceneGroupId,
                offlineLog.sceneId, offlineLog.eventKey, offlineLog.eventId,
                offlineLog.timestamp);
        ExecutePlan executePlan;
        try {
            // A fetch error returns false without deleting the entry, so a later run retries it; a
            // null or invalid plan deletes the entry instead.
            executePlan = getUploadClient().getExecutePlan(param);
            if (executePlan == null || executePlan.isInvalid()) {
                SceneLog.logWarn("UploadOnlineLogUseCase",
                        "uploadOldOfflineLog: executePlan is null or invalid.");
                getOfflineLogDao().delete(offlineLog.sceneId, offlineLog.timestamp);
                return false;
            }
        } catch (Throwable th) {
            CryptoProviderUtil.logError("uploadOldOfflineLog: throwable = ", th, "UploadOnlineLogUseCase");
            return false;
        }

        // 计算actionKey与actionLog的映射关系
        int capacity = DataUtils.mapCapacity(
                IterableSizeKt.estimateSize(offlineLog.actions));
        // Capacity is never below 16. When action keys repeat, the last record wins because put
        // overwrites.
        Map<String, ActionLogEntry> actionMap =
                new LinkedHashMap<>(capacity < 16 ? 16 : capacity);
        for (ActionLogEntry actionLogEntry : offlineLog.actions) {
            actionMap.put(actionLogEntry.getActionKey(), actionLogEntry);
        }

        List<ExecuteLog> executeLogList = new ArrayList<>();
        // The plan's action list drives the output, and stored records with no matching plan
        // action are ignored. Example: plan ids a, b, c and records a, c give two logs and "size =
        // 2 of 2#3".
        for (ActionLog actionLog : executePlan.getActionLogList()) {
            final ActionLogEntry action = actionMap.get(actionLog.getActionId());
            ExecuteLog optExecuteLog = null;
            if (action == null) {
                SceneLog.logWarn("UploadOnlineLogUseCase",
                        "uploadOldOfflineLog: action is null, " + actionLog.getActionId());
            } else {
                final ExecuteLog executeLog = new ExecuteLog(null, null, null, null,
                        0, 127);
                executeLog.triggerType = offlineLog.eventId;
                // The id comes from the plan, not from the stored record, and a null id becomes an
                // empty string.
                executeLog.actionLogId =
                        actionLog.getActionLogId() != null ? actionLog.getActionLogId() : "";
                executeLog.setResult(action.status);
                executeLog.message = action.message;
                executeLog.failedCode = action.failedCode;
                optExecuteLog = executeLog;
            }

            final ExecuteLog executeLog = optExecuteLog;
            if (executeLog != null) {
                executeLogList.add(executeLog);
            }
        }

        // If no action matched at all, the entry is deleted and reported as not uploaded.
        if (executeLogList.isEmpty()) {
            SceneLog.logWarn("UploadOnlineLogUseCase",
                    "uploadOldOfflineLog: execute log list is null or empty.");
            getOfflineLogDao().delete(offlineLog.sceneId, offlineLog.timestamp);
            return false;
        }

        SceneLog.logInfo("UploadOnlineLogUseCase",
                "uploadOldOfflineLog: size = " + executeLogList.size() + " of " +
                        offlineLog.actions.size() + "#" +
                        executePlan.getActionLogList().size());
        final boolean upload = getUploadClient().uploadExecuteResults(executeLogList);
        MiscUtils.logDebug("uploadOldOfflineLog: uploadResult = ", upload, "UploadOnlineLogUseCase");
        if (upload) {
            getOfflineLogDao().delete(offlineLog.sceneId, offlineLog.timestamp);
        }
        return upload;
    }

    public EntryStore getOfflineLogDao() {
        return (EntryStore) offlineLogDao.getValue();
    }

    public ExecutePlanRepo getUploadClient() {
        return (ExecutePlanRepo) uploadClient.getValue();
    }

    @Override
    public Koin getKoin() {
        return GlobalContext.INSTANCE.get();
    }

    // 标记是否正在上传，避免重复执行
    public static volatile boolean uploading = false;
}
