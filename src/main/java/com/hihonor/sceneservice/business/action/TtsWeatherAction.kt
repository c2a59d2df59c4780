/*
 * Turns a scene event into a spoken weather report: it picks an area code from the event params or
 * from the device's position, looks up live weather through LiveRepository, formats it with string
 * resources and passes the text to TtsHelper. canHandle drives the flow by calling getName2, and
 * for the current-location mode getName2 may call getCurrentLocation and then getAdCodeByLocation.
 * The produced text is stored in the shared lastWeatherText, which matches later passes to
 * TtsHelper.checkPlayable. Position lookups run under the instance lock, reuse a fix younger than
 * 15 minutes, otherwise ask ForegroundService for a fresh one, and fall back to an encrypted
 * cached location. Failures to fetch or to play weather are reported as analytics events.
 */
package com.hihonor.sceneservice.business.action

import android.Manifest
import android.app.Application
import android.content.Context
import android.content.Intent
import android.location.Address
import android.location.Geocoder
import android.location.Location
import android.location.LocationManager
import android.os.Build
import android.os.SystemClock
import androidx.annotation.Keep
import com.hihonor.sceneservice.R
import com.hihonor.sceneservice.business.ForegroundService
import com.hihonor.sceneservice.business.action.tts.TtsHelper
import com.hihonor.sceneservice.business.condition.LocationStateCondition
import java.io.IOException
import java.util.Locale
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import unnamed.ActionEvent
import unnamed.Handler2
import unnamed.EncryptedSpUtil.INSTANCE as EncryptedSpUtil
import unnamed.EventPermissions
import unnamed.HAConstant
import unnamed.HiAnalyticsUtils
import unnamed.LiveRepository
import unnamed.LocationInfo
import unnamed.LocationUtil
import unnamed.PreferenceStore
import unnamed.SceneLog
import unnamed.TextTransformer2
import unnamed.PlaybackController
import unnamed.anonymize as forLog
import unnamed.fromJsonObject
import unnamed.fromJsonString
import unnamed.hasText
import unnamed.launchIO
import unnamed.toJsonString

/**
 * Declares coarse and fine location as the permissions for the "TtsWeather" event type, since the
 * current-location mode reads the device position.
 */
@EventPermissions(
    permissions = [Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION],
    type = ["TtsWeather"]
)
class TtsWeatherAction : Handler2, KoinComponent {

    @Keep
    data class Param(val name: String?, val mode: String?, val cityCode: String?) {
        /**
         * Returns true whenever mode passes hasText, so cityCode is not checked here; the
         * targetLocation branch of getName2 rejects an empty cityCode by throwing.
         */
        fun isValid(): Boolean {
            return hasText(mode) || mode == "targetLocation" && hasText(cityCode)
        }
    }

    override fun matches(event: ActionEvent): Boolean {
        // The params are read as TtsHelper.Param and only speak, isYoyo and speakV2 are copied
        // into a fresh Param for the playability check against the last produced text.
        val param = event.params?.fromJsonObject<TtsHelper.Param>()
        val success = TtsHelper.checkPlayable(
            event.id,
            lastWeatherText,
            TtsHelper.Param(param?.speak, param?.isYoyo, param?.speakV2)
        ).first
        return if (success) {
            // PlaybackController is notified only when checkPlayable reports success through the
            // first element of its pair.
            PlaybackController.onPlayable()
            true
        } else {
            false
        }
    }

    companion object {
        private const val TAG = "TtsWeatherAction"

        /**
         * Fifteen minutes is 900,000,000,000 ns; getCurrentLocation compares it with the age of a
         * fix measured on the elapsedRealtimeNanos clock.
         */
        @JvmField
        val LOCATION_CACHE_NANOS = TimeUnit.MINUTES.toNanos(15)

        /**
         * Shared by every instance: canHandle writes it after building a report, and matches reads
         * it, so matches sees the text from the most recent successful getName2 call.
         */
        @JvmField
        var lastWeatherText: String? = null
    }

    override fun getName2(event: ActionEvent): String? {
        val param =
            event.params?.fromJsonObject<Param>()
        // Bad params throw instead of returning null, so canHandle passes the exception on rather
        // than returning false.
        if (param == null || !param.isValid()) {
            SceneLog.logWarn(TAG, "execute: param exit null")
            throw IllegalArgumentException("param is illegal")
        }
        val adCode: String
        val liveRepo: LiveRepository by inject()
        val context: Application by inject()
        when (param.mode) {
            "currentLocation" -> {
                // When the repository already holds live weather, it is spoken as is and no
                // location lookup happens.
                val liveWeather = liveRepo.getLive()
                if (liveWeather != null) {
                    val cityWeather: String
                    // The air-status text picks the format: without it the
                    // weather_current_day_from_weather_app2 string omits that argument; with it
                    // the air description sits between weather and the high temperature.
                    if (liveWeather.air_status_desc.isNullOrEmpty()) {
                        cityWeather = context.resources.getString(
                            R.string.weather_current_day_from_weather_app2, liveWeather.city,
                            liveWeather.weather, liveWeather.curr_hightemp, liveWeather.curr_lowtemp,
                            liveWeather.temperature, liveWeather.winddirection
                        )
                    } else {
                        cityWeather = context.resources.getString(
                            R.string.weather_current_day_from_weather_app, liveWeather.city,
                            liveWeather.weather, liveWeather.air_status_desc, liveWeather.curr_hightemp,
                            liveWeather.curr_lowtemp, liveWeather.temperature, liveWeather.winddirection
                        )
                    }
                    return cityWeather
                }
                val appContext: Application by inject()
                // A null location skips geocoding and yields an empty code, which sends control to
                // the stored-code fallback below.
                val location = getCurrentLocation(appContext)
                val addAreaCode = if (location == null) {
                    SceneLog.logWarn(TAG, "assert: location is null")
                    ""
                } else {
                    getAdCodeByLocation(appContext, location)
                }
                // An empty code falls back to the last code saved by an earlier successful lookup;
                // if none was ever saved the call throws.
                if (addAreaCode.isEmpty()) {
                    SceneLog.logWarn(TAG, "execute: cityCode is null")
                    val lastCityCode = PreferenceStore.getString("last_city_code", "")
                    if (lastCityCode.isNullOrEmpty()) {
                        SceneLog.logWarn(TAG, "execute: lastCityCode is null")
                        throw IllegalArgumentException("cityCode is illegal")
                    }
                    adCode = lastCityCode
                } else {
                    // Each fresh code overwrites the stored one, so the fallback always holds the
                    // latest resolved code.
                    PreferenceStore.putString("last_city_code", addAreaCode)
                    adCode = addAreaCode
                }
            }
            "targetLocation" -> {
                // In this mode the caller's cityCode is the code to use; a null cityCode becomes
                // empty and throws.
                adCode = param.cityCode ?: ""
                if (adCode.isEmpty()) {
                    SceneLog.logWarn(TAG, "execute: cityCode is null")
                    throw IllegalArgumentException("cityCode is illegal")
                }
                val liveWeather = liveRepo.getLive()
                if (liveWeather != null) {
                    // The live weather's own city code is translated so it can be compared with
                    // the requested code; a missing city code is reported and leaves no match.
                    val adCodeCurrent = liveWeather.city_code
                    val curCityInfo = if (adCodeCurrent.isNullOrEmpty()) {
                        HiAnalyticsUtils.submitEvent("034001102", "query_adcode") {
                            HAConstant.WeatherAdcodeStatus(null, adCodeCurrent)
                        }
                        null
                    } else {
                        val mapAdCodeInfoSearch: TextTransformer2 by inject()
                        // Each translation runs only when its switch is on: localize when
                        // isEnabled, normalize when isActive, otherwise that side is null.
                        val mapAdCodeInfo = when {
                            mapAdCodeInfoSearch.isEnabled() -> mapAdCodeInfoSearch.localize(adCodeCurrent)
                            else -> null
                        }
                        val finalVersionAdCode = when {
                            mapAdCodeInfoSearch.isActive() -> mapAdCodeInfoSearch.normalize(adCodeCurrent)
                            else -> null
                        }
                        // Equal answers are kept, both possibly null; if only one side is non-null
                        // it wins, e.g. localize giving "A" and normalize giving null yields "A";
                        // two different non-null answers yield null.
                        val civicAdCodeProvider = if (mapAdCodeInfo != finalVersionAdCode) {
                            // Two different non-null answers leave the code undecided
                            if (mapAdCodeInfo != null && finalVersionAdCode != null) {
                                null
                            } else {
                                mapAdCodeInfo ?: finalVersionAdCode
                            }
                        } else {
                            mapAdCodeInfo
                        }
                        HiAnalyticsUtils.submitEvent("034001102", "query_adcode") {
                            HAConstant.WeatherAdcodeStatus(civicAdCodeProvider, adCodeCurrent)
                        }
                        civicAdCodeProvider
                    }

                    // Only when the requested code equals the translated live city code is the
                    // live weather reused; any other case falls through to the repository lookup
                    // by code.
                    if (adCode == curCityInfo) {
                        //天气信息
                        return if (liveWeather.air_status_desc.isNullOrEmpty()) {
                            context.resources.getString(
                                R.string.weather_current_day_from_weather_app2, liveWeather.city,
                                liveWeather.weather, liveWeather.curr_hightemp, liveWeather.curr_lowtemp,
                                liveWeather.temperature, liveWeather.winddirection
                            )
                        } else {
                            context.resources.getString(
                                R.string.weather_current_day_from_weather_app, liveWeather.city,
                                liveWeather.weather, liveWeather.air_status_desc, liveWeather.curr_hightemp, liveWeather.curr_lowtemp,
                                liveWeather.temperature, liveWeather.winddirection
                            )
                        }
                    }
                }
            }
            else -> {
                throw IllegalArgumentException("unsupported mode")
            }
        }
        SceneLog.logDebug(TAG, "execute: cityCode=${forLog(adCode)}")
        // Reached by a current-location call with no live weather, or a target-location call whose
        // code did not match the live city.
        val weatherInfo = liveRepo.findLive(adCode)
        if (weatherInfo == null) {
            HiAnalyticsUtils.submitEvent("034000201", "weather_get_fail") {
                HAConstant.WeatherFail(context)
            }
            SceneLog.logWarn(TAG, "execute: live is null")
            // A null result reaches canHandle, which then returns false without speaking.
            return null
        }
        val cityWeather = context.resources.getString(
            R.string.weather_current_day, weatherInfo.city,
            weatherInfo.weather, weatherInfo.temperature, weatherInfo.winddirection
        )
        return cityWeather
    }

    @Throws(SecurityException::class)
    override fun canHandle(event: ActionEvent): Boolean {
        // No text means nothing to speak; lastWeatherText is left unchanged.
        val result = getName2(event) ?: return false
        lastWeatherText = result
        val param = event.params?.fromJsonObject<TtsHelper.Param>()
        // The text is cached under the event id, with an empty id when the event has none, before
        // playback starts.
        TtsHelper.cacheSpeech(
            event.id ?: "", result,
            param
        )
        val errorCode = TtsHelper.speak(
            event.id,
            result,
            TtsHelper.Param(param?.speak, param?.isYoyo, param?.speakV2)
        )
        // TtsHelper.speak reports success with error code 0; any other code is counted as a
        // playback failure.
        val success = errorCode == 0
        if (!success) {
            HiAnalyticsUtils.submitEvent("034000202", "weather_play_fail", null)
        }
        return success
    }

    override fun handle(event: ActionEvent) {}

    /**
     * 获取当前位置
     */
    private fun getCurrentLocation(context: Application): LocationInfo? {
        // The instance lock serializes location requests so only one fix or foreground-service
        // request runs at a time per instance.
        synchronized(this) {
            val locationManager =
                context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
            // Check if there are available location providers
            if (!LocationUtil.isLocationEnabled(context)) {
                SceneLog.logWarn(
                    TAG,
                    "LocationManager.NETWORK_PROVIDER and LocationManager.GPS_PROVIDER is disable"
                )
                // With location turned off, the last saved position is returned, or null if none
                // was saved or it fails to parse.
                return EncryptedSpUtil.getString("location_history", "")
                    .fromJsonString<LocationInfo>()?.apply {
                    SceneLog.logWarn(
                        TAG,
                        "getLocation: use last local location cache"
                    )
                }
            }

            var location: Location? = null
            // The class lock of LocationStateCondition guards the providers and the service
            // request against other code that locks on the same class.
            synchronized(LocationStateCondition::class.java) {
                var getLocationResult: Location? = locationManager.getLastKnownLocation(
                    LocationManager.GPS_PROVIDER
                )
                if (getLocationResult == null) {
                    SceneLog.logWarn(
                        TAG,
                        "getLocation: gps provider is null"
                    )
                }
                var lastLocationNanos = getLocationResult?.elapsedRealtimeNanos
                // A GPS fix counts only if it exists and is at most 15 minutes old; e.g. a fix
                // taken 20 minutes ago is stale, so the network provider is tried next.
                if (lastLocationNanos == null || ((SystemClock.elapsedRealtimeNanos() - lastLocationNanos) > LOCATION_CACHE_NANOS)) {
                    getLocationResult = locationManager.getLastKnownLocation(
                        LocationManager.NETWORK_PROVIDER
                    )
                    if (getLocationResult == null) {
                        SceneLog.logWarn(
                            TAG,
                            "getLocation: network provider is null"
                        )
                    }
                    lastLocationNanos = (getLocationResult)?.elapsedRealtimeNanos
                }
                // If the network fix is also missing or stale, a fresh position is requested from
                // ForegroundService.
                if (lastLocationNanos == null || ((SystemClock.elapsedRealtimeNanos() - lastLocationNanos) > LOCATION_CACHE_NANOS)) {
                    val timeout = 10L
                    val latch = CountDownLatch(1)
                    val intent = Intent("action_location")
                    intent.setClass(context, ForegroundService::class.java)
                    // The coroutine waits for ForegroundService.awaitLocation and releases the
                    // latch, letting this blocking thread know a result arrived.
                    val job = launchIO {
                        location = ForegroundService.awaitLocation()
                        latch.countDown()
                    }
                    context.startForegroundService(intent)
                    // Waits at most 10 seconds; the coroutine is then cancelled in either case,
                    // and on timeout location stays null.
                    val getResult = latch.await(timeout, TimeUnit.SECONDS)
                    job.cancel()
                    if (!getResult) {
                        SceneLog.logDebug(
                            TAG,
                            "assert: get locationResult timeout"
                        )
                    }
                } else {
                    SceneLog.logDebug(
                        TAG,
                        "assert: use last location"
                    )
                    location = getLocationResult
                }
            }

            // A position obtained here is saved as WGS84 coordinates to the encrypted cache so
            // later calls can fall back to it.
            val lastLocation = location
            if (lastLocation != null) {
                return LocationInfo(
                    lastLocation.latitude,
                    lastLocation.longitude,
                    LocationUtil.CoordinateType.WGS84
                ).also {
                    EncryptedSpUtil.putString("location_history", it.toJsonString())
                }
            } else {
                // Without a fresh or recent fix, the cached position from an earlier call is used,
                // or null if there is none.
                return EncryptedSpUtil.getString("location_history", "")
                    .fromJsonString<LocationInfo>()?.apply {
                    SceneLog.logWarn(
                        TAG,
                        "getLocation: use last local location cache"
                    )
                }
            }
        }
    }

    private fun getAdCodeByLocation(context: Application, location: LocationInfo): String {
        // The instance lock keeps geocoding from overlapping with other guarded calls on this
        // instance; the latch lets both API paths end with the same bounded wait.
        val address: Address? = synchronized(this) {
            val latch = CountDownLatch(1)
            val geocoder = Geocoder(context, Locale.CHINA)
            var result: Address? = null
            // From API 33 Geocoder delivers results through a listener, which stores the first
            // address and releases the latch.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                geocoder.getFromLocation(location.latitude, location.longitude, 1) { addresses ->
                    result = addresses.firstOrNull()
                    latch.countDown()
                }
            } else {
                // Before API 33 the lookup is blocking; an IOException is logged and treated as no
                // address.
                val fromLocation = try {
                    geocoder.getFromLocation(location.latitude, location.longitude, 1)
                } catch (e: IOException) {
                    SceneLog.logWarn(TAG, "assert: geocoder unavailable")
                    null
                }
                if (!fromLocation.isNullOrEmpty()) {
                    result = fromLocation[0]
                }
                latch.countDown()
            }
            // Waits at most 5 seconds; if no address arrived by then, result stays null.
            latch.await(5L, TimeUnit.SECONDS)
            result
        }
        // Returning an empty string makes getName2 fall back to the stored last city code.
        if (address == null) {
            SceneLog.logWarn(TAG, "assert: address is null")
            return ""
        }
        val addRegion: String
        //根据定位获取区域码
        val reverseGeoCodeAreaCode by inject<TextTransformer2>()
        // The admin area, locality and sub-locality are turned into an area code only when the
        // transformer reports ready; otherwise the empty code leads to the stored-code fallback.
        addRegion = if (reverseGeoCodeAreaCode.isReady()) {
            reverseGeoCodeAreaCode.replaceTokens(
                address.adminArea,
                address.locality,
                address.subLocality
            )
        } else {
            SceneLog.logWarn(TAG, "execute: mapAdCodeInfoSearch.tryInit() failed")
            ""
        }
        return addRegion
    }

}
