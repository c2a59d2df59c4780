/*
 * Queries the account's personal recommendation consent state from the cloud and stores it in
 * PreferenceStore under "PERSONAL_RECOMMEND_ACCEPTED". apply returns true only when a state was
 * obtained, parsed and stored, and false otherwise. The Boolean says nothing about the consent
 * itself.
 */
package unnamed

import android.accounts.NetworkErrorException
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities

import com.hihonor.sceneservice.core.honorId.AccountRepo
import com.hihonor.sceneservice.core.infrastructure.entity.cloud.QueryPersonalRecommendCall
import com.hihonor.sceneservice.core.infrastructure.entity.cloud.ReQueryRsBean
import com.hihonor.sceneservice.core.infrastructure.entity.cloud.StatueBean
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import unnamed.SceneLog.logDebug
import unnamed.SceneLog.logError
import unnamed.SceneLog.logWarn

/**
 * 查询用户个性化推荐服务协议授权状态 用例
 *
 */
class QueryPersonalRecommendStateUseCase : ThrowingFunction<Context, Boolean>, KoinComponent {
    @Throws(NetworkErrorException::class, MessageException::class)
    override fun apply(param: Context): Boolean {
        var state: String? = null
        try {
            val checker: PackageChecker by inject()
            val manager = param.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val networkCapabilities = manager.getNetworkCapabilities(manager.activeNetwork)
            val applyNetWork = if (networkCapabilities != null) {
                networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
            } else {
                logWarn("NetworkUtil", "isNetworkUsable: network capabilities is null.")
                false
            }
            // A missing validated network only produces a warning here, and the request is still
            // made.
            if (!applyNetWork && !checker.matchesPackage(param)) {
                logWarn(TAG, "execute: applyNetWork false")
            }
            val accountManager = AccountRepo.get(param)
            val reQueryRsResp = QueryPersonalRecommendCall(
                param,
                accountManager.getHeaderInfoMap(),
                Any()
            ).execute()
            // Only response code "1" yields a state. A null data payload then gives an empty
            // string, and any other code gives null.
            state = if (reQueryRsResp.code == "1") {
                val reQueryRsBean = reQueryRsResp.data as ReQueryRsBean?
                reQueryRsBean?.bizValue ?: ""
            } else null
        } catch (e: NetworkErrorException) {
            logError(TAG, "execute: network exception, $e")
        } catch (e: Throwable) {
            logError(TAG, "execute: throwable = $e")
        }
        if (state == null) {
            return false
        }

        val statue = JsonExtensions.fromJsonString(state, StatueBean::class.java) ?: return false
        // Only the exact string "1" counts as accepted; any other value stores false, but apply
        // still returns true. Example: response code "0" leaves state null, so nothing is stored
        // and the result is false.
        val isReceive = statue.receiveRecommend == "1"
        logDebug(
            TAG,
            "execute: state = $isReceive"
        )
        PreferenceStore.putBoolean("PERSONAL_RECOMMEND_ACCEPTED", isReceive)
        return true
    }

    companion object {
        private const val TAG = "QueryPersonalRecommendStateUseCase"
    }
}
