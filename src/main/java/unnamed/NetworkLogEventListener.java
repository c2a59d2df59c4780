/*
 * OkHttp event listener that reports each call's start, end or failure and its DNS lookup to
 * HiAnalytics, tagged with analyticsId. The Factory hands out a fresh listener per call while
 * enabled, so the timing fields and response code belong to one call only. Otherwise it returns
 * EventListener.NONE. callStart and dnsStart record timestamps that callEnd, callFailed and dnsEnd
 * subtract from the current time. responseHeadersEnd stores the status code sent with the end and
 * failure events. Reporting errors are logged, not thrown, so they never disturb the request.
 */
package unnamed;

import com.hihonor.hianalytics.v2.HiAnalytics;

import java.io.IOException;
import java.net.InetAddress;
import java.util.LinkedHashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.EventListener;
import okhttp3.HttpUrl;
import okhttp3.Response;

public final class NetworkLogEventListener extends EventListener {
    /**
     * Not assigned elsewhere in this class, so events go out under id 0 unless a caller sets the
     * public field.
     */
    public int analyticsId = 0;
    /**
     * Stays 0 if callStart threw before its assignment, in which case totalTime equals the raw
     * current time in milliseconds.
     */
    public long callStartTime;
    public long dnsStartTime;
    /**
     * Remains 0 when no response headers arrived, so a call that failed before a response reports
     * returnCode "0".
     */
    public int responseCode;

    public static final class Factory implements EventListener.Factory {
        /**
         * Volatile and read on each create, so toggling it affects only calls created afterwards.
         */
        public volatile boolean enabled = false;

        /** Where the created listeners' events are also logged (set by the network kit's logging setup). */
        public volatile HttpLoggingInterceptor.LogSink logger;

        @Override
        public final EventListener create(Call call) {
            if (this.enabled) {
                return new NetworkLogEventListener();
            }
            // When disabled, no per-call listener is allocated and no analytics events are sent.
            return EventListener.NONE;
        }
    }

    @Override
    public final void callEnd(Call call) {
        try {
            HttpUrl httpUrl = call.request().url();
            LinkedHashMap linkedHashMap = new LinkedHashMap();
            linkedHashMap.put("domain", httpUrl.host());
            linkedHashMap.put("resourcePath", httpUrl.encodedPath());
            // Wall-clock duration since callStart, for example a start at 1000 ms and an end at
            // 1350 ms gives "350".
            linkedHashMap.put("totalTime", String.valueOf(System.currentTimeMillis() - this.callStartTime));
            linkedHashMap.put("returnCode", String.valueOf(this.responseCode));
            HiAnalytics.onEvent(this.analyticsId, "NK_CALL_END", linkedHashMap);
        } catch (Exception e) {
            NetworkLogger.error("NetworkLogEventListener", e.getMessage());
        }
    }

    @Override
    public final void callFailed(Call call, IOException iOException) {
        try {
            HttpUrl httpUrl = call.request().url();
            LinkedHashMap linkedHashMap = new LinkedHashMap();
            linkedHashMap.put("domain", httpUrl.host());
            linkedHashMap.put("resourcePath", httpUrl.encodedPath());
            linkedHashMap.put("totalTime", String.valueOf(System.currentTimeMillis() - this.callStartTime));
            linkedHashMap.put("returnCode", String.valueOf(this.responseCode));
            // The IOException message may be null, and a LinkedHashMap accepts that as a value.
            linkedHashMap.put("errorReason", iOException.getMessage());
            HiAnalytics.onEvent(this.analyticsId, "NK_CALL_FAILED", linkedHashMap);
        } catch (Exception e) {
            NetworkLogger.error("NetworkLogEventListener", e.getMessage());
        }
    }

    @Override
    public final void callStart(Call call) {
        try {
            HttpUrl httpUrl = call.request().url();
            LinkedHashMap linkedHashMap = new LinkedHashMap();
            linkedHashMap.put("domain", httpUrl.host());
            linkedHashMap.put("resourcePath", httpUrl.encodedPath());
            HiAnalytics.onEvent(this.analyticsId, "NK_CALL_START", linkedHashMap);
            // Taken after the start event is sent, so the time spent in that reporting is excluded
            // from totalTime.
            this.callStartTime = System.currentTimeMillis();
        } catch (Exception e) {
            NetworkLogger.error("NetworkLogEventListener", e.getMessage());
        }
    }

    @Override
    public final void responseHeadersEnd(Call call, Response response) {
        this.responseCode = response.code();
        super.responseHeadersEnd(call, response);
    }

    @Override
    public final void dnsEnd(Call call, String domainName, List<InetAddress> inetAddressList) {
        try {
            LinkedHashMap linkedHashMap = new LinkedHashMap();
            linkedHashMap.put("domain", domainName);
            linkedHashMap.put("dnsTime", String.valueOf(System.currentTimeMillis() - this.dnsStartTime));
            // Only the first resolved address is reported; the key is omitted for a null or empty
            // list.
            if (inetAddressList != null && inetAddressList.size() > 0) {
                linkedHashMap.put("serverIp", inetAddressList.get(0).getHostAddress());
            }
            HiAnalytics.onEvent(this.analyticsId, "NK_DNS_END", linkedHashMap);
        } catch (Exception e) {
            NetworkLogger.error("NetworkLogEventListener", e.getMessage());
        }
    }

    @Override
    public final void dnsStart(Call call, String domainName) {
        try {
            // Set before the start event so that dnsEnd on the same listener can measure dnsTime
            // from it.
            this.dnsStartTime = System.currentTimeMillis();
            LinkedHashMap linkedHashMap = new LinkedHashMap();
            linkedHashMap.put("domain", domainName);
            linkedHashMap.put("dnsStartTime", String.valueOf(this.dnsStartTime));
            HiAnalytics.onEvent(this.analyticsId, "NK_DNS_START", linkedHashMap);
        } catch (Exception e) {
            NetworkLogger.error("NetworkLogEventListener", e.getMessage());
        }
    }
}
