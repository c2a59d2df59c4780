/*
 * Decides whether the device's current position lies inside or outside a circle described in the
 * condition's JSON, and compares that with the expected state. check first parses and validates
 * the parameters. Then, under a class-wide lock, it reuses a last-known GPS or network fix no
 * older than ten seconds, or else starts ForegroundService and waits up to fifteen seconds for a
 * value on its location flow. The target centre and the device fix both go through
 * LocationUtil.convertCoordinate before the distance is measured. Every failure is thrown as an
 * exception rather than returned as false.
 */
package com.hihonor.sceneservice.business.condition

import android.Manifest
import android.accounts.NetworkErrorException
import android.app.Application
import android.content.Context
import android.content.Intent
import android.location.Location
import android.location.LocationManager
import android.os.SystemClock
import androidx.annotation.Keep
import com.hihonor.sceneservice.business.ForegroundService
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import java.util.regex.Pattern
import kotlinx.coroutines.flow.FlowCollector
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import unnamed.Condition
import unnamed.ConditionParam
import unnamed.launchIO
import unnamed.LocationUtil
import unnamed.Permissions
import unnamed.SceneLog
import unnamed.fromJson

/**
 * Location state condition.
 */
@Permissions(
    permissions = [Manifest.permission.ACCESS_FINE_LOCATION,
        Manifest.permission.ACCESS_COARSE_LOCATION]
)
class LocationStateCondition : Condition, KoinComponent {
    /**
     * Fields are filled from the condition's JSON, and any that are left out keep these defaults:
     * a missing coordinateType means GCJ02, and a missing range stays 0 and makes isInvalid return
     * true.
     */
    @Keep
    internal class LocationParam {
        var isInRange: Boolean = false

        var latitude: Double = 0.0

        var longitude: Double = 0.0

        var range: Double = 0.0

        var coordinateType: String = LocationUtil.CoordinateType.GCJ02.type

        /**
         * Returns true when the coordinates, the range or the coordinate type are not valid.
         */
        fun isInvalid(): Boolean {
            // Each coordinate is matched in its Double toString form, so 39.9 is tested as "39.9".
            // Latitude must be within 0 to 90 with an optional sign and up to 15 decimals, and
            // longitude within 0 to 180.
            val regexLatitude =
                "^[\\-\\+]?((0|([1-8]\\d?))(\\.\\d{1,15})?|90(\\.0{1,15})?)$"
            val regexLongitude =
                "^[\\-\\+]?(0(\\.\\d{1,15})?|([1-9](\\d)?)(\\.\\d{1,15})?|1[0-7]" +
                    "\\d(\\.\\d{1,15})?|180\\.0{1,15})$"
            // A single failing check is enough to make the param invalid. && binds tighter than
            // ||, so the three coordinateType comparisons form one group that fails only for a
            // type other than WGS84, GCJ02 or BD09.
            return !(Pattern.compile(regexLatitude).matcher(latitude.toString()).matches()) ||
                !(Pattern.compile(regexLongitude).matcher(longitude.toString()).matches()) ||
                range <= 0 || coordinateType != LocationUtil.CoordinateType.WGS84.type &&
                coordinateType != LocationUtil.CoordinateType.GCJ02.type &&
                coordinateType != LocationUtil.CoordinateType.BD09.type
        }
    }

    companion object {
        private const val TAG: String = "LocationStateCondition"

        /**
         * This is the maximum age of a cached fix that may be reused, and it is separate from the
         * fifteen-second wait for a fresh fix.
         */
        private val TIMEOUT_NANOS =
            TimeUnit.SECONDS.toNanos(10L)
    }

    /**
     * check location in or not in a circular range.
     *
     * @param conditionParam ConditionParam The condition param to check.
     * @return true when the in-range state of the location equals the expected one
     */
    override fun check(conditionParam: ConditionParam): Boolean {
        val application: Application by inject()
        val locationManager =
            application.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        // This is checked before parsing, so a disabled location setting is reported even when the
        // param is also bad.
        if (!LocationUtil.isLocationEnabled(application)) {
            throw IllegalStateException("LocationManager.NETWORK_PROVIDER and " +
                "LocationManager.GPS_PROVIDER is disable")
        }
        val locationParam = conditionParam.param.fromJson(LocationParam::class.java)
        if (locationParam == null) {
            SceneLog.logWarn(TAG, "assert: location param is null")
            throw IllegalArgumentException("from json fail")
        } else if (locationParam.isInvalid()) {
            SceneLog.logVerbose(TAG, "assert: param = ${conditionParam.param}")
            throw IllegalArgumentException()
        }

        var locationResult: Location? = null
        // Locking on the class object serialises every check across all instances, so only one
        // caller at a time reads cached fixes or starts the service and waits.
        synchronized(LocationStateCondition::class.java) {
            var lastKnownLocation: Location?
            var tmp: Long?
            lastKnownLocation = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER)
            tmp = lastKnownLocation?.elapsedRealtimeNanos
            // When there is no GPS fix, or the fix is too old, the network provider's fix is tried
            // instead. For example, a fix 12 s old gives 12e9 ns, which is more than 10e9, so it
            // falls back.
            if (tmp == null || SystemClock.elapsedRealtimeNanos() - tmp> TIMEOUT_NANOS
            ) {
                lastKnownLocation = locationManager.getLastKnownLocation(
                    LocationManager.NETWORK_PROVIDER
                )
                tmp = lastKnownLocation?.elapsedRealtimeNanos
            }
            // Freshness is checked again on whichever fix tmp now refers to, so a stale network
            // fix also leads to a live request.
            if(tmp != null && SystemClock.elapsedRealtimeNanos() - tmp <= TIMEOUT_NANOS) {
                SceneLog.logInfo(TAG, "assert: use last location")
                locationResult = lastKnownLocation
            } else {
                val countDownLatch = CountDownLatch(1)

                val intent = Intent("action_location")
                intent.setClass(application, ForegroundService::class.java)
                // Collection starts before the service is launched. Each emitted value, which may
                // be null, overwrites locationResult and counts down the latch, so the first value
                // releases the waiting thread.
                val job = launchIO {
                    ForegroundService.locationFlow.collect(object : FlowCollector<Location?> {
                        override suspend fun emit(value: Location?) {
                            locationResult = value
                            SceneLog.logInfo(TAG, "collect: locationResult")
                            countDownLatch.countDown()
                        }

                    })
                }
                application.startForegroundService(intent)

                // await returns true when a value arrived within 15 seconds and false on expiry,
                // so isTimeout is true on success. In both cases the collector job is cancelled
                // afterwards.
                val isTimeout = countDownLatch.await(
                    15L,
                    TimeUnit.SECONDS
                )
                job.cancel()
                if (!isTimeout) {
                    SceneLog.logInfo(TAG, "assert: get locationResult timeout")

                }
            }
        }
        // A timeout, a null emission and a missing fresh fix all end here as
        // NetworkErrorException.
        locationResult ?: run {
            SceneLog.logWarn(TAG, "assert: location is null")
            throw NetworkErrorException("location result is null")
        }
        SceneLog.logInfo(TAG, "assert: param isInRange = ${locationParam.isInRange}")

        var isInRange = true
        val distanceArray = FloatArray(1)
        val paramRadius: Double = locationParam.range
        val location = locationResult ?: throw NetworkErrorException("location result is null")
        // The target is converted from its declared coordinate system, and the device fix is
        // treated as WGS84. Each result is read as latitude at index 0 and longitude at index 1.
        val paramCoordinate = LocationUtil.convertCoordinate(
            locationParam.latitude,
            locationParam.longitude,
            locationParam.coordinateType
        )
        val locationCoordinate = LocationUtil.convertCoordinate(
            location.latitude,
            location.longitude,
            LocationUtil.CoordinateType.WGS84.type
        )
        // distanceBetween writes the distance in metres into distanceArray[0].
        Location.distanceBetween(
            paramCoordinate[0],
            paramCoordinate[1],
            locationCoordinate[0],
            locationCoordinate[1],
            distanceArray
        )
        SceneLog.logVerbose(
            TAG,
            "assert: distance = ${distanceArray[0]}--paramRadius=$paramRadius")
        // The radius is truncated to an integer. With a range of 100.7, a distance of 100.5 m
        // counts as outside because 100.5 > 100.
        if (distanceArray[0] > paramRadius.toInt()) {
            isInRange = false
        }
        // The result is true when the measured state matches the expected one, so a param with
        // isInRange=false makes the condition hold outside the circle.
        return isInRange == locationParam.isInRange
    }
}
