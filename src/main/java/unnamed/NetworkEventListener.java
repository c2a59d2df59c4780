/*
 * Acts as an OkHttp listener that timestamps each stage of a call into one
 * CloudConfigNetworkRequestInfo and derives call, connect, DNS and wait durations from pairs of
 * those timestamps. When the call ends or fails, finishCall adds an error code and message, and
 * reports the record through HiAnalyticsUtils when a source holder is present. It then resets the
 * record and places the listener in a static pool. The per-instance record is the state that all
 * callbacks share, and the pool is shared by every instance under its lock.
 */
package unnamed;

import android.os.SystemClock;
import android.text.TextUtils;

import com.hihonor.magichome.cloudcontrolconfig.manager.CloudConfigParam;
import com.hihonor.magichome.cloudcontrolconfig.network.listener.bean.CloudConfigNetworkRequestInfo;

import java.io.IOException;
import java.net.ConnectException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.UnknownHostException;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Connection;
import okhttp3.EventListener;
import okhttp3.Handshake;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;

import org.apache.http.conn.ConnectTimeoutException;

public final class NetworkEventListener extends EventListener {
    /**
     * Reused across calls, because finishCall calls initAttr on it instead of replacing it.
     */
    public final CloudConfigNetworkRequestInfo requestInfo = new CloudConfigNetworkRequestInfo();

    /**
     * Shared by all instances; finishCall changes it only while holding pool.lock.
     */
    public static final ObjectPool<NetworkEventListener> pool = new ObjectPool<>();

    /**
     * Stores the current time under the event name, replacing any earlier value of the same name,
     * and sets a duration when the event closes a pair. For example, callStart at 1000 and callEnd
     * at 1350 give a duration of 350.
     */
    public final CloudConfigNetworkRequestInfo recordEvent(String eventName) {
        try {
            CloudConfigNetworkRequestInfo eventInfo = requestInfo;
            if (eventInfo != null) {
                Map<String, Long> eventsTime = requestInfo.getEventsTimeMap();
                // elapsedRealtime is monotonic, so durations are unaffected by wall-clock changes.
                long time = SystemClock.elapsedRealtime();
                eventsTime.put(eventName, time);
                if (TextUtils.equals(eventName, "callEnd") || TextUtils.equals(eventName, "callFail")) {
                    long duration = durationBetween(eventsTime, "callStart", eventName);
                    eventInfo.setDuration(duration);
                } else if (TextUtils.equals(eventName, "connectEnd")
                    || TextUtils.equals(eventName, "connectFail")) {
                    long duration = durationBetween(eventsTime, "connectStart", eventName);
                    eventInfo.setConnectDuration(duration);
                } else if (TextUtils.equals(eventName, "dnsEnd")) {
                    long duration = durationBetween(eventsTime, "dnsStart", eventName);
                    eventInfo.setDnsDuration(duration);
                } else if (TextUtils.equals(eventName, "connectionAcquired")) {
                    // Wait duration covers the time from the start of the call until a connection
                    // is in hand.
                    long duration = durationBetween(eventsTime, "callStart", eventName);
                    eventInfo.setWaitDuration(duration);
                }
                return eventInfo;
            }
        } catch (Exception e) {
            MagicHomeLogger.error("NetworkListener",
                ExceptionMessages.append(e, StringBuilders.of("recordEvent exception ")));
        }
        // Returned after a logged failure, so callers can chain setters without a null check,
        // though anything written to this object is not kept in requestInfo.
        return new CloudConfigNetworkRequestInfo();
    }

    public final void finishCall(String eventName, IOException ioe) {
        CloudConfigNetworkRequestInfo eventInfo = recordEvent(eventName);
        if (ioe != null) {
            String exceptionMsg;
            int code;
            // Failures map to codes 901 to 904 in this order, with 904 as the fallback that uses
            // the exception's class name as the prefix.
            if (ioe instanceof UnknownHostException) {
                code = 901;
                exceptionMsg = "dnsException: ";
            } else if (ioe instanceof ConnectException) {
                code = 902;
                exceptionMsg = "connectException: ";
            } else if (ioe instanceof ConnectTimeoutException) {
                code = 903;
                exceptionMsg = "connectTimeoutException: ";
            } else {
                code = 904;
                exceptionMsg = ioe.getClass().getSimpleName() + ": ";
            }
            String errMsg = exceptionMsg + ioe.getMessage();
            // Replaces the HTTP status that responseHeadersEnd may have set; on callEnd, where ioe
            // is null, that status is kept.
            eventInfo.setCode(code);
            eventInfo
                .setErrMsg(TextUtils.isEmpty(errMsg) ? "fail" : errMsg);
        }
        eventInfo.setCallEndFront(!CloudConfigParam.getInstance().isBackground());
        SourceHolder holder = SourceHolderProvider.getInstance().holder;
        // Reporting is skipped when no holder has been set, but the reset and pooling below still
        // happen.
        if (holder != null) {
            AppConfig appConfig = holder.source;
            HiAnalyticsUtils.INSTANCE.reportEvent(
                "033000400",
                new ConfigReportConsumer(eventInfo.getCode(), String.valueOf(eventInfo.getErrMsg()), appConfig));
        }
        // Runs before the listener enters the pool, so whoever takes it from the pool next gets it
        // after the reset.
        requestInfo.initAttr();
        // return this listener to the shared pool
        synchronized (pool.lock) {
            int size = pool.size;
            // A second finishCall on an instance that is still pooled throws instead of adding a
            // duplicate entry.
            for (int i = 0; i < size; i++) {
                if (pool.elements[i] == this) {
                    throw new IllegalStateException("Already in the pool!");
                }
            }
            Object[] items = pool.elements;
            // When the pool array is full, the listener is simply not stored.
            if (size < items.length) {
                items[size] = this;
                pool.size = size + 1;
            }
        }
    }

    /**
     * Returns 0 if either event has no timestamp. For example, dnsStart at 200 and dnsEnd at 230
     * give 30.
     */
    public static long durationBetween(Map<String, Long> eventsTime, String begin, String end) {
        if (!eventsTime.containsKey(begin) || !eventsTime.containsKey(end)) {
            return 0;
        }
        return eventsTime.get(end) - eventsTime.get(begin);
    }

    // ------------ call ----------------------------------------------------

    /**
     * <p>
     * callStart
     * </p>
     *
     * @param call a {@link okhttp3.Call} object.
     */
    @Override
    public final void callStart(Call call) {
        super.callStart(call);
        try {
            // Errors while reading the request are logged here, so they do not propagate into
            // OkHttp's call.
            recordCallStart(call);
        } catch (Exception e) {
            MagicHomeLogger.error(ExceptionMessages.append(e, StringBuilders.of("NetworkListener"
                + "callStart Exception: ")));
        }
    }

    /**
     * record call start
     *
     * @param call call
     */
    public final void recordCallStart(Call call) {
        CloudConfigNetworkRequestInfo eventInfo = recordEvent("callStart");
        Request request = call.request();
        eventInfo.setUrl(request.url().toString());
        eventInfo.setHost(request.url().host());
        eventInfo.setInterfaceName(request.url().encodedPath());
        eventInfo.setMethod(request.method());
        // Together with the flag set in finishCall, this shows whether the app changed between
        // foreground and background during the call.
        eventInfo.setCallStartFront(!CloudConfigParam.getInstance().isBackground());
    }

    @Override
    public final void callEnd(Call call) {
        super.callEnd(call);
        finishCall("callEnd", null);
    }

    @Override
    public final void callFailed(Call call, IOException ioe) {
        super.callFailed(call, ioe);
        finishCall("callFail", ioe);
    }

    // ------------ connect --------------------------------------------------
    @Override
    public final void connectStart(Call call, InetSocketAddress inetSocketAddress, Proxy proxy) {
        super.connectStart(call, inetSocketAddress, proxy);
        recordEvent("connectStart");
    }

    @Override
    public final void connectEnd(Call call, InetSocketAddress inetSocketAddress, Proxy proxy,
        Protocol protocol) {
        super.connectEnd(call, inetSocketAddress, proxy, protocol);
        recordEvent("connectEnd");
    }

    @Override
    public final void connectFailed(Call call, InetSocketAddress inetSocketAddress, Proxy proxy,
        Protocol protocol, IOException ioe) {
        super.connectFailed(call, inetSocketAddress, proxy, protocol, ioe);
        // Closes the connect duration just as connectEnd does, and a later connectStart for
        // another attempt overwrites the start time.
        recordEvent("connectFail");
    }

    // ------------ dns ------------------------------------------------------

    @Override
    public final void dnsStart(Call call, String domainName) {
        super.dnsStart(call, domainName);
        recordEvent("dnsStart");
    }

    @Override
    public final void dnsEnd(Call call, String domainName, List<InetAddress> inetAddressList) {
        super.dnsEnd(call, domainName, inetAddressList);
        recordEvent("dnsEnd");
    }

    // ---------- headers ------------------------------------------------------

    @Override
    public final void requestHeadersStart(Call call) {
        super.requestHeadersStart(call);
        recordEvent("requestHeadersStart");
    }

    @Override
    public final void requestHeadersEnd(Call call, Request request) {
        super.requestHeadersEnd(call, request);
        // Records the request's Content-Type, which is null when that header is absent.
        recordEvent("requestHeadersEnd").setContentType(request.headers().get("Content-Type"));
    }

    @Override
    public final void responseHeadersStart(Call call) {
        super.responseHeadersStart(call);
        recordEvent("responseHeadersStart");
    }

    @Override
    public final void responseHeadersEnd(Call call, Response response) {
        super.responseHeadersEnd(call, response);
        int code = response.code();
        String message = response.message();
        CloudConfigNetworkRequestInfo eventInfo = recordEvent("responseHeadersEnd");
        // Keeps the HTTP status and reason phrase, which finishCall overwrites only when the call
        // fails.
        eventInfo.setCode(code);
        eventInfo.setErrMsg(message);
    }

    // ---------- pool ------------------------------------------------------

    @Override
    public final void connectionAcquired(Call call, Connection connection) {
        super.connectionAcquired(call, connection);
        recordEvent("connectionAcquired");
    }
}
