/*
 * Starts the app process: attachBaseContext stores the context and version name in AppInfo and
 * starts the Koin container, and onCreate stops early unless privacy access is enabled. Otherwise
 * onCreate launches separate launchIO coroutines that run with no fixed order among them. One
 * starts the account repo and the app-start use case. Another, holding SceneAccessController.lock
 * for writing, sets up account access and then either re-initialises scenes or only marks setup
 * complete. The rest reload scene data, send delayed reports and syncs, and rebuild scenes after a
 * version change.
 */
package com.hihonor.sceneservice.app

import unnamed.CryptoProviderUtil

import android.app.Application
import android.content.Context
import android.content.pm.PackageManager
import android.os.SystemClock
import com.hihonor.sceneservice.core.honorId.AccountRepo
import kotlin.concurrent.write
import kotlinx.coroutines.delay
import org.koin.android.ext.android.getKoin
import org.koin.core.KoinApplication
import org.koin.core.context.GlobalContext
import org.koin.core.error.KoinApplicationAlreadyStartedException
import unnamed.AccountAccessController
import unnamed.AppInfo
import unnamed.AppModule
import unnamed.AppStartUseCase
import unnamed.AutoPushHelper
import unnamed.HiAnalyticsUtils
import unnamed.MagicHomeHelper
import unnamed.PreferenceStore
import unnamed.PrivacyAccessController
import unnamed.QueryPersonalRecommendStateUseCase
import unnamed.SceneAccessController
import unnamed.SceneInitManager
import unnamed.SceneLog
import unnamed.SceneRepository3
import unnamed.SceneThemeReporter
import unnamed.launchIO

class SceneServiceApplication : Application() {

    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        // Set first, ahead of the container start below, so it is already filled in when modules
        // are loaded and eager instances are created.
        AppInfo.context = base

        val packageName = base.packageName
        // Any Throwable from the package lookup is logged, and the version name falls back to an
        // empty string.
        val versionName = try {
            base.packageManager.getPackageInfo(packageName, 0).versionName
        } catch (e: Throwable) {
            CryptoProviderUtil.logError("getVersionName: throw throwable, ", e, "PackageUtil")
            ""
        }
        AppInfo.run {
            this.versionName = versionName
        }
        SceneLog.logWarn("SceneServiceApplication", "attachBaseContext: ")
        val appModule = AppModule(this)
        // The dependency container may only be started once per process.
        synchronized(GlobalContext) {
            val koinApplication = KoinApplication.init()
            // This check runs inside the GlobalContext lock, so a second start in the same process
            // throws instead of replacing the running container.
            if (GlobalContext.getOrNull() != null) {
                throw KoinApplicationAlreadyStartedException("A Koin Application has already been started")
            }
            // The order matters: the app is registered globally, then AppModule installs its
            // modules, and only then are eager instances created, because they need those modules
            // loaded.
            GlobalContext.startKoin(koinApplication)
            appModule(koinApplication)
            koinApplication.createEagerInstances()
        }
        SceneLog.logDebug("AppModule", "initInject: end.")
    }

    override fun onCreate() {
        super.onCreate()
        var startTime = SystemClock.elapsedRealtime()

        // Time stamps are logged modulo 10000 ms, so only the last four digits appear: an elapsed
        // time of 123456789 ms logs as 6789. This is enough to compare the start-up steps against
        // each other.
        SceneLog.logWarn("startUp ", buildString {
            append("onCreate ")
            append(SystemClock.elapsedRealtime() % 10000)
        })

        SceneLog.logWarn(
            "SceneServiceApplication",
            "onCreate: commitId = 0bc33613 flavor = dynamicOnOS6 versionName = 9.0.7.301 buildType = release"
        )

        // When privacy access is disabled, no coroutine is launched,
        // HiAnalyticsUtils.privacyEnabled is not set, and the start time is never reported.
        if (!PrivacyAccessController.FACTORY.getInstance(this).isEnabled()) {
            return
        }
        HiAnalyticsUtils.privacyEnabled = true

        launchIO {
            // If account init throws, AppStartUseCase is skipped for this start and the error is
            // only logged.
            runCatching {
                val loginStartTime = SystemClock.elapsedRealtime()
                SceneLog.logWarn(
                    "startUp ",
                    "onCreate login start " + loginStartTime % 10000
                )
                AccountRepo.accountRepoFactory.getInstance(this@SceneServiceApplication).init()
                val loginEndTime = SystemClock.elapsedRealtime()
                SceneLog.logWarn(
                    "startUp ",
                    "onCreate login finish " + loginEndTime % 10000
                )
                AppStartUseCase().apply(this@SceneServiceApplication)
            }.onFailure { e ->
                CryptoProviderUtil.logError("onCreate() called:", e, "SceneServiceApplication")
            }
        }
        launchIO {
            val checkStartTime = SystemClock.elapsedRealtime()

            SceneLog.logWarn(
                "startUp ",
                "check start " + checkStartTime % 10000
            )
            runCatching {
                // The write lock is held through the whole privacy, login and scene decision, so
                // other users of this lock wait until it is done.
                SceneAccessController.lock.write {
                    val privacyneTime = SystemClock.elapsedRealtime()
                    SceneLog.logWarn(
                        "startUp ",
                        "privacy start " + privacyneTime % 10000
                    )
                    // Privacy state is read again once the lock is held, not taken from the check
                    // at the top of onCreate.
                    if (PrivacyAccessController.FACTORY.getInstance(this@SceneServiceApplication).isEnabled()) {
                        val loginonTime = SystemClock.elapsedRealtime()
                        SceneLog.logWarn(
                            "startUp ",
                            "login Start " + loginonTime % 10000
                        )
                        AccountAccessController.FACTORY.getInstance(this@SceneServiceApplication).init(false)
                        val privacyfinishTime = SystemClock.elapsedRealtime()
                        SceneLog.logWarn(
                            "startUp ",
                            "loginin finish " + privacyfinishTime % 10000
                        )
                    }
                    // Scenes are re-initialised only when privacy is enabled and an account is
                    // logged in; any other case takes the else branch.
                    if (PrivacyAccessController.FACTORY.getInstance(this@SceneServiceApplication).isEnabled() && AccountRepo.accountRepoFactory.getInstance(this@SceneServiceApplication).hasLogin()) {
                        val censusTime = SystemClock.elapsedRealtime()
                        SceneLog.logWarn(
                            "startUp ",
                            "privacy finish " + censusTime % 10000
                        )
                        if (SceneAccessController.checkServerEnvironmentChange(
                                this@SceneServiceApplication
                            )
                        ) {
                            SceneLog.logInfo("SceneServiceApplication", "onCreate: server environment change")
                        }
                        // initComplete is called only while the state is still "not_initialized",
                        // so a state that was already moved on is left as it is.
                        if (SceneInitManager.initState == "not_initialized") {
                            SceneInitManager.INSTANCE.initComplete()
                        }
                        val envfinishTime = SystemClock.elapsedRealtime()
                        SceneLog.logWarn(
                            "startUp ",
                            "env finish " + envfinishTime % 10000
                        )
                        SceneInitManager.INSTANCE.reInitScene("app_start")
                        val syncfinishTime = SystemClock.elapsedRealtime()
                        SceneLog.logWarn(
                            "startUp ",
                            "sync finish " + syncfinishTime % 10000
                        )
                    } else {
                        SceneLog.logWarn(
                            "SceneServiceApplication",
                            "onCreate: SceneServiceAccessController.isDisable(this@SceneServiceApplication)"
                        )
                        if (SceneInitManager.initState == "not_initialized") {
                            SceneInitManager.INSTANCE.initComplete()
                        }
                        val finishTime = SystemClock.elapsedRealtime()
                        SceneLog.logWarn(
                            "startUp ",
                            "privacy disable " + finishTime % 10000
                        )
                        // Because write and runCatching are inline, this return leaves the whole
                        // coroutine. The start-time report below is therefore skipped on this
                        // branch. It still runs after the logged-in path or after a caught
                        // failure.
                        return@launchIO
                    }
                }
            }.onFailure { e ->
                CryptoProviderUtil.logError("onCreate() called:", e, "SceneServiceApplication")
            }
            // The lambda gives the time since onCreate began: with startTime 5000 and now 7300, it
            // reports 2300 ms.
            HiAnalyticsUtils.reportAppCreateTime("033000009") {
                SystemClock.elapsedRealtime() - startTime
            }
        }

        launchIO {
            // The repository is looked up from Koin with no qualifier or parameters, and only
            // inside this coroutine, right before reload.
            val sSceneRepos = lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
                this@SceneServiceApplication.getKoin()
                    .get<SceneRepository3>(SceneRepository3::class, null, null)
            }
            sSceneRepos.value.reload()
            SceneAccessController.uploadCloudData(this@SceneServiceApplication)
        }

        launchIO {
            // Permission and theme reports wait a fixed 10 s after start.
            delay(10_000L)
            reportAppPermission()
            SceneThemeReporter.report()
        }

        launchIO {
            // The delay is a random value from 10 000 to 28 000 ms, both ends included, so this
            // sync does not run at a fixed time after start.
            delay((10_000L..28_000L).random())
            AutoPushHelper.INSTANCE.syncAutoPush(false)
        }

        launchIO {
            delay((10_000L..28_000L).random())
            queryPersonalRecommendState()
        }

        launchIO {
            // Only the first matching branch runs. When the MagicHome version changed,
            // isVersionUpdate is not called, so last_version_code is not updated on this start.
            when {
                MagicHomeHelper.isVersionChanged(this@SceneServiceApplication) -> {
                    // The scene sync flag is cleared before scenes are rebuilt, in both version
                    // branches.
                    PreferenceStore["key_sync_scene_state"] = false
                    SceneInitManager.INSTANCE.initScenes("multi_sub_scene_supported_changed")
                }
                isVersionUpdate(this@SceneServiceApplication) -> {
                    PreferenceStore["key_sync_scene_state"] = false
                    SceneInitManager.INSTANCE.initScenes("version_changed")
                }
                else -> { }
            }
        }
    }

    /**
     * Called only by an emulated host (Robolectric ends each test with it, where the process of a
     * device would simply end): the dependency container goes with the process, so the next start
     * of the app can start it again.
     */
    override fun onTerminate() {
        super.onTerminate()
        GlobalContext.stopKoin()
    }

    /**
     * This locks on the same MagicHomeHelper monitor. It always stores the installed version code
     * and returns true only when that code is greater than the stored one. For example, stored 100
     * and installed 101 returns true and stores 101, and the next call returns false.
     */
    private fun isVersionUpdate(context: Context): Boolean = synchronized(MagicHomeHelper) {
        val lastVersionCode = PreferenceStore.getLong("last_version_code")
        SceneLog.logInfo("MagicHomeCompat", "isVersionUpdate: lastVersionCode = $lastVersionCode")
        val packageName = context.packageName
        val versionCode = try {
            context.packageManager
                .getPackageInfo(packageName, PackageManager.GET_META_DATA)
                .longVersionCode
        } catch (e: Throwable) {
            // A failed lookup stores 0 and returns false, so the next successful lookup with a
            // positive code returns true.
            0L
        }
        PreferenceStore["last_version_code"] = versionCode
        versionCode > lastVersionCode
    }

    private fun reportAppPermission() {
        // Each package name maps to the permissions whose grant state is reported for it. The two
        // lists differ.
        val permissions = hashMapOf(
            "com.hihonor.awareness" to arrayOf(
                "android.permission.BLUETOOTH",
                "android.permission.BLUETOOTH_CONNECT",
                "android.permission.ACCESS_COARSE_LOCATION",
                "android.permission.ACCESS_FINE_LOCATION",
                "android.permission.ACCESS_BACKGROUND_LOCATION",
                "android.permission.READ_PHONE_STATE"
            ),
            "com.hihonor.sceneservice" to arrayOf(
                "android.permission.BLUETOOTH",
                "android.permission.BLUETOOTH_CONNECT",
                "android.permission.ACCESS_COARSE_LOCATION",
                "android.permission.ACCESS_FINE_LOCATION",
                "android.permission.READ_PHONE_STATE",
                "android.permission.NEARBY_WIFI_DEVICES",
                "android.permission.READ_CALENDAR"
            )
        )
        HiAnalyticsUtils.reportEvent("033000424", "app_perm") {
            // The payload keeps, for each package, only the permissions that package has been
            // granted, each checked through this app's PackageManager.
            permissions.mapValues { (packageName, names) ->
                names.filter {
                    packageManager.checkPermission(it, packageName) == PackageManager.PERMISSION_GRANTED
                }
            }
        }
    }

    private fun queryPersonalRecommendState() {
        SceneLog.logInfo("SceneServiceApplication", "queryPersonalRecommendState: enter")
        val lastQueryTime =
            PreferenceStore.getLong("LAST_QUERY_PERSONAL_RECOMMEND_TIME")
        // 86 400 000 ms is 24 hours, so at most one query runs per day. A clock set back before
        // the stored time gives a negative difference, and the query is skipped.
        if (System.currentTimeMillis() - lastQueryTime < 86_400_000L) {
            return
        }
        SceneLog.logInfo("SceneServiceApplication", "queryPersonalRecommendState: start")
        try {
            // Only Exception is caught and logged here. The timestamp below is written even after
            // a failure, so the next attempt also waits a day.
            QueryPersonalRecommendStateUseCase().apply(this)
        } catch (e: Exception) {
            SceneLog.logInfo("SceneServiceApplication", "queryPersonalRecommendState: $e")
        }
        PreferenceStore["LAST_QUERY_PERSONAL_RECOMMEND_TIME"] =
            System.currentTimeMillis()
    }
}
