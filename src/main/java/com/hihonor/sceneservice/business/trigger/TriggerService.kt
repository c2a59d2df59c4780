/*
 * Runs as a started foreground service that reads an awareness fence parcel from each start intent
 * and logs values from the intent nested inside it. onStartCommand launches a coroutine that
 * parses, waits eight seconds and leaves the foreground state. Meanwhile it cancels any earlier
 * notification with the same id, creates a low-importance channel and calls startForeground.
 * START_STICKY lets the system restart the service with a null intent, and parseAwarenessFence
 * skips that intent.
 */
package com.hihonor.sceneservice.business.trigger

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.Service
import android.content.Context
import android.content.Intent
import android.media.AudioManager
import android.nfc.NfcAdapter
import android.os.IBinder
import com.hihonor.awareness.client.serviceInterface.AwarenessFence
import com.hihonor.sceneservice.R
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.delay
import unnamed.DataUtils
import unnamed.CryptoProviderUtil
import unnamed.SceneLog
import unnamed.launchIO

/**
 * Triggered service
 *
 * @constructor Create empty Trigger service
 */
public class TriggerService : Service() {

    public companion object {
        private const val TAG: String = "TriggerService"
    }

    public override fun onCreate() {
        super.onCreate()
        SceneLog.logDebug(TAG, "onCreate() called, ${this.hashCode()}")
    }

    public override fun onDestroy() {
        SceneLog.logDebug(TAG, "onDestroy() called, ${this.hashCode()}")
        // Passing true also removes the foreground notification before teardown.
        stopForeground(true)
        super.onDestroy()
        SceneLog.logDebug(TAG, "onDestroy() called 2")
    }

    public override fun onBind(intent: Intent): IBinder {
        // Binding always throws, so clients can only start this service.
        throw UnsupportedOperationException()
    }

    public override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        SceneLog.logDebug(TAG, "onStartCommand() called with: intent = $intent, flags = $flags, startId = $startId")
        launchIO {
            parseAwarenessFence(intent)
            delay(TimeUnit.SECONDS.toMillis(8))
            // Drops foreground status and its notification; the service itself is not stopped
            // here.
            stopForeground(true)
        }
        val manager =
            this.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val channel = NotificationChannel(
            "com.huawei.fgc.channel.other",
            "其他消息",
            NotificationManager.IMPORTANCE_LOW
        )
        try {
            // Clears a notification left under the same id by an earlier start; a RuntimeException
            // is only logged, so the channel and startForeground steps still run.
            manager.cancel(300)
        } catch (exception: RuntimeException) {
            SceneLog.logError("FGC_TAG", "delete Notification failed")
        }
        // The channel must exist before a notification naming its id is posted, and creating an
        // existing channel again does not fail.
        manager.createNotificationChannel(channel)
        startForeground(
            300,
            Notification.Builder(this, "com.huawei.fgc.channel.other")
                .setSmallIcon(R.drawable.notification_template_icon_bg)
                .setShowWhen(false)
                .setAutoCancel(true)
                .setOngoing(true)
                .build()
        )
        return START_STICKY
    }

    /**
     * Parse awareness fence.
     *
     * @param intent Intent
     */
    private fun parseAwarenessFence(intent: Intent?) {
        if (intent == null) {
            SceneLog.logDebug(TAG, "parseAwarenessFence: intent is null")
            return
        }
        // Lets the extras be unmarshalled with the class loader that holds AwarenessFence, so the
        // parcel's class can be resolved.
        intent.setExtrasClassLoader(AwarenessFence::class.java.classLoader)
        var awarenessFence: AwarenessFence? = null
        try {
            // Any failure here is swallowed and leaves awarenessFence null, so the method only
            // logs and returns.
            awarenessFence = intent.getParcelableExtra<AwarenessFence>("awareness_fence")
        } catch (throwable: Throwable) {
        }

        SceneLog.logDebug(TAG, "parseAwarenessFence: awarenessFence = $awarenessFence")
        if (awarenessFence != null) {
            try {
                // Each step is null-safe, so a missing bundle or "intent" entry just logs nulls;
                // exceptions go to CryptoProviderUtil.logError.
                val fenceUpdateEvent = awarenessFence.c()
                val bundle = fenceUpdateEvent?.b()
                val dataIntent = bundle?.getParcelable<Intent>("intent")
                SceneLog.logDebug(TAG, "parseAwarenessFence: dataIntent = $dataIntent")
                val nfcStatus: Int? = dataIntent?.let {
                    // -1 is the default passed in; the values read are only logged.
                    DataUtils.getIntExtraSafe(it, NfcAdapter.EXTRA_ADAPTER_STATE, -1)
                }
                val ringerMode: Int? = dataIntent?.let {
                    DataUtils.getIntExtraSafe(it, AudioManager.EXTRA_RINGER_MODE, -1)
                }
                SceneLog.logDebug(TAG, "parseAwarenessFence: nfc status = $nfcStatus, ringerMode = $ringerMode")
            } catch (throwable: Throwable) {
                CryptoProviderUtil.logError("parseAwarenessFence: throwable = ", throwable, TAG)
            }
        }
    }
}
