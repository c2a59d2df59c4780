/*
 * Keeps the user's privacy agreement for the magic home package, stores it in PreferenceStore and
 * pushes PrivacyChangeInfo to registered observers. The companion builds the instance and restores
 * the stored flag. A stored -1 leaves agreement false and passes PrivacyStateQueryContinuation to
 * launchIO. isEnabled also requires the package to be installed. getPrivacyStateFromClient asks
 * that package's content provider directly and reports each outcome as an analytics event.
 */
package com.hihonor.sceneservice.core.domain.repository

import unnamed.AccountRepoCompanion

import org.koin.core.component.KoinComponent

import kotlin.Pair

import unnamed.SceneLog

import unnamed.PreferenceStore

import android.content.Context
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle

import androidx.annotation.Keep

import unnamed.HiAnalyticsUtils
import unnamed.Base64Encoder
import kotlinx.coroutines.CoroutineScope
import unnamed.launchIO
import unnamed.MapEntryPutter
import unnamed.ObserverRegistry
import unnamed.PrivacyStateQueryContinuation

class PrivacyRepo(private val context: Context) : ObserverRegistry(1), KoinComponent {

    @Keep
    data class PrivacyChangeInfo(var agreed: Boolean, var manualSet: Boolean)

    /**
     * In-memory consent, false until create restores it; written only by create and setAgreed2.
     */
    private var agreed = false

    /**
     * Returns true only when agreed and getPackageInfo returns info whose packageName matches; any
     * throwable, such as the not-found exception for an uninstalled package, yields false.
     */
    fun isEnabled(): Boolean {
        SceneLog.logInfo(TAG, "isEnable ")
        if (!agreed) {
            return false
        }
        // enabled only while the magic home package is actually installed
        val installed = if (MAGIC_HOME_PKG.isBlank()) {
            SceneLog.logWarn("PackageUtil", "isInstalled: packageName is blank.")
            false
        } else {
            val packageManager = context.packageManager
            try {
                val packageInfo = packageManager.getPackageInfo(MAGIC_HOME_PKG, PackageManager.GET_CONFIGURATIONS)
                packageInfo?.packageName == MAGIC_HOME_PKG
            } catch (e: Throwable) {
                SceneLog.logErrorWithThrowable("PackageUtil", "isInstalled: throwable", e)
                false
            }
        }
        return installed
    }

    /**
     * Recomputes the state from agreement plus installation and broadcasts it with manualSet
     * false, unlike the user-driven path in setAgreed2.
     */
    @Synchronized
    fun notifyChange() {
        val enabled = isEnabled()
        SceneLog.logInfo(TAG, "notify $enabled")
        notifyObservers(
            PrivacyChangeInfo(enabled, false)
        )
    }

    /**
     * Calling with the current value does nothing, so it neither rewrites the preference nor
     * notifies. The stored 1 or 0 are the values create reads back.
     */
    @Synchronized
    fun setAgreed2(agreed: Boolean) {
        SceneLog.logInfo(TAG, "set agree $agreed")
        if (this.agreed != agreed) {
            this.agreed = agreed
            PreferenceStore.putInt(KEY_HONOR_MAGIC_HOME_PRIVACY_AGREE, if (agreed) 1 else 0)
            notifyObservers(
                PrivacyChangeInfo(agreed, true)
            )
        }
    }

    /**
     * get state from magichomeClient
     *
     * @return Pair both first and  second was true mean this client was installed and and get set state
     */
    fun getPrivacyStateFromClient(): Pair<Boolean, Boolean> {
        SceneLog.logInfo(TAG, "getPrivacyStateFromClient: enter")
        // When the identity check against MAGIC_HOME_PKG fails, the provider is never contacted.
        if (!Base64Encoder.checkCallerIdentity(context, MAGIC_HOME_PKG)) {
            SceneLog.logError(TAG, "getPrivacyStateFromClient: checkCallerIdentity failed")
            return Pair(false, false)
        }
        return runCatching {
            val client = context.contentResolver?.acquireUnstableContentProviderClient(
                lightProviderUri
            )
            // This return leaves the whole function, so getOrElse below is skipped and only the
            // "magic_home_not_install" event is reported.
            if (client == null) {
                val result = Pair<Boolean, Boolean>(false, false)
                SceneLog.logWarn(TAG, "getPrivacyStateFromClient: get state failed")
                reportEvent("magic_home_not_install")
                return result
            }
            // use closes the provider client even if call throws.
            client.use {
                val callResult = it.call(LIGHT_PROVIDER_AUTHORITY, "getPrivacyState", null, Bundle())
                if (callResult == null) {
                    SceneLog.logWarn(TAG, "getPrivacyStateFromClient: bundle == null")
                    reportEvent("connect_fail")
                    Pair(false, false)
                } else {
                    // A bundle without the key yields (true, false): the provider was reached, but
                    // no agreement was read.
                    val state = callResult.getBoolean("privacyState", false)
                    SceneLog.logDebug(TAG, "getPrivacyStateFromClient: state=$state")
                    reportEvent("normal_get")
                    Pair(true, state)
                }
            }
        }.getOrElse { throwable ->
            SceneLog.logError(TAG, "getPrivacyStateFromClient() called throwable = $throwable")
            Pair<Boolean, Boolean>(false, false).also {
                reportEvent("exception")
            }
        }
    }

    /**
     * Reports under a fixed event id, passing the outcome label with 0.
     */
    fun reportEvent(state: String) {
        HiAnalyticsUtils.reportEvent("033000001", MapEntryPutter(state, 0))
    }

    companion object : AccountRepoCompanion<PrivacyRepo, Context>() {
        private const val TAG = "PrivacyRepo"
        private const val MAGIC_HOME_PKG = "com.hihonor.magichome"
        private const val LIGHT_PROVIDER_AUTHORITY = "com.hihonor.magichome.lightprovider"
        private const val KEY_HONOR_MAGIC_HOME_PRIVACY_AGREE = "magichome_privacy"
        private val lightProviderUri = Uri.parse("content://com.hihonor.magichome.lightprovider")

        /**
         * Locks the new instance, the same lock notifyChange and setAgreed2 use. A stored value
         * other than 0, 1 or -1, for example 5, matches no branch, so agreed stays false and no
         * query is launched.
         */
        override fun create(param: Context): PrivacyRepo =
            PrivacyRepo(param).apply {
                synchronized(this) {
                    SceneLog.logInfo(TAG, "init: ")
                    when (PreferenceStore.getInt(KEY_HONOR_MAGIC_HOME_PRIVACY_AGREE)) {
                        0 -> {
                            SceneLog.logInfo(TAG, "init 0")
                            agreed = false
                        }
                        1 -> {
                            SceneLog.logInfo(TAG, "init 1")
                            agreed = true
                        }
                        -1 -> {
                            SceneLog.logInfo(TAG, "init -1")
                            agreed = false
                            @Suppress("UNCHECKED_CAST")
                            launchIO(PrivacyStateQueryContinuation(this, null) as suspend CoroutineScope.() -> Unit)
                        }
                    }
                }
            }
    }

    /**
     * Both observer hooks are empty, so adding the first or removing the last observer starts or
     * stops nothing.
     */
    override fun onFirstObserver() {
    }

    override fun onLastObserver() {
    }
}
