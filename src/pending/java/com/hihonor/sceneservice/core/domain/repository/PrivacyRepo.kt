package com.hihonor.sceneservice.core.domain.repository

import android.content.Context
import android.net.Uri
import android.os.Bundle

import androidx.annotation.Keep

import unnamed.Analytics
import unnamed.CallerChecker
import unnamed.CoroutineUtils
import unnamed.KeyValuePair
import unnamed.Logger4
import unnamed.MapEntryPutter
import unnamed.ObservableRepo
import unnamed.PrivacyStateQueryContinuation
import unnamed.SingletonHolder
import unnamed.SpHelper
import unnamed.h31

/**
 * Holds the local privacy-agreement flag and sends a PrivacyChangeInfo to observers when it
 * changes or is re-announced.
 */
class PrivacyRepo(private val context: Context) : ObservableRepo(1), h31 {

    /**
     * manualSet is true only for changes made through setAgreed2; notifyChange always sends false.
     */
    @Keep
    data class PrivacyChangeInfo(var agreed: Boolean, var manualSet: Boolean)

    private var agreed = false

    /**
     * Enabled needs both the stored agreement and the package being installed; agreement alone is
     * not enough.
     */
    fun isEnabled(): Boolean {
        Logger4.logInfo(TAG, "isEnable ")
        if (!agreed) {
            return false
        }
        // enabled only while the magic home package is actually installed
        val installed = if (MAGIC_HOME_PKG.isBlank()) {
            Logger4.logWarn("PackageUtil", "isInstalled: packageName is blank.")
            false
        } else {
            val packageManager = context.packageManager
            try {
                val packageInfo = packageManager.getPackageInfo(MAGIC_HOME_PKG, 16384)
                packageInfo?.packageName == MAGIC_HOME_PKG
            } catch (e: Throwable) {
                Logger4.logException("PackageUtil", "isInstalled: throwable", e)
                false
            }
        }
        return installed
    }

    @Synchronized
    fun notifyChange() {
        // Re-announces the current enabled state, which can be false while agreed is true if the
        // package is absent.
        val enabled = isEnabled()
        Logger4.logInfo(TAG, "notify $enabled")
        dispatchChange(
            PrivacyChangeInfo(enabled, false)
        )
    }

    @Synchronized
    fun setAgreed2(agreed: Boolean) {
        Logger4.logInfo(TAG, "set agree $agreed")
        // Persists and notifies only on an actual change, so repeating the same value is silent.
        // It is stored as 1 or 0, which create reads back.
        if (this.agreed != agreed) {
            this.agreed = agreed
            SpHelper.putInt(KEY_HONOR_MAGIC_HOME_PRIVACY_AGREE, if (agreed) 1 else 0)
            dispatchChange(
                PrivacyChangeInfo(agreed, true)
            )
        }
    }

    /**
     * get state from magichomeClient
     *
     * @return KeyValuePair both first and  second was true mean this client was installed and and get set state
     */
    fun getPrivacyStateFromClient(): KeyValuePair<Boolean, Boolean> {
        Logger4.logInfo(TAG, "getPrivacyStateFromClient: enter")
        // First value: whether the provider answered; second: its privacyState. A failed caller
        // check returns (false, false) without reporting an event.
        if (!CallerChecker.check(context, MAGIC_HOME_PKG)) {
            Logger4.logError(TAG, "getPrivacyStateFromClient: checkCallerIdentity failed")
            return KeyValuePair(false, false)
        }
        // Any throwable here yields (false, false) and an "exception" event.
        return runCatching {
            val client = context.contentResolver?.acquireUnstableContentProviderClient(
                lightProviderUri
            )
            if (client == null) {
                val result = KeyValuePair<Boolean, Boolean>(false, false)
                Logger4.logWarn(TAG, "getPrivacyStateFromClient: get state failed")
                reportEvent("magic_home_not_install")
                // Returns from the whole function, since runCatching is inline.
                return result
            }
            // use closes the client on every path out of this block.
            client.use {
                val callResult = it.call(LIGHT_PROVIDER_AUTHORITY, "getPrivacyState", null, Bundle())
                if (callResult == null) {
                    Logger4.logWarn(TAG, "getPrivacyStateFromClient: bundle == null")
                    reportEvent("connect_fail")
                    KeyValuePair(false, false)
                } else {
                    // A missing key reads as not agreed.
                    val state = callResult.getBoolean("privacyState", false)
                    Logger4.logDebug(TAG, "getPrivacyStateFromClient: state=$state")
                    reportEvent("normal_get")
                    KeyValuePair(true, state)
                }
            }
        }.getOrElse { throwable ->
            Logger4.logError(TAG, "getPrivacyStateFromClient() called throwable = $throwable")
            KeyValuePair<Boolean, Boolean>(false, false).also {
                reportEvent("exception")
            }
        }
    }

    fun reportEvent(state: String) {
        Analytics.reportEvent("033000001", MapEntryPutter(state, 0))
    }

    companion object : SingletonHolder<PrivacyRepo, Context>() {
        private const val TAG = "PrivacyRepo"
        private const val MAGIC_HOME_PKG = "com.hihonor.magichome"
        private const val LIGHT_PROVIDER_AUTHORITY = "com.hihonor.magichome.lightprovider"
        private const val KEY_HONOR_MAGIC_HOME_PRIVACY_AGREE = "magichome_privacy"
        private val lightProviderUri = Uri.parse("content://com.hihonor.magichome.lightprovider")

        override fun create(param: Context): PrivacyRepo =
            PrivacyRepo(param).apply {
                // Takes the same monitor as the @Synchronized methods, so they cannot interleave
                // with initialisation.
                synchronized(this) {
                    Logger4.logInfo(TAG, "init: ")
                    // 1 means agreed and 0 declined. -1 keeps agreed false and starts an IO query
                    // of the client. Any other value leaves agreed false with no query.
                    when (SpHelper.getInt(KEY_HONOR_MAGIC_HOME_PRIVACY_AGREE)) {
                        0 -> {
                            Logger4.logInfo(TAG, "init 0")
                            agreed = false
                        }
                        1 -> {
                            Logger4.logInfo(TAG, "init 1")
                            agreed = true
                        }
                        -1 -> {
                            Logger4.logInfo(TAG, "init -1")
                            agreed = false
                            CoroutineUtils.launchIO(PrivacyStateQueryContinuation(this, null))
                        }
                    }
                }
            }
    }

    override fun onStart() {
    }

    override fun onStop() {
    }
}
