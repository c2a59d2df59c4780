/*
 * Location helpers that check whether a location provider is on, convert coordinates between the
 * WGS-84, GCJ-02 and BD-09 systems, and obtain a single location fix. The WGS-84/GCJ-02
 * conversions share the transformLat/transformLon offset polynomials and the isOutOfChina bounding
 * box; points outside that box pass through unchanged. requestLocation registers one listener with
 * every enabled provider, blocks on a latch for up to 10 seconds, and always removes the listener
 * before returning. All coordinate functions take and return latitude first, then longitude.
 */
package unnamed

import android.content.Context
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Looper
import java.util.Locale
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

object LocationUtil {

    /**
     * Returns true when either the network provider or the GPS provider is enabled;
     * ConnectDisconnectWlanCondition throws when this returns false.
     */
    fun isLocationEnabled(context: Context): Boolean {
        val locationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        val networkEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
        val gpsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
        return networkEnabled || gpsEnabled
    }

    /**
     * Converts a GCJ-02 point to WGS-84 by subtracting the same offset that the WGS-84 branch of
     * convertCoordinate adds.
     */
    fun gcj02ToWgs84(lat: Double, lng: Double): DoubleArray {
        if (isOutOfChina(lat, lng)) {
            return doubleArrayOf(lat, lng)
        }

        val a = 6378245.0
        val ee = 0.00669342162296594323
        val dLat = transformLat(lng - 105.0, lat - 35.0)
        val dLng = transformLon(lng - 105.0, lat - 35.0)
        val radLat = lat / 180.0 * Math.PI
        var magic = Math.sin(radLat)
        magic = 1 - ee * magic * magic
        val sqrtMagic = Math.sqrt(magic)
        // The raw offsets from transformLat/transformLon are scaled into degrees using a and ee;
        // the longitude divisor includes cos(radLat), so the longitude offset in degrees grows
        // toward higher latitudes.
        val dLatTransformed = (dLat * 180.0) / ((a * (1 - ee)) / (magic * sqrtMagic) * Math.PI)
        val dLngTransformed = (dLng * 180.0) / (a / sqrtMagic * Math.cos(radLat) * Math.PI)
        // 反向偏移：2 * 原坐标 - 偏移后坐标
        return doubleArrayOf(2.0 * lat - (lat + dLatTransformed), 2.0 * lng - (lng + dLngTransformed))
    }

    /**
     * Converts a point in the given system to GCJ-02. The type must equal a CoordinateType.type
     * string such as "WGS-84", not the enum name "WGS84"; any other string throws
     * IllegalArgumentException.
     */
    fun convertCoordinate(lat: Double, lng: Double, type: String): DoubleArray {
        val a = 6378245.0
        val ee = 0.00669342162296594323
        return when (type) {
            CoordinateType.GCJ02.type -> doubleArrayOf(lat, lng)
            CoordinateType.BD09.type -> bd09ToGcj02(lat, lng)
            CoordinateType.WGS84.type -> {
                if (isOutOfChina(lat, lng)) {
                    doubleArrayOf(lat, lng)
                } else {
                    val dlat = transformLat(lng - 105.0, lat - 35.0)
                    val dlng = transformLon(lng - 105.0, lat - 35.0)
                    val radlat = lat / 180.0 * Math.PI
                    var magic = Math.sin(radlat)
                    magic = 1 - ee * magic * magic
                    val sqrtMagic = Math.sqrt(magic)
                    val dlatTransformed = (dlat * 180.0) / ((a * (1 - ee)) / (magic * sqrtMagic) * Math.PI)
                    val dln = (dlng * 180.0) / (a / sqrtMagic * Math.cos(radlat) * Math.PI)
                    // Adds the offset here, the mirror of the subtraction in gcj02ToWgs84.
                    doubleArrayOf(lat + dlatTransformed, lng + dln)
                }
            }
            else -> throw IllegalArgumentException("coordinateType is not correct")
        }
    }

    /**
     * Removes the fixed 0.0065/0.006 shift, treats the point as a radius and angle, applies small
     * sine and cosine corrections, then converts back. There is no isOutOfChina check, so this
     * applies to any input.
     */
    fun bd09ToGcj02(lat: Double, lng: Double): DoubleArray {
        val x = lng - 0.0065
        val y = lat - 0.006
        val z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * (3.14159265358979324 * 3000.0 / 180.0))
        val theta = Math.atan2(y, x) - 0.000003 * Math.cos(x * (3.14159265358979324 * 3000.0 / 180.0))
        val gcjLng = z * Math.cos(theta)
        val gcjLat = z * Math.sin(theta)
        // The result is ordered latitude first, matching the other conversion functions.
        return doubleArrayOf(gcjLat, gcjLng)
    }

    /**
     * Callers pass x = lng - 105 and y = lat - 35. The result is a polynomial plus sine terms in
     * raw units, which the callers scale into degrees.
     */
    fun transformLat(x: Double, y: Double): Double {
        var result = -100.0 + 2.0 * x + 3.0 * y + 0.2 * y * y + 0.1 * x * y + 0.2 * Math.sqrt(Math.abs(x))
        result += (20.0 * Math.sin(6.0 * x * Math.PI) + 20.0 * Math.sin(2.0 * x * Math.PI)) * 2.0 / 3.0
        result += (20.0 * Math.sin(y * Math.PI) + 40.0 * Math.sin(y / 3.0 * Math.PI)) * 2.0 / 3.0
        result += (160.0 * Math.sin(y / 12.0 * Math.PI) + 320 * Math.sin(y * Math.PI / 30.0)) * 2.0 / 3.0
        return result
    }

    fun transformLon(x: Double, y: Double): Double {
        var result = 300.0 + x + 2.0 * y + 0.1 * x * x + 0.1 * x * y + 0.1 * Math.sqrt(Math.abs(x))
        result += (20.0 * Math.sin(6.0 * x * Math.PI) + 20.0 * Math.sin(2.0 * x * Math.PI)) * 2.0 / 3.0
        result += (20.0 * Math.sin(x * Math.PI) + 40.0 * Math.sin(x / 3.0 * Math.PI)) * 2.0 / 3.0
        result += (150.0 * Math.sin(x / 12.0 * Math.PI) + 300.0 * Math.sin(x / 30.0 * Math.PI)) * 2.0 / 3.0
        return result
    }

    /**
     * This is a rectangular bounding box only. Example: lat 22.3, lng 114.2 is inside; lng 140.0
     * is outside and passes through unconverted.
     */
    fun isOutOfChina(lat: Double, lng: Double): Boolean {
        return lng < 72.004 || lng > 137.8347 || lat < 0.8293 || lat > 55.8271
    }

    /**
     * Listener callbacks run on the main looper, so calling this from the main thread blocks
     * delivery; it then waits the full 10 seconds and returns null. It returns null on timeout,
     * when no provider is on, or on any caught error.
     */
    @Throws(SecurityException::class)
    fun requestLocation(context: Context): Location? {
        val locationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        val countDownLatch = CountDownLatch(1)
        var currentLocation: Location? = null
        val locationListener = object : LocationListener {
            override fun onProviderDisabled(provider: String) {
                super.onProviderDisabled(provider)
                SceneLog.logInfo(TAG, "onProviderDisabled() called with: provider = $provider")
            }

            override fun onLocationChanged(location: Location) {
                SceneLog.INSTANCE.logPrivacy(TAG, "onLocationChanged() called with:", "location = $location")
                // The latch counts down only once, so the first fix from either provider ends the
                // wait. A later fix arriving before removeUpdates can still overwrite
                // currentLocation.
                currentLocation = location
                countDownLatch.countDown()
            }
        }
        try {
            if (locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
                SceneLog.logInfo(TAG, "contains network")
                locationManager.requestLocationUpdates(
                    LocationManager.NETWORK_PROVIDER,
                    LOCATION_UPDATE_INTERVAL,
                    LOCATION_UPDATE_DISTANCE,
                    locationListener,
                    Looper.getMainLooper()
                )
            }
            if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                SceneLog.logInfo(TAG, "contains gps")
                locationManager.requestLocationUpdates(
                    LocationManager.GPS_PROVIDER,
                    LOCATION_UPDATE_INTERVAL,
                    LOCATION_UPDATE_DISTANCE,
                    locationListener,
                    Looper.getMainLooper()
                )
            }
            // With both providers off, the latch is released immediately, so the method returns
            // null without waiting.
            if (!locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
                && !locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
            ) {
                SceneLog.logInfo(TAG, "provider all disabled")
                countDownLatch.countDown()
            }
            val inTime = countDownLatch.await(10, TimeUnit.SECONDS)
            SceneLog.logInfo(TAG, "assert: inTime = $inTime")
        } catch (throwable: Throwable) {
            SceneLog.logError(TAG, "contains: throwable = $throwable")
        } finally {
            // Runs on every path, so no updates keep arriving after the method returns.
            locationManager.removeUpdates(locationListener)
        }
        return currentLocation
    }

    private const val TAG = "LocationUtil"

    /**
     * These are the minimum time (1000 ms) and distance (10 m) between updates; only the first
     * update is used.
     */
    private const val LOCATION_UPDATE_INTERVAL = 1000L
    private const val LOCATION_UPDATE_DISTANCE = 10f

    /**
     * The type strings are what convertCoordinate matches against.
     */
    enum class CoordinateType(val type: String) {
        WGS84("WGS-84"),

        GCJ02("GCJ-02"),

        BD09("BD-09")
    }

    fun roundToSixDecimals(value: Double): Double {
        // 保留6位小数
        val formatted = String.format(Locale.ROOT, "%.6f", value)
        return formatted.toDouble()
    }
}
