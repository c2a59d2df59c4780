/*
 * Every request follows one path: onStartCommand enters the foreground first, then either asks
 * LocationManager for one fix asynchronously or reads the SSID synchronously, and each path ends
 * in stopSelf(startId). Results travel through the companion's shared flows, which replay nothing,
 * so a value emitted while nobody collects is lost. awaitLocation returns the next emission, null
 * included, while getFlows drops nulls.
 */
package com.hihonor.sceneservice.business

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.Service
import android.content.Context
import android.content.Intent
import android.content.pm.ServiceInfo
import android.location.Location
import android.location.LocationManager
import android.net.wifi.WifiManager
import android.os.Build
import android.os.IBinder
import androidx.core.location.LocationManagerCompat
import com.hihonor.sceneservice.R
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first

/**
 * Foreground service that gets a fresh location fix ("action_location") or the current Wi-Fi SSID
 * ("action_wifi_ssid") for conditions, triggers and actions running in the background. Callers
 * collect [locationFlow] / [ssidFlow] before they start the service; each request emits one value
 * (null when none could be read) and the service stops itself.
 */
class ForegroundService : Service() {

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // Runs before the action is examined, so even an unknown action enters the foreground
        // before stopping. A service started with startForegroundService must do this promptly.
        startInForeground()
        when (intent?.action) {
            ACTION_LOCATION -> requestLocation(startId)
            ACTION_WIFI_SSID -> {
                ssidFlow.tryEmit(readSsid())
                // stopSelf with this startId only stops the service if no later start has arrived,
                // so one finished request does not end another still waiting for a fix.
                stopSelf(startId)
            }
            else -> stopSelf(startId)
        }
        return START_NOT_STICKY
    }

    private fun startInForeground() {
        val manager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        manager.createNotificationChannel(
            NotificationChannel(CHANNEL_ID, CHANNEL_NAME, NotificationManager.IMPORTANCE_LOW)
        )
        val notification = Notification.Builder(this, CHANNEL_ID)
            .setSmallIcon(R.mipmap.ic_default_notification)
            .setShowWhen(false)
            .build()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            startForeground(NOTIFICATION_ID, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_LOCATION)
        } else {
            startForeground(NOTIFICATION_ID, notification)
        }
    }

    private fun requestLocation(startId: Int) {
        val locationManager = getSystemService(Context.LOCATION_SERVICE) as LocationManager
        val provider = when {
            // GPS is preferred when enabled, then the network provider; with neither, null is
            // emitted at once.
            locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER) -> LocationManager.GPS_PROVIDER
            locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER) -> LocationManager.NETWORK_PROVIDER
            else -> null
        }
        if (provider == null) {
            locationFlow.tryEmit(null)
            stopSelf(startId)
            return
        }
        try {
            // No cancellation signal is passed. The callback runs on the main executor and may
            // receive null when no fix is found.
            LocationManagerCompat.getCurrentLocation(locationManager, provider, null, mainExecutor) { location ->
                locationFlow.tryEmit(location)
                stopSelf(startId)
            }
        } catch (e: SecurityException) {
            locationFlow.tryEmit(null)
            stopSelf(startId)
        }
    }

    @Suppress("DEPRECATION")
    private fun readSsid(): String? {
        val wifiManager = applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager?
        return wifiManager?.connectionInfo?.ssid
    }

    companion object {
        const val ACTION_LOCATION = "action_location"
        const val ACTION_WIFI_SSID = "action_wifi_ssid"
        private const val CHANNEL_ID = "com.huawei.fgc.channel.other"
        private const val CHANNEL_NAME = "其他消息"
        private const val NOTIFICATION_ID = 301

        /**
         * A buffer of one lets tryEmit succeed while a collector has not yet taken the previous
         * value. A further value while that slot is full is dropped, since tryEmit never suspends.
         */
        @JvmStatic
        val locationFlow = MutableSharedFlow<Location?>(extraBufferCapacity = 1)

        @JvmStatic
        val ssidFlow = MutableSharedFlow<String?>(extraBufferCapacity = 1)

        @JvmStatic
        fun getFlows(): Flow<Location> = locationFlow.filterNotNull()

        suspend fun awaitLocation(): Location? = locationFlow.first()
    }
}
