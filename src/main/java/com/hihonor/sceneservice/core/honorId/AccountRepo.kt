/*
 * Keeps the signed-in account's uid, session token and access token in one shared
 * LocalHonorIdInfo, persisted as JSON in encrypted preferences with the uid mirrored to plain
 * preferences. init loads the stored record, runs the account manager's login check and, when
 * needed, starts a silent sign-in through onSignInStateChanged. That method updates the record,
 * fetches tokens through refreshTokensIfNeeded and notifies observers when the account changes.
 * Account-change events reach accept while this registry has at least one observer. Most public
 * methods lock the instance, and the token network calls also lock ApiHolder.instance.
 */
package com.hihonor.sceneservice.core.honorId

import android.content.Context
import android.os.SystemClock
import androidx.annotation.Keep
import com.hihonor.sceneservice.R
import com.hihonor.sceneservice.core.infrastructure.entity.req.QuerySessionTokenReq
import com.hihonor.sceneservice.core.infrastructure.entity.req.RefreshAccessTokenReq
import com.hihonor.sceneservice.core.infrastructure.net.call.QuerySessionTokenCall
import com.hihonor.sceneservice.core.infrastructure.net.call.RefreshAccessTokenCall
import com.hihonor.sceneservice.util.GuardJobSchedulerUtil
import java.util.LinkedList
import java.util.UUID
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.delay
import unnamed.AccountRepoCompanion
import unnamed.DeviceIdProvider
import unnamed.AttestationHelper
import kotlin.jvm.internal.Ref
import unnamed.EncryptedSpUtil
import unnamed.JsonExtensions
import unnamed.ObserverRegistry
import unnamed.PreferenceStore
import unnamed.SceneLog
import unnamed.ValueConsumer
import unnamed.hasContent
import unnamed.hasText
import unnamed.launchIO
import unnamed.maskForLog

class AccountRepo(val context: Context) : ObserverRegistry(1), ValueConsumer<Any> {

    companion object {

        @JvmField
        val accountRepoFactory = AccountRepoFactory()

        //accessTokenRefreshInterval = 50 分钟
        val accessTokenRefreshIntervalMs = TimeUnit.MINUTES.toMillis(50)

        /**
         * Reason passed to the next silent sign-in; it is set just before each
         * onSignInStateChanged(1) call and, living in the companion, is shared by every instance.
         */
        var loginReason = ""

        /** The process-wide repository (accountRepoFactory's instance). */
        fun get(context: Context): AccountRepo = accountRepoFactory.getInstance(context)
    }

    /**
     * Source of account-change events; this repository subscribes to it only while it has
     * observers of its own.
     */
    val honorIdManager = AccountChangeHelper.factory.getInstance(context) as AccountChangeHelper

    /**
     * The one mutable record that every method reads and writes; callers outside get copies from
     * getLocalInfo.
     */
    val localInfo = LocalHonorIdInfo()

    /**
     * Set once init has run; cleared when the last observer leaves, so the next init redoes the
     * login check.
     */
    @Volatile
    var initialized = false

    /**
     * Once set, loadLocalInfo stops reading storage, so the in-memory record is not overwritten
     * after the first load or the first save.
     */
    @Volatile
    var localInfoLoaded = false

    /**
     * Allows one delayed retry of a failed silent sign-in per instance; the code shown never
     * resets it.
     */
    @Volatile
    var signInRetried = false

    /**
     * While set, init returns true without loading anything or signing in.
     */
    @Volatile
    var released = false

    class AccountRepoFactory : AccountRepoCompanion<AccountRepo, Context>() {
        override fun create(param: Context): AccountRepo {
            return AccountRepo(param)
        }

        /**
         * A random UUID with its dashes removed, 32 hex characters, sent as the traceid header.
         */
        fun generateTraceId(): String {
            return UUID.randomUUID().toString().replace("-", "")
        }
    }

    @Keep
    data class LocalHonorIdInfo(
        var uid: String? = "",
        var sessionToken: String? = "",
        var accessToken: String? = "",
        var refreshAccessTokenTime: Long = 0L
    )

    /**
     * Elapsed-realtime stamps of recent token requests, at most 11 kept, used only by
     * isAccountLimitReached.
     */
    @Volatile
    var loginTimestamps = LinkedList<Long>()

    /**
     * Records this call and reports whether it is the 11th within a minute: the list is trimmed to
     * 10 before adding, so once full it holds the last 11 calls and compares newest with oldest.
     * Example: calls at 0 s, 5 s, …, 50 s make 11 entries spanning 50 000 ms, so the 11th returns
     * true; a call at 70 s drops the 0 s entry, spans 65 000 ms and returns false. Refused calls
     * are recorded too.
     */
    fun isAccountLimitReached(): Boolean {
        if (loginTimestamps.size > 10) {
            loginTimestamps.removeFirst()
        }
        loginTimestamps.addLast(SystemClock.elapsedRealtime())

        return if (loginTimestamps.size > 10) {
            val now = loginTimestamps.last()
            val before = loginTimestamps.first()
            val interval = now - before
            interval < 60_000
        } else {
            false
        }
    }

    /**
     * Events from honorIdManager carry the change type as a number: 1 starts a silent sign-in, any
     * other value a login check.
     */
    override fun accept(value: Any) {
        onSignInStateChanged((value as Number).toInt())
    }

    override fun onFirstObserver() {
        honorIdManager.addObserver(this)
    }

    /**
     * Resetting initialized makes the next init rerun the login check, but loadLocalInfo stays
     * skipped because localInfoLoaded remains set.
     */
    override fun onLastObserver() {
        initialized = false
        honorIdManager.removeObserver(this)
    }

    /**
     * 清除用户信息，重新登录
     */
    @Synchronized
    fun clearUserInfoAndSignIn(reason: String) {
        SceneLog.logDebug("AccountRepo", "clear user info And signIn")
        localInfo.uid = ""
        localInfo.accessToken = ""
        localInfo.sessionToken = ""
        localInfo.refreshAccessTokenTime = 0L
        // Saving before the sign-in means that storage stays logged out if the sign-in fails.
        saveLocalInfo(localInfo)
        loginReason = reason
        onSignInStateChanged(1)
    }

    @Synchronized
    fun getLocalInfo(reload: Boolean): LocalHonorIdInfo {
        init()
        if (reload) {
            loadLocalInfo()
        }
        // A copy, so callers cannot change the shared record; reload only has an effect before the
        // first load or save, since loadLocalInfo returns early after that.
        return localInfo.copy()
    }

    @Synchronized
    fun hasLogin(): Boolean {
        init()
        val hasLogin = hasText(localInfo.uid)
        SceneLog.logDebug("AccountRepo", "haslogin $hasLogin")
        return hasLogin
    }

    /**
     * Whether a login is stored: the uid held, else before init the plain preferences' one. It starts
     * nothing: no init, no silent sign-in.
     */
    @Synchronized
    fun isLoggedIn(): Boolean =
        hasText(localInfo.uid) || (!initialized && hasText(PreferenceStore.getString("user_id", "")))

    /**
     * 同步获取鉴权信息
     */
    @Synchronized
    fun getHeaderInfoMap(): HashMap<String, String> {
        // Null uid or token become empty header values rather than being left out.
        val localInfo = getLocalInfo(true)
        val headerInfoMap = HashMap<String, String>()
        headerInfoMap["uid"] = localInfo.uid ?: ""
        headerInfoMap["authorization"] = localInfo.accessToken ?: ""
        headerInfoMap["traceid"] = accountRepoFactory.generateTraceId()
        SceneLog.logWarn("AccountRepo", "getHeaderInfoMap: traceId = ${headerInfoMap["traceid"]}")
        // the access token is left out of the log
        SceneLog.logVerbose("AccountRepo", "getHeaderInfoMap: ${headerInfoMap.filterKeys { it != "authorization" }}")
        return headerInfoMap
    }

    /** Marks the stored access token as due, so the next refreshTokensIfNeeded renews it (the cloud said it expired). */
    @Synchronized
    fun expireAccessToken() {
        localInfo.refreshAccessTokenTime = 0L
    }

    /**
     * 刷新Token
     */
    fun refreshTokensIfNeeded(authCode: String?) {
        // Works in two stages: trade the auth code for a session token if none is stored, then
        // renew the access token if it is missing or too old. Both stages are skipped without a
        // uid. The method takes no instance lock itself; called from onSignInStateChanged it runs
        // under that lock.
        val uid = localInfo.uid
        if (uid.isNullOrBlank()) {
            return
        }

        // An auth code is only exchanged when no session token is stored, and this request counts
        // toward the rate limit.
        if (localInfo.sessionToken.isNullOrBlank() && hasText(authCode)) {
            if (this.isAccountLimitReached()) {
                SceneLog.logDebug("AccountRepo", "reach limit return")
                return
            }

            val tokenHelper = ApiHolder.instance
            val currentUid = localInfo.uid
            // The call runs holding ApiHolder.instance's monitor, so token requests that lock it
            // run one at a time; a reply without data yields an empty string.
            val sessionToken = synchronized(tokenHelper) {
                if (!authCode.isNullOrBlank() && !currentUid.isNullOrBlank()) {
                    val appId = context.getString(R.string.app_id)
                    val deviceId = DeviceIdProvider.getUdid()
                    val req = QuerySessionTokenReq(appId, authCode, deviceId)
                    val headers = HashMap<String, String>()
                    headers["traceid"] = accountRepoFactory.generateTraceId()
                    QuerySessionTokenCall(context, headers, req).execute().data?.sessionToken ?: ""
                } else {
                    SceneLog.logWarn("RefreshTokenHelper", "uid or authCode is null")
                    ""
                }
            }

            // A failed exchange leaves the stored session token untouched, and the second stage
            // then returns for lack of one.
            if (hasText(sessionToken)) {
                localInfo.sessionToken = sessionToken
                saveLocalInfo(localInfo)
            }
        }

        SceneLog.logDebug(
            "AccountRepo",
            "current: ${System.currentTimeMillis()} refresh ${localInfo.refreshAccessTokenTime}"
        )
        // Example: if the last refresh was 51 minutes ago, the difference is 3 060 000 ms, above 3
        // 000 000, so a renewal runs; after 40 minutes with a token present nothing happens.
        // expireAccessToken forces a renewal by zeroing the time.
        if (localInfo.accessToken.isNullOrBlank() || System.currentTimeMillis() - localInfo.refreshAccessTokenTime > accessTokenRefreshIntervalMs) {
            if (!hasText(localInfo.sessionToken)) {
                return
            }
            if (this.isAccountLimitReached()) {
                SceneLog.logDebug("AccountRepo", "reach limit 2 return")
                return
            }
            SceneLog.logDebug("AccountRepo", "startRefreshToken")
            val tokenHelper = ApiHolder.instance
            val currentUid = localInfo.uid
            val currentSessionToken = localInfo.sessionToken
            val accessToken = synchronized(tokenHelper) {
                if (!currentUid.isNullOrBlank() && !currentSessionToken.isNullOrBlank()) {
                    val headers = HashMap<String, String>()
                    headers["traceid"] = accountRepoFactory.generateTraceId()
                    // The device id is read once and cached in AttestationHelper. If it is still
                    // empty, the request is sent anyway.
                    var deviceId = AttestationHelper.deviceId
                    if (deviceId.isEmpty()) {
                        AttestationHelper.deviceId = DeviceIdProvider.getUdid()
                        if (AttestationHelper.deviceId.isEmpty()) {
                            SceneLog.logWarn("DeviceInfo", "getDeviceId: deviceId is empty")
                        }
                        deviceId = AttestationHelper.deviceId
                    }
                    val req = RefreshAccessTokenReq(currentUid, currentSessionToken, deviceId)
                    RefreshAccessTokenCall(context, headers, req).execute().data?.accessToken ?: ""
                } else {
                    SceneLog.logWarn("RefreshTokenHelper", "uid or sessionToken is null")
                    ""
                }
            }
            // Only a non-empty token is stored, stamped with wall-clock time for the age check
            // above.
            if (hasContent(accessToken)) {
                SceneLog.logDebug("AccountRepo", "refreshAt suc")
                localInfo.accessToken = accessToken
                localInfo.refreshAccessTokenTime = System.currentTimeMillis()
                saveLocalInfo(localInfo)
            }
        }
    }

    /**
     * Returns true at once when already initialized or released. Otherwise it loads the record and
     * runs honorIdManager.init(). If that returns false while a uid is known, it returns false
     * without signing in. In every other case it starts a silent sign-in, with reason new_user
     * when there is no uid and login_check otherwise, and returns the check result.
     */
    @Synchronized
    fun init(): Boolean {
        SceneLog.logDebug("AccountRepo", "init: $initialized $released")
        if (initialized) {
            return true
        }
        if (released) {
            return true
        }
        // Set before any work, so later calls skip all of this until the last observer leaves.
        initialized = true
        // The encrypted record is loaded first. A uid in plain preferences takes precedence over
        // the record's uid.
        val uid = PreferenceStore.getString("user_id", "") ?: ""
        loadLocalInfo()
        if (uid.isNotBlank()) {
            localInfo.uid = uid
        }
        SceneLog.logDebug("AccountRepo", "get cache uid: ${localInfo.uid?.let { maskForLog(it) }}")
        val checkLogin = honorIdManager.init()
        if (!checkLogin && !localInfo.uid.isNullOrBlank()) {
            return checkLogin
        }
        SceneLog.logDebug("AccountRepo", "init need sign in")
        loginReason = if (localInfo.uid.isNullOrBlank()) "new_user" else "login_check"
        onSignInStateChanged(1)
        return checkLogin
    }

    /**
     * Reads the encrypted record at most once; when fromJsonString yields null an empty
     * LocalHonorIdInfo is used, so the fields become empty strings and the time 0.
     */
    @Synchronized
    fun loadLocalInfo() {
        if (localInfoLoaded) {
            return
        }
        localInfoLoaded = true
        val localAccountString =
                EncryptedSpUtil.INSTANCE.getString("account_info_key", "")
        val localAccountInfo =
                JsonExtensions.fromJsonString(localAccountString, LocalHonorIdInfo::class.java)
                        ?: LocalHonorIdInfo()

        // localInfo is a val, so the loaded values are copied into it field by field.
        localInfo.uid = localAccountInfo.uid
        localInfo.sessionToken = localAccountInfo.sessionToken
        localInfo.accessToken = localAccountInfo.accessToken
        localInfo.refreshAccessTokenTime = localAccountInfo.refreshAccessTokenTime
    }

    /**
     * Type 1 runs a silent sign-in with the current loginReason; any other type asks whether the
     * user is still logged in and clears the record if not.
     */
    @Synchronized
    fun onSignInStateChanged(changeType: Int) {
        SceneLog.logDebug("AccountRepo", "on change $changeType")
        if (1 == changeType) {
            val signInResult =
                (HonorIdApi.factory.getInstance(context) as HonorIdApi).silentSignIn(context.packageName, loginReason)
            // A failed sign-in schedules one retry 20 s later on an IO coroutine. The retry is
            // skipped if a uid has appeared in the meantime; otherwise it reenters this method
            // with reason retry.
            if (!signInResult.isSuc && !signInRetried) {
                SceneLog.logDebug("AccountRepo", "retry silent signIn")
                signInRetried = true
                launchIO {
                    GuardJobSchedulerUtil.appendGuardTime()
                    delay(20_000)
                    if (!localInfo.uid.isNullOrBlank()) {
                        return@launchIO
                    }
                    loginReason = "retry"
                    onSignInStateChanged(1)
                }
            }

            if (!signInResult.isSuc) {
                SceneLog.logDebug("AccountRepo", "sign in error")
                return
            }

            SceneLog.logDebug("AccountRepo", "sign in uid: " + maskForLog(signInResult.uid))
            // Same account: only the access token and its time are renewed and the session token
            // is kept. If both uids are empty, the record is wiped instead.
            if (signInResult.uid == localInfo.uid) {
                localInfo.accessToken = signInResult.authorization
                localInfo.refreshAccessTokenTime = System.currentTimeMillis()
                if (signInResult.uid.isEmpty()) {
                    localInfo.uid = ""
                    localInfo.accessToken = ""
                    localInfo.sessionToken = ""
                    localInfo.refreshAccessTokenTime = 0L
                }
                saveLocalInfo(localInfo)
            } else {
                // New account: the old session token belongs to the previous uid, so it is
                // cleared, and refreshTokensIfNeeded gets a new one from the server auth code
                // before observers are told.
                localInfo.uid = signInResult.uid
                localInfo.accessToken = signInResult.authorization
                localInfo.refreshAccessTokenTime = System.currentTimeMillis()
                localInfo.sessionToken = ""
                if (signInResult.uid.isEmpty()) {
                    localInfo.uid = ""
                    localInfo.accessToken = ""
                    localInfo.sessionToken = ""
                    localInfo.refreshAccessTokenTime = 0L
                }
                saveLocalInfo(localInfo)
                this.refreshTokensIfNeeded(signInResult.serverAuthCode)
                notifyObservers(localInfo)
            }
        } else {
            // For any other change type, login is checked through a callback, waiting at most 5 s.
            // If the wait times out, nothing is changed; otherwise the decision uses checkResult.
            val latch = CountDownLatch(1)
            val checkResult = Ref.BooleanRef()
            (HonorIdApi.factory.getInstance(context) as HonorIdApi).checkLogin(context, SignInStatusCallback(checkResult, latch))

            // The instance lock stays held during this wait of up to 5 s.
            val isLoginResult = latch.await(5, TimeUnit.SECONDS)
            SceneLog.logDebug("AccountRepo", "isLogin await = $isLoginResult")
            if (!isLoginResult || checkResult.element) {
                return
            }

            // Observers hear of the logout only when a uid was stored before; the record is
            // cleared and saved either way.
            val lastStateHasLogin = hasText(localInfo.uid)
            localInfo.uid = ""
            localInfo.accessToken = ""
            localInfo.sessionToken = ""
            localInfo.refreshAccessTokenTime = 0L
            saveLocalInfo(localInfo)

            if (!lastStateHasLogin) {
                return
            }
            notifyObservers(localInfo)
        }
    }

    /**
     * Marks the record as loaded, so a later loadLocalInfo cannot overwrite the in-memory values.
     * It then stores the record as JSON under account_info_key and mirrors the uid to plain
     * preferences, where init and isLoggedIn read it.
     */
    fun saveLocalInfo(localInfo: LocalHonorIdInfo) {
        localInfoLoaded = true
        EncryptedSpUtil.INSTANCE.putString("account_info_key", JsonExtensions.toJsonString(localInfo))
        PreferenceStore.putString("user_id", localInfo.uid)
    }

    /**
     * hasLogin runs init first, which may itself sign in and set a uid; only if there is still no
     * uid is a sign-in started with the given reason.
     */
    @Synchronized
    fun signInIfNotLoggedIn(reason: String) {
        if (!this.hasLogin()) {
            loginReason = reason
            onSignInStateChanged(1)
        }
    }
}
