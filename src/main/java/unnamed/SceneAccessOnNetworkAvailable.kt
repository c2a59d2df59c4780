/*
 * After a random delay, queries the cloud for scenes using the account's header info. When the
 * query succeeds and its scene count is missing or differs from the local repository's count, the
 * local scenes are re-initialised. The sync flag in preferences is cleared before that step, and
 * errors from it are only logged. The class adapts this suspend function to a two-argument
 * function taking a scope and a continuation, and starts it on that continuation.
 */
package unnamed

import android.app.Application
import com.hihonor.sceneservice.core.honorId.AccountRepo
import com.hihonor.sceneservice.core.infrastructure.entity.resp.QueryCloudSceneRsp
import com.hihonor.sceneservice.core.infrastructure.net.call.QueryCloudSceneIdCall
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import org.koin.core.context.GlobalContext

suspend fun sceneAccessOnNetworkAvailable(applicationLazy: Lazy<Application>) {
    val tag = "SceneAccessController"
    // Waits a random 10000–15000 ms, both ends inclusive, before any network call.
    delay((10000L..15000L).random())
    val accountRepo = AccountRepo.get(applicationLazy.value)

    val queryCloudSceneIdCall = QueryCloudSceneIdCall(applicationLazy.value, accountRepo.getHeaderInfoMap(), "")
    val querySceneRsp: QueryCloudSceneRsp = queryCloudSceneIdCall.execute()
    val repository by lazy { GlobalContext.get().get<SceneRepository3>() }
    SceneLog.logInfo(tag, "scene size: ${querySceneRsp.getData()?.size}")

    if (querySceneRsp.isSucceed()) {
        val sceneSize = querySceneRsp.getData()?.size
        // A successful response with null data also triggers a sync. For example, 5 cloud scenes
        // against 3 local ones syncs, while 5 against 5 does nothing.
        if (sceneSize == null || repository.getScenes().size != sceneSize) {
            SceneLog.logInfo(tag, "sync scene")
            try {
                PreferenceStore.putBoolean("key_sync_scene_state", false)
                val result = SceneInitManager.INSTANCE.initScenes("network_available")
                SceneLog.logDebug(tag, "onNetworkAvailable: sync all scene result = $result")
            } catch (throwable: Throwable) {
                SceneLog.logErrorWithThrowable(tag,"onNetworkAvailable() called",throwable)
            }
        }
    }
}

/**
 * The launchIO block SceneAccessController2 starts when the network comes back: it runs
 * sceneAccessOnNetworkAvailable with the given application lazy.
 */
class SceneAccessOnNetworkAvailable(
    private val applicationLazy: Lazy<Application>,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?
) : (CoroutineScope, Continuation<Unit>) -> Any? {
    override fun invoke(scope: CoroutineScope, continuation: Continuation<Unit>): Any? =
        suspend { sceneAccessOnNetworkAvailable(applicationLazy) }
            .startCoroutineUninterceptedOrReturn(continuation)
}
