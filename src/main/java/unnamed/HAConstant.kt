package unnamed

import android.content.Context

/**
 * Parameters of the weather analytics events (HiAnalyticsUtils.submitEvent): each fills the
 * event's map.
 */
object HAConstant {
    /** query_adcode: the current city's code and the civic code it resolved to. */
    class WeatherAdcodeStatus(private val civicAdCode: String?, private val cityCode: String?) :
        ResultConsumer<LinkedHashMap<String, String>> {
        override fun accept(t: LinkedHashMap<String, String>) {
            t["civic_adcode"] = civicAdCode.toString()
            t["city_code"] = cityCode.toString()
        }
    }

    /** weather_get_fail: the network type at the time of the failed query. */
    class WeatherFail(private val context: Context) : ResultConsumer<LinkedHashMap<String, String>> {
        override fun accept(t: LinkedHashMap<String, String>) {
            t["network"] = NetworkUtils.getNetworkType(context)
        }
    }
}
