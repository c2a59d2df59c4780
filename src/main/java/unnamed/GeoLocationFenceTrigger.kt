/*
 * Turns "gps" trigger parameters into Awareness Kit geofences, filters their callbacks and hands
 * the ones that pass to an EventFilter as scene events. getFence builds an enter or exit fence
 * keyed by the base key plus a doubled state suffix. It also records a registration time in the
 * shared fenceStates map and, in the background, seeds the last known direction from the device
 * location. setFenceEnabled registers the opposite fence under a mixed suffix, and removeFence
 * drops that fence and the stored direction. addFence receives each callback, suppresses those
 * inside the 30 second windows or repeating the stored direction, dispatches the rest and always
 * resubscribes the base key. Stored directions are read, written and deleted only under
 * actionLock.
 */
package unnamed

import android.Manifest
import android.annotation.SuppressLint
import android.app.Application
import android.content.Context
import android.content.Intent
import android.location.Location
import android.location.LocationManager
import android.os.Build
import android.os.Bundle
import android.os.SystemClock
import com.hihonor.awareness.client.serviceInterface.AwarenessFence
import com.hihonor.sceneservice.business.ForegroundService
import com.hihonor.sceneservice.core.domain.entity.EventDataImpl
import com.hihonor.sceneservice.core.domain.entity.GeoFenceDirect
import kotlinx.coroutines.Job
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import unnamed.LocationUtil.CoordinateType.BD09
import unnamed.LocationUtil.CoordinateType.GCJ02
import unnamed.LocationUtil.CoordinateType.WGS84
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import java.util.regex.Pattern

/**
 * The annotations declare the coarse and fine location permissions that getLastLocation relies on,
 * and silence the lint check for its direct LocationManager calls.
 */
@SuppressLint("MissingPermission")
@RequiresPermissions(
    permissions = [Manifest.permission.ACCESS_COARSE_LOCATION,
        Manifest.permission.ACCESS_FINE_LOCATION]
)
class GeoLocationFenceTrigger : AwarenessFenceManager, KoinComponent {

    /**
     * Nothing is stored, because addFence receives its dispatcher with every call.
     */
    override fun setEventDispatcher(eventDispatcher: EventFilter) {
        // do nothing
    }

    override fun addFence(
        key: String,
        awarenessFence: AwarenessFence,
        eventDispatcher: EventFilter
    ) {
        // Strips every "_enter" and "_leave" occurrence to recover the base key. For example,
        // "home_leave_enter" and "home_enter_enter" both become "home", the key used for stored
        // directions and resubscription.
        val paramKey = key.replace(NON_INNER_FENCE_ENTER_EVENT,"")
            .replace(NON_INNER_FENCE_LEAVE_EVENT,"")
        try {
            SceneLog.logDebug(TAG, "handleFence key: $key")
            // Looked up by the full suffixed key, so only a callback whose key matches one written
            // by getFence finds a registration time.
            val fenceState = fenceStates[key]
            val bundle = awarenessFence.bundle
            // Without a bundle, or without "trigger_time" in it, the callback counts as happening
            // now on the elapsed-realtime clock, the same clock getFence uses for FenceState.
            val awarenessFenceTime = if (bundle == null) {
                SystemClock.elapsedRealtime()
            } else {
                bundle.getLong("trigger_time", SystemClock.elapsedRealtime())
            }
            val curDirect = bundle?.getString("action")
            val lastActionEntity = getLastAction(paramKey)
            val lastDirect = lastActionEntity?.action
            // First throttle: a callback stamped after registration but less than limitMillis
            // later is dropped. For example, registered at 100000 ms and triggered at 112000 ms
            // gives 12000 < 30000, so it is suppressed. The direction is still saved, so later
            // callbacks compare against it.
            if (fenceState != null && awarenessFenceTime > fenceState.triggerTime
                && awarenessFenceTime - fenceState.triggerTime < fenceState.limitMillis
            ) {
                curDirect?.apply { saveAction(paramKey, this) }
                SceneLog.logWarn(TAG, "handleFence: limit geo trigger")
                HiAnalyticsUtils.reportEvent(
                    "035000200",
                    MapFillConsumer(
                        hashMapOf(
                            Pair("trigger", TAG),
                            Pair("eventId", EVENT_GEO_FENCE),
                            Pair("source", AWARENESS_KIT)
                        )
                    )
                )
            } else if (lastActionEntity != null && System.currentTimeMillis() - lastActionEntity.timestamp
                < TRIGGER_LIMIT_MILLIS
            ) {
                // Second throttle, reached when the stored direction was written less than
                // TRIGGER_LIMIT_MILLIS ago by wall clock; the new direction is still saved with a
                // fresh timestamp.
                curDirect?.apply { saveAction(paramKey, this) }
                SceneLog.logWarn(TAG, "handleFence: limit geo trigger 2")
                HiAnalyticsUtils.reportEvent(
                    "035000200",
                    MapFillConsumer(
                        hashMapOf(
                            Pair("trigger", TAG),
                            Pair("eventId", EVENT_GEO_FENCE),
                            Pair("source", AWARENESS_KIT)
                        )
                    )
                )
            } else {
                // Saves before comparing, but lastDirect was read earlier, so the comparison still
                // uses the previous direction. If the bundle has no "action", nothing is saved and
                // curDirect is null, which equals lastDirect only when no direction was stored
                // either.
                curDirect?.apply { saveAction(paramKey, curDirect) }
                // A repeated direction, such as a stored "enter" followed by another "enter", is
                // reported but not dispatched.
                if (curDirect == lastDirect) {
                    SceneLog.logWarn(TAG, "last direct is also $curDirect")
                    HiAnalyticsUtils.reportEvent(
                        "035000114",
                        MapFillConsumer(
                            hashMapOf(
                                Pair("trigger", TAG),
                                Pair("source", AWARENESS_KIT),
                                Pair("reason", "action same $curDirect")
                            )
                        )
                    )
                } else if (key.endsWith(LEAVE_LEAVE_FENCE_SUFFIX, ignoreCase = false)
                    || key.endsWith(ENTER_ENTER_FENCE_SUFFIX, ignoreCase = false)
                    || key == paramKey
                ) {
                    // Only primary fences, whose suffix repeats ("_enter_enter" or
                    // "_leave_leave"), and unsuffixed keys reach the dispatcher, with the base key
                    // as event data.
                    eventDispatcher.matches(EventDataImpl(EVENT_GEO_FENCE, paramKey, null))
                } else {
                    // Mixed suffixes such as "_leave_enter" come from the opposite fence set up by
                    // setFenceEnabled. Its callback only updates the stored direction above, which
                    // lets a later primary callback differ from it and be dispatched.
                    HiAnalyticsUtils.reportEvent(
                        "035000114",
                        MapFillConsumer(
                            hashMapOf(
                                Pair("trigger", TAG),
                                Pair("source", AWARENESS_KIT),
                                Pair("reason", "opposite fence trigger")
                            )
                        )
                    )
                }
            }
        } catch (t: Throwable) {
            // Any failure, including one from the store or the analytics call, is logged and
            // swallowed, and the finally block still runs.
            SceneLog.logError(TAG, "handleFence: throwable = $t")
        } finally {
            // Runs on every path, so each callback leads to exactly one resubscription of the base
            // key.
            resubscribe(paramKey)
        }
    }

    /**
     * Called for every callback with the base key, never the suffixed one, wrapped as a "gps"
     * event.
     */
    fun resubscribe(paramKey: String) {
        SceneLog.logDebug(TAG, "resubscribe paramKey: $paramKey")
        resubscribeService.isStartEvent(EventDataImpl(EVENT_GEO_FENCE, paramKey, null))
    }

    /**
     * Mirrors the key getFence assigns: with isInRange true, "home" becomes "home_enter_enter";
     * with false, "home_leave_leave"; without the flag, the key is left as is.
     */
    override fun getFenceKey(triggerParam: TriggerParam): String? {
        val curDirect = JsonExtensions.getBoolean(triggerParam.param, "isInRange", null)
        val key = if (curDirect == null) {
            triggerParam.key
        } else {
            triggerParam.key + getStateSuffix(curDirect) + getStateSuffix(curDirect)
        }
        SceneLog.logDebug(TAG, "getFenceKey: key=$key")
        return key
    }

    /**
     * The isInRange argument is not read. The direction comes from the "isInRange" parameter, and
     * the opposite fence is built from a copy with that flag inverted.
     */
    override fun setFenceEnabled(triggerParam: TriggerParam, isInRange: Boolean): Boolean {
        SceneLog.logDebug(TAG, "subscribe opposite fence")
        val paramIsInRange = JsonExtensions.getBoolean(triggerParam.param, "isInRange", null)
        if (paramIsInRange == null) {
            SceneLog.logWarn(TAG,"subscribe opposite isInRange is null")
            return false
        }

        // The JSON round trip produces a separate object, so flipping isInRange below leaves the
        // caller's triggerParam.param unchanged.
        val param = triggerParam.param?.let { JsonExtensions.toJsonString(it) }
        val paramJson = JsonExtensions.stringToJsonObject(param)

        val paramParam = TriggerParam(triggerParam.eventId, paramJson, triggerParam.key)
        paramParam.param?.addProperty("isInRange", !paramIsInRange)
        var geoFence: AwarenessFence? = null
        // getFence throws on bad parameters or an unsupported event id; the failure is logged and
        // the method returns false instead of propagating it.
        runCatching {
            geoFence = getFence(paramParam)
        }.onFailure { t ->
            SceneLog.logError(TAG, "subscribe opposite get opposite fence param: throwable = $t")
        }

        return if (geoFence != null) {
            // With isInRange true, the opposite fence is an exit fence renamed from
            // "home_leave_leave" to "home_leave_enter". addFence strips this back to "home" but
            // never dispatches it, because the suffix is mixed. getFence has already recorded its
            // FenceState under the unrenamed key.
            val key = triggerParam.key + getStateSuffix(!paramIsInRange) + getStateSuffix(paramIsInRange)
            SceneLog.logDebug(TAG, "subscribe opposite fence key = $key")
            geoFence!!.setFenceKey(key)
            // The result of isDispatched becomes this method's return value.
            fenceManager.isDispatched(fenceManager.createRequest(geoFence!!, TAG, false),
                5,
                TAG
            )
        } else {
            false
        }
    }

    /**
     * Clears the stored direction first, so a later getFence seeds it again from the current
     * location. It then unregisters the opposite fence under the same mixed key setFenceEnabled
     * used, and returns true whatever the outcome.
     */
    override fun removeFence(triggerParam: TriggerParam, isInRange: Boolean): Boolean {
        val paramKey = triggerParam.key
        synchronized(actionLock) {
            val result = actionStore.delete(paramKey)
            SceneLog.logDebug(TAG, "clearLastAction: paramKey = $paramKey, result = $result")
        }
        SceneLog.logDebug(TAG, "unsubscribe opposite fence")
        val paramIsInRange = JsonExtensions.getBoolean(triggerParam.param, "isInRange", null)
        val key: String = if (paramIsInRange == null) {
            triggerParam.key
        } else {
            triggerParam.key + getStateSuffix(!paramIsInRange) + getStateSuffix(paramIsInRange)
        }
        SceneLog.logDebug(TAG, "getOppositeFenceKey: key=$key")
        fenceManager.unregisterFence(key, TAG)
        return true
    }

    override fun getFence(triggerParam: TriggerParam): AwarenessFence {
        // Only the "gps" event id is accepted; anything else throws before any parameter is read.
        if (!listOf("gps").contains(triggerParam.eventId)) {
            throw IllegalArgumentException("eventId is not support")
        }

        val hardware = Build.HARDWARE
        // A full-string match on Build.HARDWARE, so "mt123" matches while any extra prefix or
        // trailing text does not.
        val isMediaTek = if (Pattern.compile("mt[0-9]*").matcher(hardware).matches()) {
            SceneLog.logDebug(TAG_DEVICE_INFO, "isHardwareVendorMediaTek: true")
            true
        } else {
            false
        }
        // On matching hardware the coordinates go through LocationUtil.convertCoordinate with the
        // given or default type, and the result is tagged GCJ02. Other devices convert to WGS84 in
        // the branch below and tag the result WGS84. The tag later decides how isInRange converts
        // the centre.
        val latLng = if (isMediaTek) {
            var latitude = JsonExtensions.getDouble(triggerParam.param, "latitude")
                ?: throw IllegalArgumentException("latitude is null")
            var longitude = JsonExtensions.getDouble(triggerParam.param, "longitude")
                ?: throw IllegalArgumentException("longitude is null")
            var gpsType = JsonExtensions.optString(triggerParam.param, "gpsType", null)
            SceneLog.logDebug(TAG, "parseGcj02Location: gpsType is null, use default type#GCJ02")
            // A missing "gpsType" defaults to GCJ02 on both branches.
            if (gpsType == null) {
                gpsType = GCJ02.type
            }
            SceneLog.logDebug(TAG, "parseGcj02Location: gpsType = $gpsType")

            val wgs84 = LocationUtil.convertCoordinate(latitude, longitude, gpsType)
            LatLng(wgs84[0], wgs84[1], GCJ02)
        } else {
            var latitude = JsonExtensions.getDouble(triggerParam.param, "latitude")
                ?: throw IllegalArgumentException("latitude is null")
            var longitude = JsonExtensions.getDouble(triggerParam.param, "longitude")
                ?: throw IllegalArgumentException("longitude is null")
            var gpsType = JsonExtensions.optString(triggerParam.param, "gpsType", null)
            SceneLog.logDebug(TAG, "parseWGS84Location: gpsType is null, use default type#GCJ02")
            if (gpsType == null) {
                gpsType = GCJ02.type
            }
            SceneLog.logDebug(TAG, "parseWGS84Location: gpsType = $gpsType")
            // BD09 goes through GCJ02 to WGS84 and is rounded to six decimal places, WGS84 passes
            // through unchanged, and any other type is rejected.
            val wgs84 = when (gpsType) {
                WGS84.type -> doubleArrayOf(latitude, longitude)
                GCJ02.type -> LocationUtil.gcj02ToWgs84(latitude, longitude)
                BD09.type -> {
                    val gcj02 = LocationUtil.bd09ToGcj02(latitude, longitude)
                    val gcjLat = LocationUtil.gcj02ToWgs84(gcj02[0], gcj02[1])
                    gcjLat[0] = LocationUtil.roundToSixDecimals(gcjLat[0])
                    gcjLat[1] = LocationUtil.roundToSixDecimals(gcjLat[1])
                    gcjLat
                }
                else -> {
                    throw IllegalArgumentException("coordinateType is not correct")
                }
            }
            LatLng(wgs84[0], wgs84[1], WGS84)
        }
        // Exactly (0.0, 0.0) after conversion is treated as no location.
        if (latLng.latitude == 0.0 && latLng.longitude == 0.0) {
            throw InvalidLocationException()
        }

        // "range" is compared against Location.distanceBetween output, so it is in meters;
        // "accuracy" defaults to 3 when absent.
        val radius = JsonExtensions.getInt(triggerParam.param, "range", null)
            ?: throw IllegalArgumentException("radius is null")
        val isInRange = JsonExtensions.getBoolean(triggerParam.param, "isInRange", null)
            ?: throw IllegalArgumentException("isInRange is null")
        val accuracy = JsonExtensions.getInt(triggerParam.param, "accuracy", null) ?: 3
        val paramKey = triggerParam.key
        SceneLog.logDebug(TAG, "paramKey = $paramKey, isInRange = $isInRange")
        // For example, key "home" with isInRange true gives "home_enter_enter".
        val key = paramKey + getStateSuffix(isInRange) + getStateSuffix(isInRange)
        SceneLog.INSTANCE.logPrivacy(TAG, "key: ${anonymize(key)}" , "getFenceParam: ${triggerParam}")
        // Records the registration time, so addFence suppresses callbacks for this key that are
        // stamped within the next 30 seconds. The map lives in the companion, so all instances
        // share it, and registering again overwrites the time.
        fenceStates[key] =
            FenceState(
                SystemClock.elapsedRealtime(),
                TRIGGER_LIMIT_MILLIS
            )

        // Without a stored action yet, seed it from the current location
        launchIO {
            val lastDirect = getLastAction(paramKey)
            if (lastDirect == null) {
                // getLastLocation can block for up to 10 seconds. Running it inside launchIO keeps
                // getFence from waiting, so the fence may be returned before the direction is
                // seeded.
                val location = getLastLocation()
                if (location != null) {
                    val inRange = isInRange(latLng, radius, location)
                    // A null location stores nothing, so addFence then sees lastDirect as null.
                    saveAction(paramKey, if (inRange) "enter" else "exit")
                }
            }
        }

        // Both branches put the same centre, radius and accuracy in the bundle. Only "action"
        // differs, and addFence reads it from the received fence's bundle as the direction.
        val fence = when {
            isInRange -> {
                SceneLog.logDebug(TAG, "getFenceParam: EVENT_ENTER_FENCE")
                val bundle = Bundle()
                bundle.putString("action", "enter")
                bundle.putDouble("latitude", latLng.latitude)
                bundle.putDouble("longitude", latLng.longitude)
                bundle.putInt("radius", radius)
                bundle.putInt("accuracy", accuracy)
                AwarenessFence(key, "GeoFence", bundle)
            }

            else -> {
                SceneLog.logDebug(TAG, "getFenceParam: EVENT_OUTER_FENCE")
                val bundle = Bundle()
                bundle.putString("action", "exit")
                bundle.putDouble("latitude", latLng.latitude)
                bundle.putDouble("longitude", latLng.longitude)
                bundle.putInt("radius", radius)
                bundle.putInt("accuracy", accuracy)
                AwarenessFence(key, "GeoFence", bundle)
            }
        }

        return fence
    }

    fun getStateSuffix(isEnter: Boolean): String {
        return if (isEnter) {
            NON_INNER_FENCE_ENTER_EVENT
        } else {
            NON_INNER_FENCE_LEAVE_EVENT
        }
    }

    /**
     * Each injected dependency is resolved lazily through Koin on first access.
     */
    private val resubscribeService: SceneEventFilter by inject()

    val fenceManager: FenceManager by inject()

    val actionStore: ActionStore by inject()

    /**
     * Shares actionLock with saveAction and removeFence, so queries never interleave with writes
     * from callbacks or the background seeding coroutine.
     */
    fun getLastAction(key: String): GeoFenceDirect? {
        synchronized(actionLock) {
            val lastActionEntity = actionStore.query(key)
            SceneLog.logDebug(
                TAG,
                "getLastAction: paramKey = $key, action = ${lastActionEntity?.action}, time = ${lastActionEntity?.timestamp}"
            )
            return lastActionEntity
        }
    }

    /**
     * Each call writes a new GeoFenceDirect stamped with wall-clock time, which addFence's second
     * throttle compares against System.currentTimeMillis().
     */
    fun saveAction(paramKey: String, action: String) {
        synchronized(actionLock) {
            val actionStore = actionStore
            val geoFenceDirect = GeoFenceDirect()
            geoFenceDirect.key = paramKey
            geoFenceDirect.action = action
            geoFenceDirect.timestamp = System.currentTimeMillis()
            val result = actionStore.add(geoFenceDirect)
            SceneLog.logDebug(
                TAG,
                "saveCurAction: paramKey = $paramKey, action = $action, result = $result"
            )
        }
    }

    @SuppressLint("MissingPermission")
    @Synchronized
    private fun getLastLocation(): Location? {
        var location: Location? = null
        try {
            val application: Application by inject()

            val locationManager = application.getSystemService(Context.LOCATION_SERVICE)
            as LocationManager

            var locationResult: Location? = null

            // For example, a GPS fix 45 seconds old exceeds the 30 second limit, so the network
            // fix is tried. If that fix is 10 seconds old it is used; otherwise the service path
            // below runs.
            var lastKnownLocation = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER)
            var locationTime = lastKnownLocation?.elapsedRealtimeNanos

            if (locationTime == null || SystemClock.elapsedRealtimeNanos() - locationTime > TRIGGER_LIMIT_NANOS) {
                lastKnownLocation = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER)
                locationTime = lastKnownLocation?.elapsedRealtimeNanos
            }

            if (locationTime != null && SystemClock.elapsedRealtimeNanos() - locationTime <= TRIGGER_LIMIT_NANOS) {
                SceneLog.logDebug(TAG, "getLastLocation: use last location")
                locationResult = lastKnownLocation
            } else {
                // The awaiting coroutine is launched before startForegroundService. Its countDown
                // releases the latch and makes the locationResult it wrote visible to this thread
                // once await returns.
                val countDownLatch = CountDownLatch(1)
                val intent = Intent("action_location")
                intent.setClass(application, ForegroundService::class.java)
                // Waits for the location delivered by ForegroundService
                val job: Job = launchIO {
                    locationResult = ForegroundService.awaitLocation()
                    countDownLatch.countDown()
                }
                application.startForegroundService(intent)

                // Waits at most 10 seconds; on timeout the job is cancelled, locationResult stays
                // null and the caller stores nothing.
                val await = countDownLatch.await(10, TimeUnit.SECONDS)
                job.cancel()
                if (!await) {
                    SceneLog.logDebug(TAG, "getLastLocation: get locationResult timeout")
                }
            }

            location = locationResult
        } catch (t: Throwable) {
            // Errors such as a missing permission or a failed service start are logged and yield
            // null.
            SceneLog.logError(TAG, "getLastLocation() called = $t")
        }
        return location
    }

    private fun isInRange(
        latLng: LatLng,
        paramRadius: Int,
        resultLocation: Location
    ): Boolean {
        // Both points pass through convertCoordinate before the distance in meters is measured:
        // the centre with its own tag, the device fix as WGS84. The boundary counts as inside, so
        // a distance of 200.0 with radius 200 is in range.
        val results = FloatArray(1)
        val startLL = LocationUtil.convertCoordinate(
            latLng.latitude, latLng.longitude, latLng.locationType.type
        )
        val endLL = LocationUtil.convertCoordinate(
            resultLocation.latitude, resultLocation.longitude, WGS84.type
        )
        Location.distanceBetween(startLL[0], startLL[1], endLL[0], endLL[1], results)
        SceneLog.logVerbose(TAG, "isInRange: distance = ${results[0]}--paramRadius=$paramRadius")
        val inRange = results[0] <= paramRadius
        return inRange
    }

    companion object {
        private const val TAG = "GeoLocationFenceTrigger"
        private const val TAG_DEVICE_INFO = "DeviceInfo"
        private const val EVENT_GEO_FENCE = "gps"
        private const val AWARENESS_KIT = "awareness"
        /**
         * Each single suffix is appended twice to build primary keys, which gives the doubled
         * constants below.
         */
        private const val NON_INNER_FENCE_ENTER_EVENT = "_enter"
        private const val NON_INNER_FENCE_LEAVE_EVENT = "_leave"
        private const val ENTER_ENTER_FENCE_SUFFIX = "_enter_enter"
        private const val LEAVE_LEAVE_FENCE_SUFFIX = "_leave_leave"

        /**
         * A process-wide map from suffixed key to registration time and window, written by
         * getFence and read by addFence.
         */
        @JvmField
        val fenceStates = ConcurrentHashMap<String, FenceState>()

        /**
         * 30000 ms, used by both throttles in addFence; the nanosecond value below is the same
         * span, used for location age.
         */
        @JvmField
        val TRIGGER_LIMIT_MILLIS = TimeUnit.SECONDS.toMillis(30L)

        @JvmField
        val TRIGGER_LIMIT_NANOS = TimeUnit.SECONDS.toNanos(30L)

        /**
         * Shared by all instances and guards every ActionStore access in this class.
         */
        @JvmField
        val actionLock = Any()
    }
}
