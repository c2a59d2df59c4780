/*
 * Supplies current weather as a Live object by two routes. getLive asks an installed weather app's
 * content provider for its home-city weather and parses the JSON reply. findLive fetches weather
 * for a given city code over the network through GetWeatherCall. The getLive route is gated by a
 * flag read once in the constructor from a cloud config cache, so flipping the config needs a new
 * instance. Once the query event is sent, each rejection on the getLive path reports an analytics
 * error event, usually carrying the raw JSON, and returns null instead of throwing.
 */
package com.hihonor.sceneservice.core.domain.action

import android.app.Application
import android.content.Context
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.os.Bundle
import android.os.SystemClock

import androidx.annotation.Keep

import com.hihonor.magichome.cloudcontrolconfig.manager.CacheKeyBean
import com.hihonor.magichome.cloudcontrolconfig.manager.CacheValueBean
import com.hihonor.sceneservice.R
import com.hihonor.sceneservice.core.domain.entity.Live
import com.hihonor.sceneservice.core.honorId.AccountRepo
import com.hihonor.sceneservice.core.infrastructure.entity.req.QueryWeatherReq
import com.hihonor.sceneservice.core.infrastructure.net.call.GetWeatherCall

import java.util.concurrent.TimeUnit

import org.koin.core.component.KoinComponent
import org.koin.core.component.get

import unnamed.CloudConfigCache
import unnamed.ConfigCache
import unnamed.MagicHomeLogger
import unnamed.SharedSerializer
import unnamed.CloudConfigSdk
import unnamed.DateUtil
import unnamed.ErrorCode
import unnamed.HiAnalyticsUtils
import unnamed.JsonExtensions as JsonUtils
import unnamed.LiveRepository
import unnamed.NetworkUtils
import unnamed.PackageChecker
import unnamed.SceneLog

/**
 * weather info searcher
 *
 */
internal class WeatherInfoSearcher : LiveRepository, KoinComponent {

    /**
     * Constants shared by both lookup paths; WEATHER_PKG is used both as the provider authority
     * and as the first argument of the provider call.
     */
    companion object {
        private const val TAG = "WeatherInfoSearcher"
        private const val WEATHER_PKG = "com.hihonor.android.weather"
        private const val TOTEM_WEATHER_PKG = "com.hihonor.android.totemweather"
        private const val WEATHER_CITY = "city_type"
        private const val WEATHER_24HOUR = "weather_24hour"
        private const val WEATHER_DAYANDNIGHT = "dayAndNightWeather"
        private const val WEATHER_METHOD = "query_home_city_weather"
        private const val WEATHER_BUNDLE_KEY = "key_home_city_weather"
        /**
         * Ten minutes in milliseconds (10 * 60 * 1000 = 600000), applied to observation_time only
         * together with the same-day check in getLive.
         */
        private const val WEATHER_TIMEOUT = 10 * 60 * 1000L

        private const val WEATHER_QUERY_EVENT = "query_weather_from_app"
        private const val WEATHER_QUERY_ERR_EVENT = "query_weather_from_app_error"
        private const val WEATHER_QUERY_EVENT_ID = "034001100"
        private const val WEATHER_QUERY_ERR_EVENT_ID = "034001101"

        /**
         * Built from WEATHER_PKG, while installation is checked against TOTEM_WEATHER_PKG, so the
         * two constants must stay in step with the device's weather app.
         */
        private val WEATHER_CONTENT_URL = Uri.parse("content://$WEATHER_PKG")
        /**
         * Turns the wind_direction code into a string resource; a missing code or any code outside
         * "1" to "8" makes getLive return null.
         */
        private val windDirectionMap = mapOf(
            "1" to R.string.wind_direction_NE,
            "2" to R.string.wind_direction_E,
            "3" to R.string.wind_direction_SE,
            "4" to R.string.wind_direction_S,
            "5" to R.string.wind_direction_SW,
            "6" to R.string.wind_direction_W,
            "7" to R.string.wind_direction_NW,
            "8" to R.string.wind_direction_N,
        )
    }

    @Keep
    class WeatherAppResInfo {
        var cityinfo: WeatherAppCityInfo? = null
            private set
        /**
         * A value of 1 marks temperatures as Fahrenheit and triggers conversion; null or any other
         * value leaves them unchanged.
         */
        var temp_flag: Int? = null
            private set
        var temp_unit: String? = null
            private set
        /**
         * Must be non-empty for getLive to continue, and only its first entry is read.
         */
        var weather: MutableList<WeatherAppWeatherInfo>? = null
            private set
    }

    @Keep
    class WeatherAppCityInfo {
        var city_native_name: String? = null
            private set
        var city_code: String? = null
            private set
    }

    @Keep
    class WeatherAppWeatherInfo {
        var weather_native_des: String? = null
            private set
        /**
         * Subtracted from System.currentTimeMillis in getLive, so it is treated as epoch
         * milliseconds; null rejects the reading.
         */
        var observation_time: Long? = null
            private set
        var current_temperature = 0
            private set
        var wind_direction: String? = null
            private set
        var curr_hightemp = 0
            private set
        var curr_lowtemp = 0
            private set
        var air_status_desc: String? = null
            private set
    }

    /**
     * Set once in init and read only by getLive; when false, getLive returns null before touching
     * the package manager.
     */
    private val weatherAppEnabled: Boolean

    /**
     * Runs on the constructing thread and can block it for up to one second while waiting for the
     * config cache latch.
     */
    init {
        CloudConfigSdk.getInstance()
        val configManager = ConfigCache.getInstance()
        if (!CloudConfigCache.getInstance().enabled) {
            configManager.reportError("please getConfigValue\uff08sceneservice_useWeatherAppInfoEnable\uff0csceneservice_useWeatherAppInfoEnable\uff09after loadCacheData")
        }
        MagicHomeLogger.debug("wm", "getConfigValue start1\uff1a${System.currentTimeMillis()}")
        // Wait briefly for the cached cloud config to finish loading
        try {
            // The boolean result is ignored, so a timeout is not an error: the lookup below simply
            // reads whatever the cache holds at that moment.
            CloudConfigCache.getInstance().latch.await(1000L, TimeUnit.MILLISECONDS)
        } catch (e: InterruptedException) {
            if (configManager.enabled) {
                configManager.reportError("CloudConfigCacheManager loadCacheData\uff1a$e")
            } else {
                MagicHomeLogger.error("wm", "CloudConfigCacheManager loadCacheData\uff1a$e")
            }
        }
        MagicHomeLogger.debug("wm", "getConfigValue start2\uff1a${System.currentTimeMillis()}")
        val cacheKey = CacheKeyBean(
            "sceneservice_useWeatherAppInfoEnable",
            "sceneservice_useWeatherAppInfoEnable"
        )
        // An absent key yields null, which reports an error and produces an empty value, leaving
        // the flag false.
        val cacheValue: CacheValueBean? = if (configManager.cacheMap.containsKey(cacheKey)) {
            configManager.cacheMap[cacheKey]
        } else {
            null
        }
        val configValue = if (cacheValue == null) {
            configManager.reportError("assets config not have code\uff1asceneservice_useWeatherAppInfoEnable\uff1bitemKey\uff1asceneservice_useWeatherAppInfoEnable")
            ""
        } else {
            // The value is read even when expired; being expired only skips marking it as used.
            if (!configManager.isExpired(cacheValue)) {
                cacheValue.setHasUsed(true)
            }
            MagicHomeLogger.debug("wm", "getConfigValue\uff1a${SharedSerializer.serialize(cacheValue)}")
            cacheValue.getConfigValue()
        }
        // Only the exact string "1" enables the weather-app route; "", "0" or "true" all disable
        // it.
        weatherAppEnabled = configValue == "1"
    }

    override fun getLive(): Live? {
        SceneLog.i(TAG, "findCurrentLocationWeatherInfo: enter")
        if (!weatherAppEnabled) {
            return null
        }
        // Resolved from Koin on first access, not when the instance is created.
        val application by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { get<Application>() }
        // getPackageInfo throws when the package is absent, so the catch is the normal
        // not-installed case and yields false.
        val isAppInstalled = try {
            application.packageManager.getPackageInfo(TOTEM_WEATHER_PKG, PackageManager.GET_ACTIVITIES) != null
        } catch (e: Throwable) {
            SceneLog.e("AppUtils", "verify apk failed.")
            false
        }
        val isPackageExist = if (isAppInstalled) {
            true
        } else {
            SceneLog.i(TAG, "findCurrentLocationWeatherInfo: totemweather not install")
            false
        }

        if (isPackageExist) {
            // Sent before the provider call, so every attempt is counted, including those that
            // later fail.
            HiAnalyticsUtils.submitEvent(WEATHER_QUERY_EVENT_ID, WEATHER_QUERY_EVENT, null)
            return try {
                var errMsg: String? = null
                // runCatching turns provider exceptions into a null bundle and keeps the message
                // for the error event; use closes the provider client afterwards. If no client can
                // be acquired, the bundle is also null but errMsg stays null.
                val weatherBundle: Bundle? = kotlin.runCatching {
                    application.contentResolver?.acquireUnstableContentProviderClient(WEATHER_CONTENT_URL)
                        ?.use {
                            val params = Bundle().also {
                                // Fixed query parameters are passed through unchanged; the
                                // provider defines their meaning.
                                it.putInt(WEATHER_CITY, 10)
                                it.putInt(WEATHER_DAYANDNIGHT, 0)
                                it.putBoolean(WEATHER_24HOUR, false)
                            }
                            it.call(WEATHER_PKG, WEATHER_METHOD, null, params)
                        }
                }.onFailure {
                    SceneLog.e(TAG, "e=$it")
                    errMsg = it.message
                }.getOrNull()

                if (weatherBundle == null) {
                    HiAnalyticsUtils.submitEvent(
                        WEATHER_QUERY_ERR_EVENT_ID, WEATHER_QUERY_ERR_EVENT,
                        { it["resinfo_err"] = errMsg })
                    SceneLog.i(TAG, "findCurrentLocationWeatherInfo error1")
                    return null
                }
                val weatherJson = weatherBundle.getString(WEATHER_BUNDLE_KEY)
                if (weatherJson == null) {
                    HiAnalyticsUtils.submitEvent(
                        WEATHER_QUERY_ERR_EVENT_ID, WEATHER_QUERY_ERR_EVENT,
                        { it["resinfo_err"] = WEATHER_BUNDLE_KEY })
                    SceneLog.i(TAG, "findCurrentLocationWeatherInfo error2")
                    return null
                }

                // A null parse result, an empty weather list or missing cityinfo all reject the
                // reply and report the raw JSON.
                val weatherInfoApp = JsonUtils.fromJson(
                    weatherJson, WeatherAppResInfo::class.java)
                if (weatherInfoApp == null || weatherInfoApp.weather.isNullOrEmpty() || weatherInfoApp.cityinfo == null) {
                    HiAnalyticsUtils.submitEvent(
                        WEATHER_QUERY_ERR_EVENT_ID, WEATHER_QUERY_ERR_EVENT,
                        { it["resinfo_content_err"] = weatherJson })
                    SceneLog.i(TAG, "findCurrentLocationWeatherInfo error3")
                    null
                } else {
                    // The !! cannot fail because the list was checked non-empty above; later
                    // entries are ignored.
                    val weatherInfo = weatherInfoApp.weather!![0]
                    val observationTime = weatherInfo.observation_time
                    if (observationTime == null) {
                        SceneLog.i(TAG, "findCurrentLocationWeatherInfo observationTime null")
                        HiAnalyticsUtils.submitEvent(
                            WEATHER_QUERY_ERR_EVENT_ID, WEATHER_QUERY_ERR_EVENT,
                            { it["obstime"] = weatherJson })
                        return null
                    }
                    // A reading is rejected only when isSameDay is false and it is also more than
                    // 600000 ms old. For example, 15 minutes elapsed gives 900000 > 600000, which
                    // rejects it if the day check also fails. When isSameDay is true, the reading
                    // is kept however old it is.
                    if (!DateUtil.isSameDay(observationTime) &&
                        System.currentTimeMillis() - observationTime > WEATHER_TIMEOUT
                    ) {
                        SceneLog.i(TAG, "findCurrentLocationWeatherInfo observationTime expired")
                        HiAnalyticsUtils.submitEvent(
                            WEATHER_QUERY_ERR_EVENT_ID,
                            WEATHER_QUERY_ERR_EVENT,
                            { it["obstime"] = weatherJson }
                        )
                        return null
                    }
                    val wind = weatherInfo.wind_direction
                    val directionRes = if (wind.isNullOrEmpty()) {
                        null
                    } else {
                        windDirectionMap.get(wind)
                    }
                    // A missing code and an unknown code both end here with the same error event.
                    if (directionRes == null) {
                        SceneLog.i(TAG, "findCurrentLocationWeatherInfo error4")
                        HiAnalyticsUtils.submitEvent(
                            WEATHER_QUERY_ERR_EVENT_ID,
                            WEATHER_QUERY_ERR_EVENT, { it["wind"] = weatherJson })
                        return null
                    }
                    // Resolved against the application context, so the text follows the app's
                    // current locale.
                    val windInfo = application.getString(directionRes)
                    val cityNativeName = weatherInfoApp.cityinfo?.city_native_name
                    val nativeDes = weatherInfo.weather_native_des
                    val today_min_temp = weatherInfo.curr_lowtemp
                    val today_max_temp = weatherInfo.curr_hightemp
                    val current_temperature = weatherInfo.current_temperature
                    val nativeAQIDes = weatherInfo.air_status_desc
                    val cityCode = weatherInfoApp.cityinfo?.city_code
                    val tempFlag = weatherInfoApp.temp_flag
                    // With tempFlag 1, a current value of 77 becomes 25; otherwise 77 is kept as
                    // "77".
                    val temperatureCurrent = if (tempFlag != null && tempFlag == 1) {
                        fahrenheitToCelsius(current_temperature).toString()
                    } else {
                        current_temperature.toString()
                    }
                    val temperatureCurrentMax = if (tempFlag != null && tempFlag == 1) {
                        fahrenheitToCelsius(today_max_temp).toString()
                    } else {
                        today_max_temp.toString()
                    }
                    val temperatureCurrentMin = if (tempFlag != null && tempFlag == 1) {
                        fahrenheitToCelsius(today_min_temp).toString()
                    } else {
                        today_min_temp.toString()
                    }
                    // City name and weather description must be non-empty, while the air-quality
                    // description and city code may be null in the returned Live.
                    if (cityNativeName.isNullOrEmpty() || nativeDes.isNullOrEmpty() ||
                        temperatureCurrentMax.isNullOrEmpty() || temperatureCurrentMin.isEmpty()
                    ) {
                        SceneLog.i(TAG, "findCurrentLocationWeatherInfo weather info invalid")
                        HiAnalyticsUtils.submitEvent(
                            WEATHER_QUERY_ERR_EVENT_ID,
                            WEATHER_QUERY_ERR_EVENT,
                            { it["info_content_err"] = weatherJson }
                        )
                        null
                    } else {
                        // Temperatures are stored as strings in whole Celsius degrees, or as
                        // received when not flagged as Fahrenheit.
                        Live().also {
                            it.city = cityNativeName
                            it.temperature = temperatureCurrent
                            it.weather = nativeDes
                            it.winddirection = windInfo
                            it.curr_hightemp = temperatureCurrentMax
                            it.curr_lowtemp = temperatureCurrentMin
                            it.air_status_desc = nativeAQIDes
                            it.city_code = cityCode
                        }
                    }
                }
            } catch (e: Exception) {
                // Catches exceptions thrown anywhere after the query event, such as from JSON
                // parsing or resource lookup, and reports their message as parse_err.
                SceneLog.i(TAG, "findCurrentLocationWeatherInfo: error = ${e.message}")
                HiAnalyticsUtils.submitEvent(WEATHER_QUERY_ERR_EVENT_ID, WEATHER_QUERY_ERR_EVENT,
                    { it["parse_err"] = e.message })
                null
            }
        }
        // Reached only when the weather package is not installed; no error event is sent in that
        // case.
        return null
    }

    /**
     * Runs synchronously and may sleep for one second before a retry, so it blocks the calling
     * thread and should not run on the main thread.
     */
    override fun findLive(cityCode: String): Live? {
        SceneLog.d(TAG, "findWeatherInfo: start")
        val application by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { get<Application>() }
        val packageChecker: PackageChecker by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { get() }
        // The network check only logs a warning; the request below is made whatever its result.
        if (NetworkUtils.isNetworkUnusable(application) && !packageChecker.matchesPackage(application)) {
            SceneLog.w(TAG, "execute: applyNetWork false")
        }

        val mContext: Context = application
        // Account headers are read for each request, and read again before the retry.
        val headers = AccountRepo.get(mContext).getHeaderInfoMap()
        var weatherResult =
            GetWeatherCall(mContext, headers, QueryWeatherReq(cityCode)).execute()

        // Retry once when the host could not be resolved but the network is validated
        if (weatherResult.getErrorCode() == ErrorCode.UNKNOWN_HOST.value) {
            // The retry happens only when the active network reports NET_CAPABILITY_VALIDATED;
            // with no active network, the capabilities are null and the first result stands.
            val connectivityManager =
                mContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val networkCapabilities =
                connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)
            val isNetworkUsable = if (networkCapabilities != null) {
                networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
            } else {
                SceneLog.w("NetworkUtil", "isNetworkUsable: network capabilities is null.")
                false
            }
            if (isNetworkUsable) {
                SceneLog.w("SceneNetworkDataSource", "getWeatherInfo failed retry")
                // Waits one second before the single retry; there is never more than one retry.
                SystemClock.sleep(1000)
                val retryHeaders = AccountRepo.get(mContext).getHeaderInfoMap()
                weatherResult =
                    GetWeatherCall(mContext, retryHeaders, QueryWeatherReq(cityCode)).execute()
            }
        }
        // A failed result gives null; a successful one gives the first live entry, or null when
        // data or lives is missing or empty.
        return if (weatherResult.isFailed) {
            SceneLog.w("SceneNetworkDataSource", "getWeatherInfo:isFailed ")
            null
        } else {
            weatherResult.data?.lives?.firstOrNull()
        }
    }

    /**
     * Uses floating-point math, then truncates toward zero: 50 gives 10, 33 gives 0 (0.56
     * truncated), and 0 gives -17 (-17.78 truncated).
     */
    fun fahrenheitToCelsius(fahrenheit: Int): Int {
        val celsius = ((fahrenheit.minus(32.0)) * 5 / 9).toInt()
        return celsius
    }

}
