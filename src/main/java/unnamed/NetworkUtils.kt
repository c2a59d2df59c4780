/*
 * Groups stateless helpers used around connectivity and transport setup. getNetworkType checks the
 * permission, reads the active NetworkInfo and classifies it. isNetworkUsable, isNetworkUnusable
 * and isOffline instead read the active network's NetworkCapabilities and require the VALIDATED
 * capability. The remaining helpers read URI query parameters while tolerating exceptions, build
 * sets that keep insertion order, and create an SSL socket factory from a brand-specific keystore
 * asset. No mutable state is shared between the methods.
 */
package unnamed

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.NetworkInfo
import android.net.Uri
import androidx.core.content.ContextCompat
import com.hihonor.framework.common.SecureSSLSocketFactory
import com.hihonor.framework.common.SecureX509TrustManager
import com.hihonor.framework.network.grs.GrsApp
import java.io.IOException
import java.security.KeyManagementException
import java.security.NoSuchAlgorithmException
import java.util.Collections
import java.util.LinkedHashSet
import javax.net.ssl.SSLSocketFactory

/**
 * 网络状态工具类
 *
 */
object NetworkUtils {
    @JvmField
    val NO_DECISION = NamedSymbol("NO_DECISION")

    /**
     * 获取网络类型
     *
     *
     * 1.当前无网络情况时，返回none。不同于NetworkUsable函数，该函数仅表示网络运营商是否可用，无法判断消费者是否可用。
     * 2.当前有网络情况时，返回其网络类型：移动网络-mobile，WiFi网络-wifi，其他情况-other。
     *
     * @param context 上下文
     * @return 网络类型
     */
    @JvmStatic
    fun getNetworkType(context: Context): String {
        val networkInfo = getNetworkInfo(context)
        // A null from getNetworkInfo covers both a missing permission and a failed lookup, so both
        // report "none". Any other transport type, for example ethernet, yields "other".
        return if (networkInfo == null || !networkInfo.isAvailable) {
            "none"
        } else if (networkInfo.type == ConnectivityManager.TYPE_MOBILE) {
            "mobile"
        } else if (networkInfo.type == ConnectivityManager.TYPE_WIFI) {
            "wifi"
        } else {
            "other"
        }
    }

    /**
     * 获取网络状态信息
     *
     * @param context 上下文
     * @return 网络状态信息
     */
    private fun getNetworkInfo(context: Context): NetworkInfo? {
        val checkResult = ContextCompat.checkSelfPermission(context, "android.permission.ACCESS_NETWORK_STATE")
        // 0 is PackageManager.PERMISSION_GRANTED. Returning null early avoids a SecurityException
        // from activeNetworkInfo and lets getNetworkType report "none".
        if (checkResult != 0) {
            SceneLog.logWarn("NetworkUtil", "getNetworkInfo: not ACCESS_NETWORK_STATE permission")
            return null
        }

        val connectivity = context.getSystemService(ConnectivityManager::class.java) as ConnectivityManager
        // Any Throwable from the system service is logged and turned into null instead of being
        // propagated.
        return try {
            connectivity.activeNetworkInfo
        } catch (th: Throwable) {
            SceneLog.logErrorWithThrowable("NetworkUtil", "getNetworkInfo: throwable = ", th)
            null
        }
    }

    /**
     * 安全地获取查询参数，异常时返回null
     */
    @JvmStatic
    fun getQueryParameterSafe(uri: Uri, key: String): String? {
        // A parsing failure is logged and mapped to null, the same result as an absent key. One
        // example is an opaque URI, where getQueryParameter throws UnsupportedOperationException.
        val queryParameter: String? = try {
            uri.getQueryParameter(key)
        } catch (e: Exception) {
            SceneLog.logErrorWithThrowable("UriExtend", "getQueryParameterSafe exception :", e)
            null
        }
        return queryParameter
    }

    /**
     * 按传入顺序创建包含所有元素的集合
     */
    @JvmStatic
    @JvmName("asSet")
    fun <T> setOfElements(vararg elements: T): Set<T> {
        // No elements give emptySet and one element gives an immutable singleton. Larger inputs go
        // into a LinkedHashSet, so iteration keeps first-seen order and later duplicates are
        // dropped.
        return if (elements.size > 0) {
            when (elements.size) {
                0 -> emptySet()
                1 -> singletonSet(elements[0])
                else -> {
                    // The initial capacity is size+1 below three elements and otherwise size plus
                    // a third. For example, 2 gives 3, 6 gives 8 and 9 gives 12, which leaves
                    // headroom under the default 0.75 load factor.
                    val set = LinkedHashSet<T>(if (elements.size < 3) elements.size + 1 else elements.size + elements.size / 3)
                    for (element in elements) {
                        set.add(element)
                    }
                    set
                }
            }
        } else {
            emptySet()
        }
    }

    /**
     * 使用当前品牌对应的 grs_sp.bks 证书库创建 SSL 套接字工厂
     */
    @JvmStatic
    fun createSslSocketFactory(context: Context): SSLSocketFactory {
        try {
            // The asset path is the brand string from GrsApp.getInstance().getBrand("/") followed
            // by grs_sp.bks. A missing asset raises IOException.
            val stream = context.assets
                .open(StringBuilder().append(GrsApp.getInstance().getBrand("/")).append("grs_sp.bks").toString())
            val manager = SecureX509TrustManager(stream, "")
            return SecureSSLSocketFactory(manager)
        } catch (e: IOException) {
            // The checked failures are rethrown as AssertionError, so callers receive an Error
            // rather than a recoverable exception.
            throw AssertionError(e)
        } catch (e: NoSuchAlgorithmException) {
            throw AssertionError(e)
        } catch (e: KeyManagementException) {
            throw AssertionError(e)
        }
    }

    /**
     * 网络是否可用。
     *
     * 1.仅判断网络运营商和消费者是否可用，不会检查外网连通性。
     * 2.该函数依赖权限{@link android.Manifest.permission#ACCESS_NETWORK_STATE}。
     *
     * @param context 上下文，禁止为空
     * @return true表示网络可用，false表示网络不可用
     */
    @JvmStatic
    fun isNetworkUsable(context: Context): Boolean {
        val connectivityManager =
            context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val activeNetwork = connectivityManager.activeNetwork
        val networkCapabilities = connectivityManager.getNetworkCapabilities(activeNetwork)

        return if (networkCapabilities != null) {
            // VALIDATED requires the system's connectivity probe to have succeeded. A connected
            // Wi-Fi that sits behind a captive portal therefore still counts as not usable.
            networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        } else {
            SceneLog.logWarn("NetworkUtil", "isNetworkUsable: network capabilities is null.")
            false
        }
    }

    /**
     * 网络是否不可用。
     *
     * @param context 上下文，禁止为空
     * @return true表示网络不可用，false表示网络可用
     */
    @JvmStatic
    fun isNetworkUnusable(context: Context): Boolean {
        return !isNetworkUsable(context)
    }

    /**
     * 判断当前是否无网络
     */
    @JvmStatic
    fun Context.isOffline() = isNetworkUnusable(this)

    /**
     * 创建只包含一个元素的集合
     */
    @JvmStatic
    fun <T> singletonSet(element: T): Set<T> {
        // The returned set is immutable and has exactly one element.
        return Collections.singleton(element)
    }
}
