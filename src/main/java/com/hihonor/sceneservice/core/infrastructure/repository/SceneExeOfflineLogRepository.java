/*
 * Stores offline scene execution logs in a scene table and an action table, reached through DAOs
 * from SceneNormalDatabase, with the Application resolved from the global Koin context when the
 * object is built. insert writes a scene row plus action rows, linked by scene id and by the scene
 * timestamp as trace id. queryExpired and queryAll read scenes back, fetch their actions by that
 * pair, and leave out any scene that has a recent delayed action. query, queryList and update work
 * on action rows by the same pair. toActionPo, toActionLog and toSceneLog are the mappings these
 * methods share.
 */
package com.hihonor.sceneservice.core.infrastructure.repository;

import org.koin.core.component.KoinComponent;
import org.koin.core.Koin;
import org.koin.core.context.GlobalContext;

import android.app.Application;

import com.hihonor.sceneservice.core.infrastructure.entity.ActionExeOfflineLogPo;
import com.hihonor.sceneservice.core.infrastructure.entity.SceneExeOfflineLogPo;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.ListIterator;
import java.util.concurrent.TimeUnit;

import unnamed.ActionLogEntry;
import unnamed.ActionExeOfflineLogStore;
import unnamed.DateUtil;
import unnamed.ExecuteResult2;
import unnamed.KotlinIntrinsics;
import kotlin.Lazy;
import kotlin.collections.CollectionsKt;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import unnamed.OfflineLogEntry;
import unnamed.SceneExeOfflineLogDao;
import unnamed.SceneLog;
import kotlin.jvm.internal.Intrinsics;
import unnamed.TtsCacheStore;

/**
 * 表示场景离线执行日志的存储库
 */
public final class SceneExeOfflineLogRepository implements KoinComponent, TtsCacheStore {
    private static final String TAG = "SceneExeLogRepository";

    /**
     * Must stay above the DAO fields, because their initializers read it in textual order. This
     * class is only a KoinComponent, so the provider resolves the Application in the root scope of
     * getKoin's context.
     */
    public final Lazy applicationLazy = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED,
        new OfflineApplicationProvider(this));

    public final SceneExeOfflineLogDao sceneOfflineLogDao = SceneNormalDatabase.provider
        .getDatabase((Application) applicationLazy.getValue()).getSceneExeOfflineLogDao();

    public final ActionExeOfflineLogStore actionOfflineLogDao = SceneNormalDatabase.provider
        .getDatabase((Application) applicationLazy.getValue()).getActionExeOfflineLogDao();

    /**
     * 保存OfflineLog
     *
     * @param sceneLog 场景数据实体
     * @return 返回是否保存成功
     */
    @Override
    public boolean insert(OfflineLogEntry sceneLog) {
        // An entry without actions is rejected before anything is written.
        if (sceneLog.actions.isEmpty()) {
            SceneLog.logWarn(TAG, "save: action log is empty");
            return false;
        }
        // 保存场景日志
        SceneExeOfflineLogPo scenePo = new SceneExeOfflineLogPo();
        String offlineLogType = sceneLog.offlineLogType;
        // A null offline log type, like a null page type below, is stored as an empty string, so
        // this method never writes null into those two columns.
        scenePo.setOfflineLogType(offlineLogType == null ? "" : offlineLogType);
        scenePo.setPlanTime(sceneLog.planTime);
        scenePo.setSceneId(sceneLog.sceneId);
        scenePo.setSceneGroupId(sceneLog.sceneGroupId);
        scenePo.setTimestamp(sceneLog.timestamp);
        scenePo.setEventId(sceneLog.eventId);
        scenePo.setEventKey(sceneLog.eventKey);
        String pageType = sceneLog.pageType;
        scenePo.setPageType(pageType != null ? pageType : "");
        // 根据事件ID确定触发类型
        String triggerType = "schedule";
        if (Intrinsics.areEqual("hand", scenePo.getEventId())) {
            triggerType = "manual";
        } else if (Intrinsics.areEqual("gps", scenePo.getEventId())) {
            triggerType = "gps";
        } else if (!Intrinsics.areEqual("schedule", scenePo.getEventId())) {
            triggerType = "phone";
        }
        scenePo.setTriggerType(triggerType);
        // The scene row is inserted before the actions, so if the action insert returns no ids the
        // method returns false while the scene row stays.
        long sceneLogId = sceneOfflineLogDao.insertLog(scenePo);
        List<ActionExeOfflineLogPo> actionExeLogPos =
            new ArrayList<>(CollectionsKt.collectionSizeOrDefault(sceneLog.actions, 10));
        for (ActionLogEntry action : sceneLog.actions) {
            // Each action gets the scene timestamp as its trace id through toActionPo, which also
            // carries over an action id when the entry has one.
            actionExeLogPos.add(toActionPo(
                    sceneLog.sceneId,
                    sceneLog.timestamp,
                    action
            ));
        }
        // 保存操作日志
        Collection<Long> actionLogIds = actionOfflineLogDao.insertAll(actionExeLogPos);
        SceneLog.logInfo(TAG, "save: scene#" + sceneLogId + ", action#" + actionLogIds);
        // Success needs a positive scene row id and at least one action id.
        return sceneLogId > 0 && !actionLogIds.isEmpty();
    }

    /**
     * 查询指定场景和时间戳的离线日志，跳过仍有未完成延迟任务的日志
     *
     * @return 离线日志列表
     */
    @Override
    public List<OfflineLogEntry> queryExpired(String sceneId, long timestamp) {
        // Takes the scene rows matching this scene id and timestamp, then checks each one for a
        // pending delayed action before returning it.
        List<SceneExeOfflineLogPo> scenes = sceneOfflineLogDao.queryLogs(sceneId, timestamp);
        SceneLog.logInfo(TAG, "query: size = " + scenes.size());
        List<OfflineLogEntry> list = new ArrayList<>();
        for (SceneExeOfflineLogPo scene : scenes) {
            // 查询日志对应的action信息
            List<ActionExeOfflineLogPo> actions =
                actionOfflineLogDao.queryBySceneAndTrace(
                    scene.getSceneId(),
                    String.valueOf(scene.getTimestamp())
                );

            // A scene counts as pending when any of its actions has the DelayExecute failure code
            // and an update time less than 70 minutes from now; Math.abs makes this hold in either
            // direction. An action updated 30 minutes ago keeps the scene out, and one updated 90
            // minutes ago lets it through.
            boolean havePendingTask = actions.stream().anyMatch(action ->
                    action.getFailedCode() == ExecuteResult2.DelayExecute.getFailedCode()
                            && Math.abs(System.currentTimeMillis() - action.getUpdateTime()) < TimeUnit.MINUTES.toMillis(70));
            if (havePendingTask) {
                SceneLog.logWarn(TAG, "have un done task log.");
            } else {
                OfflineLogEntry offlineLogEntry = toSceneLog(scene,
                        actionOfflineLogDao.queryBySceneAndTrace(
                                scene.getSceneId(),
                                String.valueOf(scene.getTimestamp())
                        ));
                if (offlineLogEntry != null) {
                    list.add(offlineLogEntry);
                }
            }
        }
        return list;
    }

    /**
     * 查询所有离线日志，跳过仍有未完成延迟任务的日志
     *
     * @return 离线日志列表
     */
    @Override
    public List<OfflineLogEntry> queryAll() {
        // Applies the same pending-task filter as queryExpired, but over every scene row the DAO
        // returns.
        List<SceneExeOfflineLogPo> scenes = sceneOfflineLogDao.getAllLogs();
        SceneLog.logInfo(TAG, "queryALl: size = " + scenes.size());
        List<OfflineLogEntry> list = new ArrayList<>();
        for (SceneExeOfflineLogPo scene : scenes) {
            List<ActionExeOfflineLogPo> actions =
                    actionOfflineLogDao.queryBySceneAndTrace(
                            scene.getSceneId(),
                            String.valueOf(scene.getTimestamp())
                    );

            // The 70-minute window is measured against the clock at each check, so a scene skipped
            // now is returned by a later call once its delayed action is 70 or more minutes old.
            boolean havePendingTask = actions.stream().anyMatch(action ->
                    action.getFailedCode() == ExecuteResult2.DelayExecute.getFailedCode()
                            && Math.abs(System.currentTimeMillis() - action.getUpdateTime()) < TimeUnit.MINUTES.toMillis(70));
            if (havePendingTask) {
                SceneLog.logWarn(TAG, "have un done task log.");
            } else {
                OfflineLogEntry offlineLogEntry = toSceneLog(scene,
                        actionOfflineLogDao.queryBySceneAndTrace(
                                scene.getSceneId(),
                                String.valueOf(scene.getTimestamp())
                        ));
                if (offlineLogEntry != null) {
                    list.add(offlineLogEntry);
                }
            }
        }
        return list;
    }

    /**
     * 查询交互日志
     *
     * @param sceneId   场景ID
     * @param timestamp 时间戳
     * @param actionKey 与动作日志更新时间匹配的值
     */
    @Override
    public ActionLogEntry query(String sceneId, String timestamp, String actionKey) {
        // The timestamp here is already the trace id text, so callers pass the scene timestamp as
        // a string, matching what insert wrote.
        List<ActionExeOfflineLogPo> actions =
            actionOfflineLogDao.queryBySceneAndTrace(sceneId, timestamp);

        // Walks the list from its end, so when several actions have the update time that actionKey
        // names, the last one in DAO order wins. If none matches, the method returns null.
        ListIterator<ActionExeOfflineLogPo> iterator = actions.listIterator(actions.size());
        ActionExeOfflineLogPo offlineLogPo = null;
        while (iterator.hasPrevious()) {
            ActionExeOfflineLogPo action = iterator.previous();
            if (KotlinIntrinsics.areEqual(String.valueOf(action.getUpdateTime()), actionKey)) {
                offlineLogPo = action;
                break;
            }
        }
        return offlineLogPo == null ? null : toActionLog(offlineLogPo);
    }

    /**
     * 查询指定场景和时间戳的动作日志列表
     *
     * @param sceneId   场景ID
     * @param timestamp 时间戳
     * @return 动作日志列表
     */
    @Override
    public List<ActionLogEntry> queryList(String sceneId, String timestamp) {
        // Maps every action for the scene id and trace id text and keeps DAO order; no rows give
        // an empty list.
        Iterable<ActionExeOfflineLogPo> actions = actionOfflineLogDao.queryBySceneAndTrace(
                sceneId,
                timestamp
        );
        List<ActionLogEntry> list = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(actions, 10));
        for (ActionExeOfflineLogPo action : actions) {
            list.add(toActionLog(action));
        }
        return list;
    }

    @Override
    public boolean update(String sceneId, long timestamp,
                          ActionLogEntry actionExecuteLog) {
        // toActionPo copies the entry's id when it has one, so the DAO insert receives that row
        // id; any result of zero or more counts as success.
        ActionExeOfflineLogPo actionPo = toActionPo(sceneId, timestamp, actionExecuteLog);
        long actionUpdateResult = actionOfflineLogDao.insert(actionPo);
        SceneLog.logInfo(TAG, "updateActionLog: actionUpdateResult#" + actionUpdateResult);
        return actionUpdateResult >= 0;
    }

    /**
     * 删除指定场景和时间戳对应的日志
     *
     * @return 返回是否删除成功
     */
    @Override
    public boolean delete(String sceneId, long timestamp) {
        // Removes the scene rows and their actions by the same pair that insert used. Zero matches
        // still count as success, because only negative counts fail.
        int sceneCount = sceneOfflineLogDao.deleteLogs(sceneId, timestamp);
        int actionCount = actionOfflineLogDao
                .deleteBySceneAndTrace(sceneId, String.valueOf(timestamp));
        SceneLog.logInfo(TAG, "delete: scene#" + sceneCount + ", action#" + actionCount);
        return sceneCount >= 0 && actionCount >= 0;
    }

    /**
     * 清除所有的交互日志
     *
     * @return result
     */
    @Override
    public boolean clear() {
        // Empties both tables one after the other and succeeds when neither count is negative.
        int sceneCount = sceneOfflineLogDao.clear();
        int actionCount = actionOfflineLogDao.clear();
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
    public long getTotalSize() {
        // 仅获取所有记录中时间戳最小记录
        long logTimestamp = sceneOfflineLogDao.getMaxId();
        // Returns the value from the DAO's getMaxId unchanged; the date formatting only shapes the
        // debug log line.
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
        // Counts scene rows only; action rows are not included.
        int logCount = sceneOfflineLogDao.getCount();
        SceneLog.logDebug(TAG, "getCount: count = " + logCount);
        return logCount;
    }

    @Override
    public Koin getKoin() {
        // Supplies the global Koin context that OfflineApplicationProvider uses for its root scope
        // lookup.
        return GlobalContext.INSTANCE.get();
    }

    /**
     * Copies the stored action columns, including updateTime and the row id, so an entry passed
     * back to update through toActionPo keeps its id. actionLogId is always set to an empty
     * string.
     */
    public final ActionLogEntry toActionLog(ActionExeOfflineLogPo action) {
        ActionLogEntry entity = new ActionLogEntry();
        entity.setStatus(action.getStatus());
        entity.setFailedReason(action.getFailedReason());
        entity.failedCode = action.getFailedCode();
        entity.setActionFormat(action.getActionFormat());
        entity.setActionKey(action.getActionKey());
        entity.setActionType(action.getActionType());
        entity.updateTime = action.getUpdateTime();
        entity.setPageType(action.getPageType());
        entity.actionLogId = "";
        entity.id = action.getId();
        return entity;
    }

    /**
     * 将场景po转换为entity
     *
     * @param sceneLog 场景po
     * @param actions  action实体对象
     * @return 返回实体
     */
    public final OfflineLogEntry toSceneLog(
            SceneExeOfflineLogPo sceneLog,
            List<ActionExeOfflineLogPo> actions) {
        OfflineLogEntry entity = new OfflineLogEntry();
        entity.offlineLogType = sceneLog.getOfflineLogType();
        entity.planTime = sceneLog.getPlanTime();
        entity.setSceneGroupId(sceneLog.getSceneGroupId());
        entity.setSceneId(sceneLog.getSceneId());
        entity.timestamp = sceneLog.getTimestamp();
        entity.setEventId(sceneLog.getEventId());
        entity.setEventKey(sceneLog.getEventKey());
        entity.setTriggerType(sceneLog.getTriggerType());
        // pageType is copied only for manual ("hand") events; for other events this method leaves
        // it unset.
        if (Intrinsics.areEqual("hand", entity.eventId)) {
            entity.pageType = sceneLog.getPageType();
        }
        // Converts each action the caller passes through toActionLog, in order; an empty list
        // gives an entry with no actions.
        List<ActionLogEntry> actionLogs = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(actions, 10));
        for (ActionExeOfflineLogPo action : actions) {
            actionLogs.add(toActionLog(action));
        }
        entity.actions = actionLogs;
        return entity;
    }

    /**
     * Builds an action row for sceneId with traceId written as text, which is the key that
     * queryBySceneAndTrace and deleteBySceneAndTrace match.
     */
    public final ActionExeOfflineLogPo toActionPo(
            String sceneId, long traceId,
            ActionLogEntry action
    ) {
        ActionExeOfflineLogPo entity = new ActionExeOfflineLogPo();
        entity.setSceneId(sceneId);
        entity.setActionKey(action.getActionKey());
        entity.setActionType(action.actionType);
        entity.setActionFormat(action.actionFormat);
        entity.setTraceId(String.valueOf(traceId));
        entity.setStatus(action.status);
        entity.setFailedReason(action.failedReason);
        entity.setFailedCode(action.failedCode);
        entity.setUpdateTime(action.updateTime);
        entity.setPageType(action.pageType);
        // The id is set only when the entry has one, so new actions leave the row id at its
        // default, while entries read back through toActionLog keep their row id.
        if (action.id != null) {
            SceneLog.logInfo(TAG, "mapping: id=" + action.id);
            entity.setId(action.id);
        }
        return entity;
    }
}
