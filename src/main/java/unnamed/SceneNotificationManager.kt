/*
 * Tracks scene executions and shows their progress as notifications, while telling an external app
 * each status change through a package-restricted broadcast. showNotification is the entry point.
 * It first clears executions left running for an hour, then updates the shared runningScenes,
 * traceIdMap and sceneExecStatusMap. Next it broadcasts the status and checks the scene switch,
 * the notification settings and the channel. Finally it either hands the extras to InnerService as
 * a foreground service or posts its own notification through buildNotification. notificationIdMap
 * and pendingFutures record the posted notification ids and the delayed removals, so a later
 * status can replace the earlier notification.
 */
package unnamed

import android.app.Application
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.RemoteViews
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import com.hihonor.intellianalytics.utils.terminal.DeviceUtil
import com.hihonor.sceneservice.R
import com.hihonor.sceneservice.core.domain.entity.Scene
import com.hihonor.sceneservice.core.domain.notification.StopSceneNotificationService
import com.hihonor.sceneservice.core.domain.push.SceneExecuteData
import com.hihonor.sceneservice.core.util.InnerService
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import java.util.Collections
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.Future
import java.util.concurrent.atomic.AtomicInteger

/**
 * 场景通知管理类
 */
@Suppress("LongMethod")
object SceneNotificationManager : KoinComponent {
    private const val TAG_NAME: String = "SceneNotificationManager"

    /**
     * One hour in milliseconds. getExpiredScenes treats a running entry as stale once its start
     * time is at least this old.
     */
    private const val TASK_REMOVE_DELAY: Long = 3600000L

    /**
     * Upper bound for notificationIdCounter: stop request codes cycle through 1..999.
     */
    private const val REQUEST_CODE = 1000

    private val applicationLazy: Lazy<Application> = inject()

    private val contextLazy: Lazy<StringResolver> = inject()

    private val sceneRepositoryLazy: Lazy<SceneRepository3> = inject()

    // key is sceneId, value is notification id
    private val notificationIdMap: MutableMap<String, MutableList<Int>> =
        Collections.synchronizedMap(hashMapOf())

    // key is sceneId, value is pending task
    private val pendingFutures: MutableMap<String, Future<*>> = hashMapOf()

    /**
     * Supplies the request codes for stop PendingIntents. Distinct codes keep FLAG_UPDATE_CURRENT
     * from overwriting another scene's stop extras, because intents that differ only in extras
     * resolve to the same PendingIntent.
     */
    private val notificationIdCounter: AtomicInteger = AtomicInteger(1)

    /**
     * Resolved eagerly when the object is first touched, so Koin must already provide
     * StringResolver by then.
     */
    private val notificationManager: NotificationManager =
        contextLazy.value.resolve(Context.NOTIFICATION_SERVICE) as NotificationManager

    // 运行中的一键执行任务，<sceneId, Pair<groupId, startTime>>
    @JvmField
    val runningScenes: MutableMap<String, Pair<String, Long>> =
        Collections.synchronizedMap(hashMapOf())

    // 每个sceneId对应的traceId集合
    val traceIdMap: MutableMap<String, HashSet<String>> =
        Collections.synchronizedMap(hashMapOf())

    /**
     * Holds the isNotifyForRefresh flag from each scene's latest showNotification call.
     * getExpiredScenes only expires entries whose value here is false, so a missing key never
     * expires.
     */
    val sceneExecStatusMap: MutableMap<String, Boolean> = ConcurrentHashMap()

    init {
        SceneLog.logInfo(TAG_NAME, "SceneNotificationManager: init")
    }

    /**
     * Builds the notification from the extras written by showNotification, so the keys read here
     * must match the ones put there. The scene name and status description go into a custom
     * layout. A stop button that starts StopSceneNotificationService is added only for IN_PROCESS.
     * Tapping opens the scene detail screen only when the caller check passes and group_id is
     * non-empty; otherwise the content intent stays null.
     */
    fun buildNotification(intent: Intent): Notification {
        val sceneName = DataUtils.getStringExtraSafe(intent, "scene_name")
        val extraSceneStatus = DataUtils.getIntExtraSafe(intent, "scene_status", -1)
        val sceneExecuteStatus = SceneExecuteStatus.getExecuteStatus(extraSceneStatus)
        val noticeContent = sceneExecuteStatus.desc
        val groupId = DataUtils.getStringExtraSafe(intent, "group_id")
        val subSceneId = DataUtils.getStringExtraSafe(intent, "scene_id")
        val subBusinessType = DataUtils.getStringExtraSafe(intent, "scene_sub_business_type")
        val traceId = DataUtils.getStringExtraSafe(intent, "extra_scene_trace_id")
        val homeId = DataUtils.getStringExtraSafe(intent, "homeId")
        val sceneLogId = DataUtils.getStringExtraSafe(intent, "extra_scene_log_id")

        val remoteViews = RemoteViews(
            getApplication().packageName,
            R.layout.layout_custom_scene_notice
        )
        remoteViews.setTextViewText(R.id.tv_title, sceneName)
        remoteViews.setTextViewText(R.id.tv_content, noticeContent)

        // On a pad the icon and icon title are hidden and the left padding is 0; on other devices
        // they show with padding 15.
        val noticePadding: Int = if (DeviceUtil.getDeviceType() == "pad") {
            remoteViews.setViewVisibility(R.id.iv_icon, View.GONE)
            remoteViews.setViewVisibility(R.id.tv_icon_title, View.GONE)
            0
        } else {
            remoteViews.setViewVisibility(R.id.iv_icon, View.VISIBLE)
            remoteViews.setViewVisibility(R.id.tv_icon_title, View.VISIBLE)
            15
        }
        remoteViews.setViewPadding(R.id.rl_notice, noticePadding, 0, 0, 0)

        if (sceneExecuteStatus == SceneExecuteStatus.IN_PROCESS) {
            remoteViews.setViewVisibility(R.id.fl_stop, View.VISIBLE)

            val stopIntent = Intent(getApplication(), StopSceneNotificationService::class.java)
            stopIntent.action = "NOTIFICATION_ACTION_STOP_STYLE"
            stopIntent.putExtra("sceneGroupId", groupId)
            stopIntent.putExtra("sceneId", subSceneId)
            stopIntent.putExtra("extra_scene_trace_id", traceId)
            stopIntent.putExtra("extra_home_id", homeId)
            stopIntent.putExtra("extra_scene_log_id", sceneLogId)
            // When the counter has reached 1000 it is reset to 1, so getAndIncrement returns 1 and
            // leaves the counter at 2.
            if (notificationIdCounter.get() >= REQUEST_CODE) {
                notificationIdCounter.set(1)
            }
            val stopPendingIntent = PendingIntent.getService(
                getApplication(),
                notificationIdCounter.getAndIncrement(),
                stopIntent,
                PendingIntent.FLAG_MUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
            )
            remoteViews.setOnClickPendingIntent(R.id.fl_stop, stopPendingIntent)
        }

        // This channel id must match the channel showNotification checks before posting.
        val builder = NotificationCompat.Builder(getApplication(), "scene_execute_msg")
        // Auto-cancel is cleared and the notification marked ongoing, so tapping it does not
        // dismiss it.
        builder.setAutoCancel(false)
        builder.setOngoing(true)

        // 跳转到场景详情页
        val codeDes = sceneExecuteStatus.codeDes
        var pendingIntent: PendingIntent? = null
        if (!Base64Encoder.checkCallerIdentity(getApplication(), "com.hihonor.magichome")) {
            SceneLog.logError(TAG_NAME, "getToSceneDetailIntent: checkCallerIdentity failed")
        } else if (groupId.isNotEmpty()) {
            val isCustomTemplateScene = subBusinessType == "customTemplateScene"
            runCatching {
                // Custom template scenes open through a deep-link URI carrying the groupId. All
                // other scenes open an explicit activity component with scene_id and the status
                // description as extras.
                pendingIntent = if (isCustomTemplateScene) {
                    val detailUri = "hihonor://com.hihonor.magichome/remote?page_type=native" +
                        "&route_path=/scene/template_detail&operation_scene_id=" + groupId +
                        "&operation_from_discover=false"
                    val detailIntent = Intent()
                    detailIntent.data = Uri.parse(detailUri)
                    detailIntent.action = Intent.ACTION_VIEW
                    PendingIntent.getActivity(
                        inject<Application>().value,
                        System.currentTimeMillis().toInt(),
                        detailIntent,
                        PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
                    )
                } else {
                    val detailIntent = Intent()
                    detailIntent.component = ComponentName(
                        "com.hihonor.magichome",
                        "com.hihonor.magichome.scene.ui.detail.SceneDetailActivity"
                    )
                    detailIntent.putExtra("scene_id", groupId)
                    detailIntent.putExtra("scene_status", codeDes)
                    PendingIntent.getActivity(
                        getApplication(),
                        System.currentTimeMillis().toInt(),
                        detailIntent,
                        PendingIntent.FLAG_MUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
                    )
                }
            }.onFailure { throwable -> SceneLog.logErrorWithThrowable(TAG_NAME, "getPendingIntent failed", throwable) }
        } else {
            SceneLog.logError(TAG_NAME, "getToSceneDetailIntent: groupId null")
        }
        builder.setContentIntent(pendingIntent)

        builder.setSmallIcon(R.mipmap.ic_default_notification)
        builder.setCustomContentView(remoteViews)
        builder.setContentTitle(sceneName)
        builder.setContentText(noticeContent)
        // One RemoteViews serves both the collapsed and the expanded layout.
        builder.setCustomBigContentView(remoteViews)

        return builder.build()
    }

    /**
     * Returns (groupId, sceneId) pairs for running scenes that were not started for a refresh and
     * began at least TASK_REMOVE_DELAY ago. For example, an entry started at t is included once
     * the current time reaches t + 3600000.
     */
    fun getExpiredScenes(): MutableList<Pair<String, String>> {
        val stillRunningScenes = runningScenes
            .filter { sceneExecStatusMap[it.key] == false }
            .filter { System.currentTimeMillis() - it.value.second >= TASK_REMOVE_DELAY }
        val expiredScenes = mutableListOf<Pair<String, String>>()
        stillRunningScenes.forEach {
            expiredScenes.add(Pair(it.value.first, it.key))  // <groupId, sceneId>
        }
        return expiredScenes
    }

    /**
     * The argument is compared with the stored groupId (the pair's first value), not with the map
     * key. The result is true if any running entry belongs to that group.
     */
    fun isSceneRunning(sceneId: String): Boolean {
        if (runningScenes.isNotEmpty()) {
            runningScenes.forEach {
                if (it.value.first == sceneId) {
                    return true
                }
            }
        }
        return false
    }

    fun showNotification(
        isNotifyForRefresh: Boolean,
        scene: Scene, status: SceneExecuteStatus, executeData: SceneExecuteData?,
        traceId: String?
    ) {
        // 展示通知
        val name: String? = scene.name
        val groupId: String? = scene.groupId
        val subSceneId: String = scene.sceneId
        SceneLog.logInfo(TAG_NAME, "show notification subSceneId:  ${KotlinIntrinsics.maskValue(subSceneId)}")
        if (groupId.isNullOrEmpty()) {
            SceneLog.logWarn(TAG_NAME, "groupId is null")
            return
        }

        if (subSceneId.isEmpty()) {
            SceneLog.logWarn(TAG_NAME, "subSceneId is null")
            return
        }

        // 清理超时未结束的任务
        runCatching {
            // Each stale entry loses its notification and running record. A foreground service
            // showing it is stopped, and SUCCESS is broadcast for it. A failure here is logged and
            // does not stop the current update.
            val expiredScenes = getExpiredScenes()
            expiredScenes.forEach { pair ->
                removeNotification(pair.second)
                runningScenes.remove(pair.second)

                // 如果该场景由前台服务展示，则结束前台服务
                if (pair.second == InnerService.subSceneId) {
                    val stopServiceIntent = Intent(getApplication(), InnerService::class.java)
                    getApplication().stopService(stopServiceIntent)
                }

                sendResultBroadcast(getApplication(), pair.first, pair.second, SceneExecuteStatus.SUCCESS.code.toString())
            }
        }.onFailure { throwable -> SceneLog.logErrorWithThrowable(TAG_NAME, "remove task failed", throwable) }

        // Records the refresh flag before the running map changes, so that the next expiry pass
        // judges this scene by the latest call.
        sceneExecStatusMap[subSceneId] = isNotifyForRefresh
        if (status == SceneExecuteStatus.IN_PROCESS) {
            runningScenes[subSceneId] = Pair(groupId, System.currentTimeMillis())
            if (traceId != null) {
                addTraceId(subSceneId, traceId)
            }
        } else {
            runningScenes.remove(subSceneId)
            // STOP_EXECUTION keeps the scene's trace ids; every other final status discards them.
            if (status != SceneExecuteStatus.STOP_EXECUTION) {
                traceIdMap.remove(subSceneId)
            }
        }
        // 发送一键执行结果广播
        sendResultBroadcast(
            getApplication(),
            groupId,
            subSceneId,
            status.codeDes,
            traceId = traceId,
            sceneLogId = executeData?.sceneLogId
        )

        // For a refresh the switch is read again from the repository. If the scene is not found,
        // the switch is null rather than "0", so showing goes on.
        val execStatusSwitch = if (isNotifyForRefresh) {
            // 收通知进行场景刷新的场景，需要取最新状态
            val freshScene = sceneRepositoryLazy.value.find(scene.sceneId)
            SceneLog.logInfo(TAG_NAME, "isShowNotification...." + freshScene)
            freshScene?.execStatusSwitch
        } else {
            scene.execStatusSwitch
        }
        // The broadcast above has already been sent, so a scene switched to "0" still reports its
        // status, just without a notification.
        if (execStatusSwitch == "0") {
            SceneLog.logWarn(TAG_NAME, "isShowNotification false.")
            return
        }

        var channel: NotificationChannel? = notificationManager.getNotificationChannel("scene_execute_msg")
        val notificationManagerWrapper = NotificationManagerCompat.from(getApplication())
        // The channel is created through NotificationUtils and looked up again when missing. If it
        // is still missing, the check below treats notifications as closed.
        if (channel == null) {
            // 渠道不存在时先创建再重新获取
            NotificationUtils.initChannels()
            channel = notificationManager.getNotificationChannel("scene_execute_msg")
        }
        if (!(notificationManagerWrapper.areNotificationsEnabled() &&
                channel != null && channel.importance != NotificationManager.IMPORTANCE_NONE)
        ) {
            SceneLog.logWarn(TAG_NAME, "notification closed.")
            return
        }

        val bundle = Intent()
        bundle.putExtra("group_id", groupId)
        bundle.putExtra("scene_id", subSceneId)
        bundle.putExtra("scene_sub_business_type", scene.subBusinessType)
        bundle.putExtra("scene_name", name)
        bundle.putExtra("scene_status", status.code)
        // The trigger time, when present, is used as the trace id in place of the traceId
        // argument.
        bundle.putExtra(
            "extra_scene_trace_id",
            executeData?.sceneTriggerTime?.toString() ?: traceId
        )
        bundle.putExtra("homeId", executeData?.homeId)
        bundle.putExtra("extra_scene_log_id", executeData?.sceneLogId)

        // InnerService takes this update if it owns this scene, or if it owns none and the scene
        // is starting. The first IN_PROCESS scene therefore claims the foreground service, and
        // later updates for it keep going there.
        if ((InnerService.subSceneId == null && status == SceneExecuteStatus.IN_PROCESS) || InnerService.subSceneId == subSceneId) {
            InnerService.subSceneId = subSceneId
            val intent = Intent(getApplication(), InnerService::class.java)
            intent.action = "com.hihonor.sceneservice.ACTION_NOTIFICATION"
            intent.putExtras(bundle)
            getApplication().startForegroundService(intent)
        } else {
            val notification = buildNotification(bundle)
            // The id is the current time in milliseconds cut to an Int, so it can be negative.
            val notificationId = System.currentTimeMillis().toInt()
            SceneLog.logInfo(TAG_NAME, "sendNotification: $subSceneId, status: ${status.name}")

            val removeNotifications = removeNotification(subSceneId)
            // 移除该场景之前的通知；终止状态且之前没有通知时不再展示
            if (status == SceneExecuteStatus.STOP_EXECUTION && (removeNotifications.isNullOrEmpty())) {
                SceneLog.logInfo(TAG_NAME, "sendNotification: no pre Notification")
                return
            }
            notificationManager.notify(notificationId, notification)
            notificationIdMap[subSceneId] = mutableListOf(notificationId)

            // A final status is taken down after 5000 ms. IN_PROCESS cancels any pending removal
            // so the running notification stays up.
            if (status != SceneExecuteStatus.IN_PROCESS) {
                // Task will be cancelled if status is IN_PROCESS
                val future = ThreadPoolUtil.schedule2(Runnable { removeNotification(subSceneId) }, 5000L)
                pendingFutures[subSceneId] = future
            } else {
                pendingFutures.remove(subSceneId)?.cancel(true)
            }
        }
    }

    /**
     * Sends the execution result to the external app as a broadcast restricted to its package.
     * Entries in extra are merged last, so they override the standard keys of the same name. Any
     * failure is logged and swallowed.
     */
    fun sendResultBroadcast(
        context: Context,
        sceneId: String?,
        subSceneId: String?,
        statusCode: String? = null,
        traceId: String? = null,
        extra: Bundle? = null,
        sceneLogId: String? = null
    ) {
        SceneLog.logInfo(TAG_NAME, "sendResultBroadcast groupId:  ${KotlinIntrinsics.maskValue(sceneId)}")
        runCatching {
            val result = Intent("com.hihonor.magichome.SCENE_EXECUTE")
            result.`package` = "com.hihonor.magichome"
            result.putExtra("scene_id", sceneId)
            result.putExtra("sub_scene_id", subSceneId)
            result.putExtra("sceneLogId", sceneLogId)
            result.putExtra("scene_status", statusCode)
            result.putExtra("scene_trace_id", traceId)
            extra?.let { result.putExtras(it) }
            context.sendBroadcast(result)
        }.onFailure { SceneLog.logError(TAG_NAME, "send result notification failed.") }
    }

    /**
     * Synchronized so that two callers of this method cannot each create a separate set for the
     * same scene and lose one trace id.
     */
    @Synchronized
    fun addTraceId(subSceneId: String, traceId: String) {
        val traceSet = traceIdMap[subSceneId] ?: HashSet()
        traceSet.add(traceId)
        traceIdMap[subSceneId] = traceSet
    }

    fun getApplication(): Application {
        return applicationLazy.value
    }

    /**
     * Drops the scene's recorded notification ids and cancels them on the thread pool. It returns
     * the removed list, or null when nothing was recorded; showNotification relies on that null to
     * decide whether a stop status has anything to replace.
     */
    fun removeNotification(subSceneId: String): MutableList<Int>? {
        val removeNotifications: MutableList<Int>? = notificationIdMap.remove(subSceneId)
        SceneLog.logInfo(TAG_NAME, "removeNotification..subSceneId=$subSceneId value=$removeNotifications")
        ThreadPoolUtil.postDelayed(Runnable { removeNotifications?.forEach { notificationManager.cancel(it) } }, 0)
        return removeNotifications
    }
}
