/*
 * Persists scene execution logs in two tables, a scene table and an action table, through DAOs
 * taken from SceneNormalDatabase, using the Application that the global Koin context supplies. add
 * splits one OfflineLogEntry into a scene row plus one action row per action, and links them by
 * scene id and by the scene timestamp written as the action trace id. snapshot rebuilds entries by
 * that same pair, and delete removes both sides by it. getCount and getTotalBytes read only the
 * scene table. The DAO fields are filled while the object is built, so the Koin context must
 * already hold an Application.
 */
package com.hihonor.sceneservice.core.infrastructure.repository;

import org.koin.core.component.KoinComponent;
import org.koin.core.Koin;
import org.koin.core.context.GlobalContext;

import android.app.Application;

import com.hihonor.sceneservice.core.infrastructure.entity.ActionExeLogPo;
import com.hihonor.sceneservice.core.infrastructure.entity.SceneExeLogPo;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;

import unnamed.ActionExeLogDao;
import unnamed.ActionLogEntry;
import unnamed.DateUtil;
import unnamed.EntryStore;
import kotlin.Lazy;
import kotlin.collections.CollectionsKt;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import unnamed.OfflineLogEntry;
import unnamed.SceneExeLogDao;
import unnamed.SceneLog;

/**
 * 表示场景执行日志的存储库
 */
public final class SceneExeLogRepository implements KoinComponent, EntryStore {
    private static final String TAG = "SceneExeLogRepository";

    /**
     * Declared before the DAO fields because Java runs field initializers in textual order. The
     * DAO fields read it during construction, so the Application is resolved from Koin then and
     * not on first use. This class is not a KoinScopeComponent, so ApplicationProvider looks the
     * Application up in the root scope of the Koin returned by getKoin.
     */
    public final Lazy applicationLazy = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED,
        new ApplicationProvider(this));

    public final SceneExeLogDao sceneLogDao = SceneNormalDatabase.provider
        .getDatabase((Application) applicationLazy.getValue()).getSceneExeLogDao();

    public final ActionExeLogDao actionLogDao = SceneNormalDatabase.provider
        .getDatabase((Application) applicationLazy.getValue()).getActionExeLogDao();

    /**
     * 保存场景执行日志
     *
     * @param sceneLog 场景数据实体
     * @return 返回是否保存成功
     */
    @Override
    public boolean add(OfflineLogEntry sceneLog) {
        // An entry with no actions is refused before anything is written, so nothing is stored for
        // it.
        if (sceneLog.actions.isEmpty()) {
            SceneLog.logWarn(TAG, "save: action log is empty");
            return false;
        }
        // 保存场景日志
        SceneExeLogPo scenePo = new SceneExeLogPo();
        scenePo.setSceneId(sceneLog.sceneId);
        scenePo.setSceneGroupId(sceneLog.sceneGroupId);
        scenePo.setTimestamp(sceneLog.timestamp);
        scenePo.setEventId(sceneLog.eventId);
        scenePo.setEventKey(sceneLog.eventKey);
        scenePo.setTriggered(sceneLog.triggered);
        // The returned row id feeds both the online update and the success check. The scene row is
        // stored before the actions, so an empty action insert can give a false result while the
        // scene row stays in the table.
        long sceneLogId = sceneLogDao.insert(scenePo);
        // The insert statement writes no online column; a run kept as an online run is marked after it.
        if (sceneLog.online) {
            // Binds sceneLogId as the only placeholder value, so only the row just inserted is
            // marked online.
            SceneNormalDatabase.provider.getDatabase((Application) applicationLazy.getValue()).getOpenHelper()
                .getWritableDatabase().execSQL("UPDATE sceneExeLog SET online = 1 WHERE id = ?", new Object[]{sceneLogId});
        }
        List<ActionExeLogPo> actionExeLogPos =
            new ArrayList<>(CollectionsKt.collectionSizeOrDefault(sceneLog.actions, 10));
        for (ActionLogEntry action : sceneLog.actions) {
            ActionExeLogPo actionPo = new ActionExeLogPo();
            actionPo.setSceneId(sceneLog.sceneId);
            actionPo.setActionKey(action.getActionKey());
            actionPo.setActionFormat(action.actionFormat);
            // The scene timestamp as text is the key that joins actions to their scene. For a
            // timestamp of 1234 the trace id is "1234", and delete and snapshot rebuild it the
            // same way.
            actionPo.setTraceId(String.valueOf(sceneLog.timestamp));
            actionPo.setStatus(action.status);
            actionPo.setFailedReason(action.failedReason);
            actionPo.setFailedCode(action.failedCode);
            actionPo.setActionLogId(action.actionLogId);
            actionExeLogPos.add(actionPo);
        }
        // 保存操作日志
        Collection<Long> actionLogIds = actionLogDao.insert(actionExeLogPos);
        SceneLog.logInfo(TAG, "save: scene#" + sceneLogId + ", action#" + actionLogIds);
        // True only when the scene insert gave a positive id and at least one action id came back.
        return sceneLogId > 0 && !actionLogIds.isEmpty();
    }

    /**
     * 删除指定场景和时间戳对应的日志
     *
     * @return 返回是否删除成功
     */
    @Override
    public boolean delete(String sceneId, long timestamp) {
        // Both tables are matched by the same scene id and timestamp pair; the action side uses
        // the timestamp as text to match the trace id written by add.
        int sceneCount = sceneLogDao.delete(sceneId, timestamp);
        int actionCount = actionLogDao
            .deleteBySceneAndTrace(sceneId, String.valueOf(timestamp));
        SceneLog.logInfo(TAG, "delete: scene#" + sceneCount + ", action#" + actionCount);
        // Only a negative count fails, so a call that matches no rows (0 and 0) still returns
        // true.
        return sceneCount >= 0 && actionCount >= 0;
    }

    /**
     * 清除所有的交互日志
     *
     * @return result
     */
    @Override
    public boolean clear() {
        // Both tables are emptied one after the other whatever the first count is; the method
        // succeeds when neither count is negative.
        int sceneCount = sceneLogDao.clear();
        int actionCount = actionLogDao.clear();
        SceneLog.logInfo(TAG, "clear: scene count = " + sceneCount + ", action count = " + actionCount);
        final boolean sceneResult = sceneCount >= 0;
        final boolean actionResult = actionCount >= 0;
        SceneLog.logInfo(TAG, "clear: result#" + sceneResult + ", " + actionResult);
        return sceneResult && actionResult;
    }

    /**
     * 获取最早日志的时间戳
     *
     * @return 时间戳
     */
    @Override
    public long getTotalBytes() {
        // 仅获取所有记录中时间戳最小记录
        long logTimestamp = sceneLogDao.getMinTimestamp();
        // The value returned is the smallest scene timestamp, not a byte count; formatting it as a
        // date serves only the debug log line.
        SceneLog.logDebug(TAG, "getEarliestColumn: "
            + DateUtil.dateTimeFormat.format(new Date(logTimestamp)));
        return logTimestamp;
    }

    /**
     * 场景日志条数接口
     *
     * @return 场景日志条数
     */
    @Override
    public int getCount() {
        int logCount = sceneLogDao.getCount();
        SceneLog.logDebug(TAG, "getCount: count = " + logCount);
        return logCount;
    }

    /**
     * 返回所有日志
     *
     * @return 日志列表
     */
    @Override
    public List<OfflineLogEntry> snapshot() {
        List<SceneExeLogPo> scenes = sceneLogDao.getLogs();
        SceneLog.logInfo(TAG, "queryALl: size = " + scenes.size());
        // collectionSizeOrDefault only sizes the list: it uses the collection's size, or 10 for an
        // iterable that is not a collection.
        List<OfflineLogEntry> logs = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(scenes, 10));
        for (SceneExeLogPo scene : scenes) {
            // Fetches this scene's actions by the scene id and timestamp-as-trace-id pair that add
            // wrote, so each entry gets back only the actions of its own run.
            Iterable<ActionExeLogPo> actions = actionLogDao.getLogsBySceneAndTrace(
                scene.getSceneId(),
                String.valueOf(scene.getTimestamp())
            );
            OfflineLogEntry entry = new OfflineLogEntry();
            entry.setSceneGroupId(scene.getSceneGroupId());
            entry.setSceneId(scene.getSceneId());
            entry.timestamp = scene.getTimestamp();
            entry.setEventId(scene.getEventId());
            entry.setEventKey(scene.getEventKey());
            entry.triggered = scene.isTriggered();
            // online reads the column that add sets with its separate UPDATE statement.
            entry.online = scene.isOnline();
            List<ActionLogEntry> actionLogs = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(actions, 10));
            for (ActionExeLogPo action : actions) {
                ActionLogEntry actionLog = new ActionLogEntry();
                actionLog.setStatus(action.getStatus());
                actionLog.setFailedReason(action.getFailedReason());
                actionLog.failedCode = action.getFailedCode();
                actionLog.setActionFormat(action.getActionFormat());
                actionLog.setActionKey(action.getActionKey());
                actionLog.setActionLogId(action.getActionLogId());
                actionLogs.add(actionLog);
            }
            entry.actions = actionLogs;
            logs.add(entry);
        }
        return logs;
    }

    @Override
    public Koin getKoin() {
        // Returns the global Koin context, whose root scope the application provider uses.
        return GlobalContext.INSTANCE.get();
    }
}
