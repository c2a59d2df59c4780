/*
 * Watches one app package for install, update and removal, and reacts when the server environment
 * changes. The first use of the object registers a package receiver. On relevant broadcasts, the
 * receiver resets the settings code, notifies privacy observers, may re-initialise scenes, and
 * then calls checkServerEnvironmentChange. That method lets one caller at a time refresh the GRS
 * cache, re-fetch the push token in the background, re-init scenes and sync auto push. Only a
 * successful scene init records the new beta flag and environment code.
 */
package unnamed

import android.accounts.NetworkErrorException
import android.app.Application
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.os.Build
import android.os.PatternMatcher
import com.hihonor.sceneservice.core.domain.repository.PrivacyRepo
import com.hihonor.sceneservice.core.honorId.AccountRepo
import com.hihonor.sceneservice.util.GuardJobSchedulerUtil
import kotlinx.coroutines.delay
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import java.util.concurrent.TimeUnit
import java.util.concurrent.locks.ReentrantReadWriteLock

/**
 * 场景服务接入控制器。
 */
internal object SceneAccessController : KoinComponent {
    private const val TAG = "SceneAccessController"

    /**
     * 标识服务器环境变更处理是否正在进行。
     */
    @Volatile
    private var syncInProgress = false

    /**
     * Millisecond constants: MIN is 60,000, HOUR is 3,600,000 and DAY is 86,400,000, which still
     * fits in an Int.
     */
    const val MIN = 1000 * 60
    const val HOUR = MIN * 60
    const val DAY = HOUR * 24

    /**
     * 10 minutes gives 600,000 ms.
     */
    private val TEN_MINUTES_MILLIS = TimeUnit.MINUTES.toMillis(10)

    @JvmField
    val checkIntervalMillis = TEN_MINUTES_MILLIS

    @JvmField
    var lastCheckTime = 0L

    @JvmField
    val lock = ReentrantReadWriteLock()

    private val configHolder by lazy { SceneAccessController2.instance }

    @Volatile
    @JvmField
    var cachedBetaFlag: Boolean? = null

    /**
     * Runs once, on the first access to the object, so the receiver is registered once per process
     * against the application context.
     */
    init {
        val receiver = PackageReceiver()
        val context: Context = inject<Application>().value
        val filter = IntentFilter().apply {
            addAction(Intent.ACTION_PACKAGE_REMOVED)
            addAction(Intent.ACTION_PACKAGE_FULLY_REMOVED)
            addAction(Intent.ACTION_PACKAGE_DATA_CLEARED)
            addAction(Intent.ACTION_PACKAGE_ADDED)
            // Package broadcasts carry a package: URI, so the scheme is needed for the
            // scheme-specific part below to match.
            addDataScheme("package")
            // Only this exact package name matches.
            addDataSchemeSpecificPart("com.hihonor.magichome", PatternMatcher.PATTERN_LITERAL)
        }
        val applicationContext = context.applicationContext
        // From API 33 the export flag is passed explicitly so that system package broadcasts can
        // reach the receiver.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            applicationContext.registerReceiver(receiver, filter, Context.RECEIVER_EXPORTED)
        } else {
            applicationContext.registerReceiver(receiver, filter)
        }
    }

    /**
     * 检查服务器环境是否变更，变更时刷新配置并记录最新的环境类型。
     */
    fun checkServerEnvironmentChange(context: Context): Boolean {
        val isBeta = MagicHomeHelper.isBetaVersion(context)
        val lastIsBeta = PreferenceStore.getBoolean("last_version_is_beta", false)
        SceneLog.logInfo(
            TAG,
            "checkServerEnvironmentChange: isBeta $isBeta, lastVersion = $lastIsBeta"
        )
        // An unchanged environment does no work and reports false.
        if (!MagicHomeHelper.isEnvironmentChanged(context)) {
            return false
        }
        // Double-checked guard: the volatile read is a fast path, and the synchronized
        // check-and-set lets only one caller proceed. Concurrent callers return true before that
        // caller's work has finished.
        if (syncInProgress) return true
        synchronized(this) {
            if (syncInProgress) return true
            syncInProgress = true
        }
        try {
            HiAnalyticsUtils.reportEvent(
                "033000003",
                ReasonCallback.serverChange
            )
            SceneLog.logInfo(TAG, "checkServerEnvironmentChange: change.")
            val grs = GrsRepository.factory.getInstance(context) as GrsRepository
            // Locks the shared repository so init, refresh and cache save are not interleaved.
            // Nothing is refreshed without cached info, and a null refresh result clears grsInfo
            // without saving.
            synchronized(grs) {
                grs.init(context)
                grs.grsInfo?.let {
                    val updated = grs.refreshInfo(context, it)
                    grs.grsInfo = updated
                    updated?.let { info -> grs.saveCache(info, context) }
                }
            }
            val cloudDataRepoProvider = inject<ContextBridge>()
            // Not awaited, so scene init below can start before the new token is stored. Inside,
            // the token is cleared before being fetched again.
            launchIO {
                cloudDataRepoProvider.value.clearPushToken(context, MagicHomeHelper.isBetaVersion(context))
                //重新获取Token
                val token = cloudDataRepoProvider.value.getPushToken(context)
                cloudDataRepoProvider.value.setFlag(token, false)
                cloudDataRepoProvider.value.setAppId(token)
            }
            //清除 SceneInitManager 标识触发重新同步场景。
            PreferenceStore.putBoolean("key_sync_scene_state", false)
            // Its result decides whether the new environment is recorded. On failure the stored
            // values stay old, so a later call sees the change again.
            val success = SceneInitManager.INSTANCE.initScenes("environment_change")
            // A failure here is caught so that it cannot skip recording the environment below.
            try {//同步自动推送配置
                AutoPushHelper.INSTANCE.syncAutoPush(true)
                SceneLog.logInfo(
                    TAG,
                    "checkServerEnvironmentChange: syncAutoPush result"
                )
            } catch (e: Throwable) {
                SceneLog.logError(
                    TAG,
                    "checkServerEnvironmentChange: syncAutoPush throwable = $e"
                )
            }
            if (success) {
                // 记录当前版本是否为 beta 及当前环境类型
                SceneLog.logInfo("MagicHomeCompat", "saveVersion() called with: isBeta = $isBeta")
                PreferenceStore.putBoolean("last_version_is_beta", isBeta)
                val environmentType = SceneSettingsFacade.instance.getCode()
                SceneLog.logInfo("MagicHomeCompat", "saveVersion() called with: environmentType = $environmentType")
                PreferenceStore.putInt("last_beta_environment", environmentType)
            }
        } finally {
            // Cleared even when an exception escapes, so a later call can retry.
            syncInProgress = false
        }
        // True whenever the environment changed, whether or not scene init succeeded.
        return true
    }

    private class PackageReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            if (context == null || intent == null) {
                SceneLog.logError(TAG, "onReceive: context is null or intent is null.")
                return
            }
            val action = intent.action
            val uri = intent.data
            val packageName = uri?.schemeSpecificPart
            // Rechecks the package name from the intent data; a null URI also leads to this early
            // return.
            if ("com.hihonor.magichome" != packageName) {
                SceneLog.INSTANCE.logPrivacy(
                    TAG,
                    "onReceive: is not magicHome",
                    ", packageName = $packageName"
                )
                return
            }
            // EXTRA_REPLACING is true when removal and add come as a pair during an update.
            val replace =
                DataUtils.getBooleanExtraSafe(intent, Intent.EXTRA_REPLACING, false)
            SceneLog.logInfo(
                TAG,
                "onReceive: magic home package change. $action, replacing = $replace"
            )
            GuardJobSchedulerUtil.appendGuardTime()

            launchIO {
                when (action) {
                    // Other registered actions, such as full removal and data cleared, match no
                    // branch, so they only log and append guard time.
                    Intent.ACTION_PACKAGE_REMOVED -> {//卸载
                        // A replacing removal is half of an update; the ADDED branch handles it.
                        if (replace) {
                            return@launchIO
                        }
                        delay(1000)
                        SceneSettingsFacade.instance.setCode(-1)
                        PrivacyRepo.getInstance(context).notifyChange()
                    }

                    Intent.ACTION_PACKAGE_ADDED -> {//安装智慧空间
                        delay(1000)
                        // For a fresh install, the settings code is reset as it is on uninstall.
                        // An update keeps it.
                        if (!replace) {
                            SceneSettingsFacade.instance.setCode(-1)
                            PrivacyRepo.getInstance(context).notifyChange()
                        }
                        // Re-inits scenes only for a version change with an unchanged environment,
                        // because checkServerEnvironmentChange below already re-inits when the
                        // environment changed.
                        if (!MagicHomeHelper.isEnvironmentChanged(context) && MagicHomeHelper.isVersionChanged(context)) {
                            //清除 SceneInitManager 标识触发重新同步场景。
                            PreferenceStore.putBoolean("key_sync_scene_state", false)
                            SceneInitManager.INSTANCE.initScenes("multi_sub_scene_supported_changed")
                        }
                        checkServerEnvironmentChange(context)
                    }
                }
            }
        }

    }


    /**
     * 清理数据（不含日志）。
     */
    fun clearDatabaseExcludeLog() {
        SceneLog.logInfo(TAG, "clearDatabaseExcludeLog: ")
        // Clears only these two stores; log data is left in place.
        inject<SceneRepository3>().value.clear()
        inject<SceneEventStore>().value.clear()
    }


    /**
     * 未授权或未登录时返回 true。
     */
    fun isEnable(context: Context): Boolean {
        // The result is inverted: true means blocked, either by privacy not being enabled or by no
        // login. Only when both checks pass is analytics enabled and false returned.
        if (PrivacyAccessController.FACTORY.getInstance(context).isEnabled().not()) {
            return true
        }
        if (AccountRepo.accountRepoFactory.getInstance(context).hasLogin().not()) {
            SceneLog.logWarn(TAG, "isEnable: is not login")
            return true
        }
        HiAnalyticsUtils.isEnabled = true
        return false
    }

    /**
     * 尝试获取节假日信息更新数据缓存，出现异常抛出上层处理。
     */
    @Synchronized
    fun tryLoadHolidayInfo() {
        SceneLog.logInfo(TAG, "tryLoadHolidayInfo: ")
        val holidayInfo = inject<NameProvider>().value.getName()
        // A null or empty name is turned into NetworkErrorException for the caller to handle.
        if (holidayInfo.isNullOrEmpty()) {
            throw NetworkErrorException("findHolidayInfo is null or illegal")
        }
    }

    /**
     * 上传云端数据。
     */
    fun uploadCloudData(context: Context) {
        if (PrivacyAccessController.FACTORY.getInstance(context).isEnabled().not()) return
        val cloudDataRepoProvider = inject<ContextBridge>()
        // The app id is set even without a login; the flag is set only after the login check.
        val token = cloudDataRepoProvider.value.getPushToken(context)
        cloudDataRepoProvider.value.setAppId(token)
        if (AccountRepo.accountRepoFactory.getInstance(context).hasLogin().not()) return
        cloudDataRepoProvider.value.setFlag(token, false)
        val lastUpdateVersionTime: Long =
            PreferenceStore.getLong("last_version_update_time")
        val lastUpdatedVersionCodeTime: Long =
            PreferenceStore.getLong("last_updated_version_code")
        val packageName = context.packageName
        // If the package info lookup fails, the version code becomes 0, which counts as a change
        // whenever the stored code is not 0.
        val versionCode = try {
            context.packageManager.getPackageInfo(packageName, PackageManager.GET_META_DATA).longVersionCode
        } catch (e: Throwable) {
            0L
        }
        // Despite its name, last_updated_version_code holds a version code, not a time.
        val versionChange = lastUpdatedVersionCodeTime != versionCode // 当前版本跟上次相比是否版本有变化？
        SceneLog.logInfo(TAG, "uploadCloudData versionChange = $versionChange")
        // With nothing stored yet (0), the difference is the whole current epoch time, so hasDay
        // is true.
        var hasDay: Boolean = System.currentTimeMillis() - lastUpdateVersionTime >= DAY // 距离上次上传已超过一天？
        // Records time and version only when scenes exist; otherwise the same check runs again on
        // the next call.
        if ((hasDay || versionChange) && inject<SceneQueryService>().value.hasScenes()) {
            // 记录上传时间和版本号，用于后续判断是否需要再次上传
            PreferenceStore.putLong(
                "last_version_update_time",
                System.currentTimeMillis()
            )
            PreferenceStore.putLong("last_updated_version_code", versionCode)
        }
    }

    fun reportSceneEvent(context: Context, reason: String) {
        // Reports the given reason to analytics under this event id.
        HiAnalyticsUtils.reportEvent(
            "033000004",
            ReportFiller2(reason, 1)
        )
    }
}
