/*
 * Fetches, removes and counts scenes from the server, using the Application taken from Koin plus
 * account header info for every request. Every public query first checks that the active network
 * is validated and throws NetworkErrorException if not; getAllScenes and getScenesByIds first call
 * applyNetwork to ask NetworkApplier for a channel, then run that check. getAllScenes pages
 * through scene IDs and syncs the details of each page, while getScenesByIds and getScenesByType
 * sync given IDs directly. Server failures surface as MessageException from the query methods, as
 * false from removeScene, and as false from hasScenes, which also swallows every exception.
 */
package unnamed

import org.koin.core.component.KoinComponent

import android.accounts.NetworkErrorException
import android.app.Application
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import com.hihonor.sceneservice.core.domain.entity.Scene
import com.hihonor.sceneservice.core.domain.push.CleanSceneData
import com.hihonor.sceneservice.core.honorId.AccountRepo
import com.hihonor.sceneservice.core.infrastructure.entity.req.QuerySceneIdsReq
import com.hihonor.sceneservice.core.infrastructure.entity.req.SyncSceneInfoReq
import com.hihonor.sceneservice.core.infrastructure.entity.resp.BaseRsp
import com.hihonor.sceneservice.core.infrastructure.entity.resp.QuerySceneIdsRsp
import com.hihonor.sceneservice.core.infrastructure.net.call.CleanCallbackExecuteRstCall
import com.hihonor.sceneservice.core.infrastructure.net.call.QuerySceneInfoCall
import com.hihonor.sceneservice.core.infrastructure.net.call.SyncSceneInfoCall

class SceneNetworkService : SceneQueryService, KoinComponent {

    override fun hasScenes(): Boolean {
        // if the request fails or the response code is fail, return false
        return try {
            // A NetworkErrorException thrown here is caught below, so an offline device yields
            // false instead of an exception.
            checkNetworkAvailable()
            val app: Application by lazy { getKoin().get<Application>() }
            // Success of the version upload is what decides the answer; no scene list is read.
            val rsp: BaseRsp = SceneVersionReporter.uploadVersionInfo(app)
            if (rsp.isFailed) {
                SceneLog.logDebug(TAG, "cleanCallBack is fail, $rsp")
                false
            } else {
                true
            }
        } catch (e: Exception) {
            false
        }
    }

    override fun getAllScenes(): List<Scene> {
        // 统一申请通道
        val app by lazy { getKoin().get<Application>() }
        // Must run before checkNetworkAvailable so a channel can be requested before the check
        // throws.
        applyNetwork(app)
        // check network status
        checkNetworkAvailable()

        val result = mutableListOf<Scene>()
        // Both counters start at 0, so the loop condition 0 >= 0 lets the first page always run.
        var pageNo = 1
        var pageSize = 0
        var curResSize = 0
        // keep paging while the last page was full
        while (curResSize >= pageSize) {
            SceneLog.logDebug(TAG, "getAllScene: querySceneIds, pageNo = $pageNo")
            val querySceneIdsRsp: QuerySceneIdsRsp =
                    QuerySceneInfoCall(
                            app, AccountRepo.accountRepoFactory.getInstance(app).getHeaderInfoMap(),
                            QuerySceneIdsReq(pageNo, null)
                    ).execute()
            if (querySceneIdsRsp.isFailed) {
                SceneLog.logWarn(TAG, "getAllScene: querySceneIdsRsp fail. ${querySceneIdsRsp.errorCode}")
                // Throwing discards every scene already collected from earlier pages.
                throw MessageException(querySceneIdsRsp.toString())
            }
            val sceneIdList = querySceneIdsRsp.data?.sceneIds
            // 1. check the resource
            if (sceneIdList.isNullOrEmpty()) {
                SceneLog.logWarn(TAG, "getAllScene: sceneIdList is null or empty.")
                break
            }
            SceneLog.logDebug(TAG, "getAllScene: sceneIdList size = ${sceneIdList.size}")
            SceneLog.logVerbose(TAG, "getAllScene: sceneIdList = $sceneIdList")


            val sceneInfoRsp =
                    SyncSceneInfoCall(
                            app,
                            AccountRepo.accountRepoFactory.getInstance(app).getHeaderInfoMap(),
                            SyncSceneInfoReq(sceneIdList)
                    )
                            .execute()

            if (sceneInfoRsp.isFailed) {
                SceneLog.logWarn(
                        TAG,
                        "getAllScene: sync scene info fail. ${sceneInfoRsp.errorCode}"
                )
                throw MessageException(sceneInfoRsp.toString())
            }
            // Only a non-null empty list ends paging here; null data falls through to mapping,
            // where orEmpty turns a null mapping result into no scenes.
            if (sceneInfoRsp.data != null && sceneInfoRsp.data!!.isEmpty()) {
                SceneLog.logWarn(
                        TAG,
                        "getAllScene: scene data is null or empty."
                )
                break
            }
            SceneLog.logDebug(
                    TAG,
                    "getAllScene: sync scene info succeed, size = ${sceneInfoRsp.data?.size}"
            )
            val sceneList = SceneDTOMapper.INSTANCE.mapSyncSceneInfo(sceneInfoRsp).orEmpty()
            SceneLog.logDebug(
                    TAG,
                    "getAllScene: mapping size = ${sceneList.size}"
            )
            result.addAll(sceneList)

            pageNo++
            curResSize = sceneIdList.size
            // Counters are updated after the page is added so the loop condition compares this
            // page's size with the server's page size.
            pageSize = querySceneIdsRsp.data?.pageSize ?: 0
        }
        SceneLog.logInfo(TAG, "getAllScene: result size = ${result.size}")

        return result
    }

    override fun removeScene(cleanSceneData: CleanSceneData): Boolean {
        // Unlike hasScenes, nothing here catches the NetworkErrorException, so an unusable network
        // reaches the caller.
        checkNetworkAvailable()
        val app: Application by lazy { getKoin().get<Application>() }

        val rsp: BaseRsp = CleanCallbackExecuteRstCall(
                app,
                AccountRepo.accountRepoFactory.getInstance(app).getHeaderInfoMap(),
                cleanSceneData
        ).execute()

        if (rsp.isFailed) {
            SceneLog.logDebug(TAG, "cleanCallBack is fail, $rsp")
            return false
        } else {
            return true
        }
    }

    override fun getScenesByIds(sceneGroupIds: List<String>): List<Scene> {
        // 统一申请通道
        val app by lazy { getKoin().get<Application>() }
        // Same order as getAllScenes: request a channel first, then fail if the network is still
        // unusable.
        applyNetwork(app)
        // check network status
        checkNetworkAvailable()

        val sceneInfoRsp =
                SyncSceneInfoCall(
                        app,
                        AccountRepo.accountRepoFactory.getInstance(app).getHeaderInfoMap(),
                        SyncSceneInfoReq(sceneGroupIds)
                ).execute()

        if (sceneInfoRsp.isFailed) {
            throw MessageException(sceneInfoRsp.toString())
        }
        // A non-null empty result returns an empty list instead of throwing; null data goes on to
        // mapping.
        if (sceneInfoRsp.data != null && sceneInfoRsp.data!!.isEmpty()) {
            SceneLog.logWarn(
                    TAG,
                    "getSceneList: scene data is null or empty."
            )
            return emptyList()
        }
        SceneLog.logInfo(
                TAG,
                "getSceneList: sync scene info succeed, size = ${sceneInfoRsp.data?.size}"
        )
        val sceneList = SceneDTOMapper.INSTANCE.mapSyncSceneInfo(sceneInfoRsp).orEmpty()
        SceneLog.logInfo(
                TAG,
                "getSceneList: mapping size = ${sceneList.size}"
        )
        return sceneList
    }

    /**
     * Returns true when there is no active network or its capabilities, or when the active network
     * is not marked validated.
     */
    fun isNetworkUnusable(): Boolean {
        val app: Application by lazy { getKoin().get<Application>() }
        val connectivityManager = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val networkCapabilities = connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)
        val usable = if (networkCapabilities != null) {
            networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        } else {
            SceneLog.logWarn("NetworkUtil", "isNetworkUsable: network capabilities is null.")
            false
        }
        return !usable
    }

    /**
     * The context is passed only to NetworkApplier; the applier is fetched only when the network
     * is unusable, and its result is only logged, not checked.
     */
    fun applyNetwork(context: Context) {
        if (isNetworkUnusable()) {
            val networkApplier: NetworkApplier by lazy { getKoin().get<NetworkApplier>() }
            SceneLog.logWarn(TAG, "applyNetwork ${networkApplier.applyNetwork(context)}")
        }
    }

    override fun getScenesByType(sceneGroupId: String): List<Scene> {
        // Wraps the single ID in a list, so it shares getScenesByIds' network handling and
        // exceptions.
        return getScenesByIds(listOf(sceneGroupId))
    }

    /**
     * Throws NetworkErrorException instead of returning a flag; callers must catch it or let it
     * propagate.
     */
    fun checkNetworkAvailable() {
        if (isNetworkUnusable()) {
            SceneLog.logWarn(TAG, "getExecutePlan: network not available")
            throw NetworkErrorException("default network not available")
        }
    }

    companion object {
        private const val TAG = "SceneNetworkService"
    }
}
