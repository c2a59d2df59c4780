/*
 * Decides whether offline logs should be uploaded and then uploads them. uploadOfflineLogIfNeeded
 * checks three triggers in order: at least 50 cached entries, a cache value more than one day away
 * from now, or the device charging. Only when a trigger matches does it log the reason and call
 * uploadOfflineLog. uploadOfflineLog requires a validated network before it runs
 * OfflineLogUploadUseCase. Dependencies are resolved from the global Koin container on demand, and
 * the cache store is resolved once and then reused.
 */
package unnamed

import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent as ScopeProvider
import org.koin.core.Koin

import org.koin.core.context.GlobalContext

import android.app.Application
import android.content.Context
import java.util.concurrent.TimeUnit
import kotlin.math.abs

/**
 * 上报离线日志的管理类
 *
 */
@OptIn(org.koin.core.annotation.KoinInternalApi::class)
object OfflineLogManager : KoinComponent {

    private const val TAG = "ExecutionOfflineLogManager"
    /**
     * One day in milliseconds, which is 86,400,000.
     */
    val CACHE_MAX_AGE_MILLIS = TimeUnit.DAYS.toMillis(1)

    /**
     * Resolved on first access and then cached. It uses this component's own scope if it has one,
     * otherwise the Koin root scope.
     */
    val cacheLazy by lazy {
        val provider: KoinComponent = this
        (if (provider is ScopeProvider) provider.scope else provider.getKoin().scopeRegistry.rootScope)
            .get<TtsCacheStore>(TtsCacheStore::class, null, null)
    }

    fun uploadOfflineLogIfNeeded() {
        val cache = cache
        val executionInfoCount = cache.getCount()
        // The first matching trigger wins. For example, 60 entries skip the time and charging
        // checks entirely.
        val logMessage = if (executionInfoCount >= 50) {
            "conditionalUploadOfflineLog: count = $executionInfoCount"
        } else {
            val firstCache = cache.getTotalSize()
            // The getTotalSize result is compared as a millisecond time against now. Because of
            // abs, a value more than a day in the future also triggers an upload.
            if (abs(firstCache - System.currentTimeMillis()) > CACHE_MAX_AGE_MILLIS) {
                "conditionalUploadOfflineLog: max cache time $firstCache"
            } else {
                // The Application is resolved only when the charging check is actually reached.
                val context by lazy {
                    val provider: KoinComponent = this
                    (if (provider is ScopeProvider) provider.scope else provider.getKoin().scopeRegistry.rootScope)
                        .get<Application>(Application::class, null, null)
                }
                if (BatteryChargeChecker.INSTANCE.isCharging(context)) {
                    "conditionalUploadOfflineLog: is charging or charge full"
                } else {
                    // When no trigger matches, the method returns without logging or uploading.
                    return
                }
            }
        }
        SceneLog.logInfo(TAG, logMessage)
        uploadOfflineLog()
    }

    val cache: TtsCacheStore get() = cacheLazy

    fun uploadOfflineLog() {
        val context by lazy {
            val provider: KoinComponent = this
            (if (provider is ScopeProvider) provider.scope else provider.getKoin().scopeRegistry.rootScope)
                .get<Context>(Context::class, null, null)
        }
        // The network check comes first, so no upload attempt is made while offline.
        val isUsable = NetworkUtils.isNetworkUsable(context)
        if (!isUsable) {
            SceneLog.logWarn(TAG, "uploadOfflineLog: network is unusable")
            return
        }
        val useCase = OfflineLogUploadUseCase()
        try {
            val result = useCase.apply(context)
            SceneLog.logDebug(TAG, "uploadOfflineLog: result = $result")
        } catch (th: Throwable) {
            SceneLog.logErrorWithThrowable(TAG, "uploadOfflineLog: throwable = ", th)
        }
    }

    /**
     * Binds this component to the globally started Koin instance. Koin must be started before any
     * lazy resolution here, or GlobalContext.get throws.
     */
    override fun getKoin(): Koin = GlobalContext.get()
}

