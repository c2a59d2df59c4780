/*
 * Decides whether a full scene sync may run, based on the login, network and request-frequency
 * strategies of a SceneSyncSource. If it may, it fetches every scene, drops key-value entries for
 * scenes that changed or vanished, and replaces the local cache. apply runs a fixed sequence:
 * strategy gates, a hard network and login requirement, recording the request time, fetching, then
 * subscribing scenes when a feature flag is on. The space-separated timestamp list in
 * PreferenceStore is read by the frequency gate and appended before the fetch, so a failed fetch
 * still counts toward the limit.
 */
package unnamed

import android.accounts.NetworkErrorException
import android.app.Application
import android.content.Context
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.provider.Settings
import kotlin.jvm.internal.Ref
import com.hihonor.sceneservice.core.domain.entity.Scene
import com.hihonor.sceneservice.core.honorId.AccountRepo
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * Single-use sync runner bound to one SceneSyncSource; collaborators come from Koin, so a Koin
 * context must be started before apply is called.
 */
class SyncAllSceneUseCase : ThrowingFunction<Context, Boolean>, KoinComponent {

    /**
     * Supplies the strategy strings that select which gates apply, plus the name logged at start.
     */
    val source: SceneSyncSource

    /**
     * Lazily injected source of the fresh scene list; its getAllScenes call is the only step whose
     * failure is caught.
     */
    private val sceneRepoLazy by inject<SceneQueryService>()

    /**
     * Local scene cache, read for change detection and then overwritten with the fetched list.
     */
    private val sceneCacheLazy by inject<SceneRepository3>()

    val sceneCache: SceneRepository3
        get() = sceneCacheLazy

    constructor(source: SceneSyncSource) {
        this.source = source
    }

    /**
     * Returns false when a gate fails or the fetch throws. A successful but empty fetch returns
     * true. Otherwise it returns true when every subscription succeeded, the flag is off, or a
     * battery-event scene exists while the awareness feature is unavailable.
     */
    override fun apply(context: Context): Boolean {
        SceneLog.logInfo("SyncAllSceneHelper", "start sync " + this.source.sourceName);
        val accountRepo = AccountRepo
        // LOGIN_REQUIRED stops here without an account, while LOGIN_TRY is handled further down by
        // attempting sign-in instead.
        if ("LOGIN_REQUIRED" == source.loginStrategy && !accountRepo.get(context).hasLogin()) {
            SceneLog.logInfo("SyncAllSceneHelper", "login state not meet")
            return false
        }
        if ("NETWORK_REQUIRED" == source.networkStrategy) {
            val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            // With no active network the capabilities come back null, which is treated as
            // unusable.
            val networkCapabilities = connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)
            val isNetworkUsable = if (networkCapabilities != null) {
                // VALIDATED requires that the network was verified to reach the internet, not
                // merely that it is connected.
                networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
            } else {
                SceneLog.logWarn("NetworkUtil", "isNetworkUsable: network capabilities is null.")
                false
            }
            if (!isNetworkUsable) {
                SceneLog.logInfo("SyncAllSceneHelper", "network state not meet")
                return false
            }
        }
        if ("FREQUENCY_NOT_LIMIT" != source.frequencyStrategy) {
            val timestamps = PreferenceStore.getString("TAG_REQUEST_TIMESTAMP", "")
            // Stored timestamps are epoch millis, oldest first; a blank or missing value yields an
            // empty list, and with no history no frequency rule can block.
            val timeList = timestamps?.takeIf { it.isNotBlank() }
                ?.split(" ")?.map { it.toLong() } ?: emptyList<Long>()
            if (timeList.isNotEmpty()) {
                val now = System.currentTimeMillis()
                // The windows are 24 hours, 10 minutes and 2 minutes. TWO_PER_TEN checks the
                // second-newest entry: with requests 700000 ms and 300000 ms ago, the older one is
                // outside 600000, so a third request is allowed. Unknown strategies never block.
                val isFrequencyNotMeet = when (source.frequencyStrategy) {
                    "FREQUENCY_ONE_PER_DAY" -> now - timeList.last() <= 86_400_000
                    "FREQUENCY_TWO_PER_TEN" -> timeList.size >= 2 && now - timeList[timeList.size - 2] <= 600_000
                    "FREQUENCY_ONE_PER_TEN" -> now - timeList.last() <= 600_000
                    "FREQUENCY_ONE_PER_TWO" -> now - timeList.last() <= 120_000
                    else -> false
                }
                if (isFrequencyNotMeet) {
                    SceneLog.logInfo("SyncAllSceneHelper", "frequency not meet")
                    return false
                }
            }
        }
        // For APPLY_NETWORK an unvalidated network triggers PackageChecker instead of returning;
        // the unconditional network gate below still decides whether the sync continues.
        if ("APPLY_NETWORK" == source.networkStrategy) {
            val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val networkCapabilities = connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)
            val isNetworkUsable = if (networkCapabilities != null) {
                networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
            } else {
                SceneLog.logWarn("NetworkUtil", "isNetworkUsable: network capabilities is null.")
                false
            }
            if (!isNetworkUsable) {
                val packageChecker: PackageChecker by inject()
                packageChecker.matchesPackage(context)
            }
        }
        // Login is read again at the account gate below, so the sync only proceeds if the account
        // reports logged in by then.
        if (!accountRepo.get(context).hasLogin() && "LOGIN_TRY" == source.loginStrategy) {
            accountRepo.get(context).signInIfNotLoggedIn("sync_all_scene")
        }
        // Regardless of strategy, a validated network is required from here on.
        val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val networkCapabilities = connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)
        val isNetworkUsable = if (networkCapabilities != null) {
            networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        } else {
            SceneLog.logWarn("NetworkUtil", "isNetworkUsable: network capabilities is null.")
            false
        }
        if (!isNetworkUsable) {
            SceneLog.logInfo("SyncAllSceneUseCase", "network not usable");
            return false
        }
        if (!accountRepo.get(context).hasLogin()) {
            SceneLog.logInfo("SyncAllSceneUseCase", "account not login");
            return false
        }
        // The start event is reported before any stored state is changed.
        HiAnalyticsUtils.reportEvent("033000409", SourceNameInjector(this));
        // Keep the last nine stored request timestamps and append the current one
        val now = System.currentTimeMillis()
        val timestamps = PreferenceStore.getString("TAG_REQUEST_TIMESTAMP", "")
        val timestampArray = timestamps?.takeIf { it.isNotBlank() }
            ?.split(" ")?.map { it.toLong() } ?: ArrayList<Long>()
        // Trims to the newest nine before appending: 12 stored entries keep the last 9 and add
        // now, giving 10; the list never exceeds 10, which covers TWO_PER_TEN's need for two.
        val recentTimestamps = if (timestampArray.size >= 10) {
            timestampArray.subList(timestampArray.size - 9, timestampArray.size)
        } else {
            timestampArray
        }
        val timestampBuilder = StringBuilder()
        for (timestamp in recentTimestamps) {
            timestampBuilder.append("$timestamp ")
        }
        PreferenceStore.putString("TAG_REQUEST_TIMESTAMP", timestampBuilder.append(now.toString()).toString())
        // Result and error text live in mutable holders so the reporter objects built after the
        // try can read the outcome.
        val syncResult = Ref.BooleanRef()
        val errorMessage = ValueHolder3<String>("")
        val errorReason = ValueHolder3<String>("")
        var sceneList: List<Scene>? = null
        try {
            sceneList = sceneRepoLazy.getAllScenes()
            syncResult.element = true
            SceneLog.logInfo("SyncAllSceneUseCase", "execute: scene size = ${sceneList.size}");
            val syncSceneIdSet = mutableSetOf<String>()
            val kv5: KeyValueStore by inject()
            // Change detection compares JSON strings; a scene absent from the cache compares
            // against null, so it counts as changed and its key is removed.
            for (scene in sceneList) {
                syncSceneIdSet.add(scene.sceneId);
                val cachedScene = sceneCache.find(scene.sceneId)
                val isSceneChanged = JsonExtensions.toJsonString(scene) != cachedScene?.let { JsonExtensions.toJsonString(it) }
                if (isSceneChanged) {
                    SceneLog.logInfo("SyncAllSceneUseCase", "scene change = " + maskForLog(scene.sceneId));
                    kv5.remove(scene.sceneId)
                }
            }
            // Must run before saveAll, because getScenes still returns the old cache here; keys of
            // scenes the fetch no longer returns are removed.
            for (cachedScene in sceneCache.getScenes()) {
                if (!syncSceneIdSet.contains(cachedScene.sceneId)) {
                    kv5.remove(cachedScene.sceneId)
                }
            }
            // The database is cleared before saving, so the cache ends up holding exactly the
            // fetched list.
            SceneAccessController.clearDatabaseExcludeLog();
            sceneCache.saveAll(sceneList)
        } catch (e: NetworkErrorException) {
            SceneLog.logError("SyncAllSceneUseCase", "execute: network exception, $e");
            syncResult.element = false;
            errorMessage.value = "request network exception";
            errorReason.value = e.message.orEmpty()
            (RecoveryManager.Companion.getInstance(context) as RecoveryManager).saveRuleInfoToDb();
            sceneList = null
        } catch (e: Throwable) {
            SceneLog.logError("SyncAllSceneUseCase", "execute: throwable = $e");
            syncResult.element = false;
            errorMessage.value = "request exception";
            errorReason.value = e.message.orEmpty();
            (RecoveryManager.Companion.getInstance(context) as RecoveryManager).saveRuleInfoToDb();
            sceneList = null
        }
        if (sceneList.isNullOrEmpty()) {
            SceneLog.logWarn("SyncAllSceneUseCase", "execute: sceneList is null or empty.");
            // The process stays active after an empty or failed sync if either preference flag is
            // set.
            if (!PreferenceStore.getBoolean("tag_bt_aware_fence", false) && !PreferenceStore.getBoolean("auto_push_valid", false)) {
                ProcessController.setProcessActive(false, "scene data is empty")
            }
            HiAnalyticsUtils.reportEvent("033000410", ExecuteFailureReporter(syncResult, errorMessage, errorReason, this));
            return syncResult.element;
        }
        ProcessController.setProcessActive(true, "scene data is not empty")
        // Existing fence registrations are cleared before scenes are subscribed again.
        val clearer: FenceRegisterStore by inject()
        val clearRet = clearer.clear();
        SceneLog.logInfo("SyncAllSceneUseCase", "execute: clear result = $clearRet");
        val execResult = Ref.BooleanRef()
        execResult.element = true;
        // With the flag off, execResult stays true and the method returns true.
        if (SyncFeatureFlags.isEnabled()) {
            // map visits every scene before all is evaluated, so one failed subscription does not
            // skip the rest.
            val subscribeResults = sceneList.map { scene ->
                if (scene.enable) {
                    SceneManager.INSTANCE.subscribeSafe(scene, null, false)
                } else {
                    SceneLog.INSTANCE.logPrivacy("SyncAllSceneUseCase", "execute: scene is not enable", ", sceneId=${scene.sceneId}");
                    SceneManager.INSTANCE.unsubscribeSafe(scene)
                }
            }
            execResult.element = subscribeResults.all { it }
        }
        var hasIntelligentEvent = false;
        if (!execResult.element) {
            val application: Application by inject()
            var isIntelligenceEnabled = if ("com.hihonor.awareness".isBlank()) {
                SceneLog.logWarn("PackageUtil", "isInstalled: packageName is blank.")
                false
            } else {
                try {
                    // A missing package makes getPackageInfo throw, which the catch turns into
                    // false.
                    val packageInfo = application.packageManager.getPackageInfo("com.hihonor.awareness", PackageManager.GET_CONFIGURATIONS)
                    packageInfo?.packageName == "com.hihonor.awareness"
                } catch (e: Throwable) {
                    SceneLog.logErrorWithThrowable("PackageUtil", "isInstalled: throwable", e)
                    false
                }
            }
            if (isIntelligenceEnabled) {
                // An installed package still needs the global setting equal to 1 to count as
                // enabled.
                isIntelligenceEnabled = Settings.Global.getInt(application.contentResolver, "intelliability_enabled", 0) == 1
            }
            if (!isIntelligenceEnabled) {
                val batteryEventIds = listOf("BelowSpecifiedValue", "BatteryFullCharge", "OverSpecifiedValue")
                // Only runs after a subscription failure with the awareness feature unavailable;
                // it looks for scenes triggered by any of the three battery event ids.
                hasIntelligentEvent = sceneList.any { it.triggerInfo?.eventList?.any { inner_it -> inner_it.eventId in batteryEventIds } == true};
            }
        }
        HiAnalyticsUtils.reportEvent("033000410", ExecuteSuccessReporter(execResult, this, hasIntelligentEvent));
        // A failed subscription still yields true when a battery-event scene exists without the
        // awareness feature.
        return when {
            execResult.element -> true;
            hasIntelligentEvent -> true;
            else -> false;
        };
    }
}
