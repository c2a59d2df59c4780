/*
 * Measures how long each OkHttp call spends in each phase and logs the result. callStart creates a
 * NetMeter for the Call and stores it in timeMap; each later OkHttp event looks that meter up and
 * stamps the current wall-clock millisecond into the matching field, and events for a Call with no
 * meter are ignored. responseBodyStart logs a snapshot and keeps the meter, while callEnd or
 * callFailed stamp the end time, log the final timings and drop the entry. The log line names only
 * the last path segment of the URL and lists each phase as an offset from callStart.
 */
package com.hihonor.intelligent.http;

import com.hihonor.intelligent.logger.Logger;
import com.hihonor.intelligent.logger.LoggerFactoryImpl;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.EventListener;
import okhttp3.Call;
import okhttp3.Connection;
import okhttp3.HttpUrl;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.Handshake;

/**
 * <p>http请求处理完成后耗时详情日志打印
 */
public class NetworkMeterEventListener extends EventListener {
    private static final Logger LOG = LoggerFactoryImpl.getLogger(NetworkMeterEventListener.class);
    private static final String TAG = "NetworkMeterEventListener";
    /**
     * Only the initial capacity of timeMap; the map still grows when more than four calls are in
     * flight.
     */
    private static final int EVENT_TYPE_DEFAULT_SIZE = 4;
    private static final long CLEAN_TIME = 1000 * 60;
    private static final String SENSITIVE_BEHAVIOR = "\u79fb\u52a8\u901a\u4fe1\u7f51\u7edc\u6570\u636e\u8fde\u63a5\u4f20\u9001\u6570\u636e|WLAN\u7f51\u7edc\u8fde\u63a5\u4f20\u9001\u6570\u636e";

    /**
     * Holds one NetMeter per in-flight Call, added in callStart and removed in callEnd or
     * callFailed. A ConcurrentHashMap rejects null keys, which is why lookups check for a null call
     * first.
     */
    private Map<Call, NetMeter> timeMap = new ConcurrentHashMap<>(EVENT_TYPE_DEFAULT_SIZE);

    /**
     * Used as a method reference in getHttpUrl to map a Request to its URL.
     */
    public static HttpUrl extractRequestUrl(Request request) {
        return request.url();
    }

    private static Request getCallRequest(Call call) {
        return call.request();
    }

    /**
     * <p>获取call对应请求的url
     *
     * @param call Call
     * @return 请求的url，call为空时为空
     */
    private Optional<HttpUrl> getHttpUrl(Call call) {
        // A null call gives an empty result; each map step also yields empty if request() or url()
        // returns null.
        return Optional.ofNullable(call)
                .map(NetworkMeterEventListener::getCallRequest)
                .map(NetworkMeterEventListener::extractRequestUrl);
    }

    /**
     * Returns empty for a null call, or for one that callStart never registered or that callEnd or
     * callFailed already removed; every event handler goes through here, so events for such calls
     * change nothing.
     */
    private Optional<NetMeter> getNetMeter(Call call) {
        if (call == null) {
            return Optional.empty();
        }
        NetMeter netMeter = null;
        if (timeMap.containsKey(call)) {
            netMeter = timeMap.get(call);
        }
        return Optional.ofNullable(netMeter);
    }

    /**
     * Logs before removing, because printNetMeterInfo looks the meter up in timeMap and would find
     * nothing once the entry is gone.
     */
    private void printAndRemoveNetMeter(Call call) {
        if (call == null) {
            LOG.info("printAndRemoveNetMeter: call == null");
            return;
        }
        if (timeMap.containsKey(call)) {
            printNetMeterInfo(call);
            timeMap.remove(call);
        } else {
            LOG.info("printAndRemoveNetMeter: timeMap.containsKey(call) false");
        }
    }

    private void printNetMeterInfo(Call call) {
        Optional<NetMeter> netMeterOptional = getNetMeter(call);
        Optional<HttpUrl> httpUrlOptional = getHttpUrl(call);
        if (!netMeterOptional.isPresent() || !httpUrlOptional.isPresent()) {
            return;
        }
        NetMeter netMeter = netMeterOptional.get();
        HttpUrl httpUrl = httpUrlOptional.get();
        String httpUrlStr = "";
        try {
            httpUrlStr = httpUrl.toString();
            if (httpUrlStr.endsWith("/")) {
                httpUrlStr = httpUrlStr.substring(0, httpUrlStr.length() - 1);
            }
            int idx = httpUrlStr.lastIndexOf('/');
            if (idx >= 0) {
                httpUrlStr = httpUrlStr.substring(idx + 1);
            }
        } catch (IndexOutOfBoundsException e) {
            LOG.info("IndexOutOfBoundsException for httpurl");
        }

        // The resulting line reads like event = asr, time cost = {dnsStart:3,dnsEnd:12,...}.
        String msg =
                String.format(
                        Locale.ROOT,
                        "event = %s, time cost = %s",
                        httpUrlStr,
                        netMeter.toString());
        LOG.debug(msg);
    }

    private void removeIfTracked(Call call) {
        if (timeMap.containsKey(call)) {
            printAndRemoveNetMeter(call);
        }
    }

    private void startTimer(Call call) {
        if (call == null) {
            return;
        }
    }

    /**
     * Stamps the end time before printAndRemoveNetMeter, so the logged callEnd offset is the real
     * one rather than the -1 reset value from setCallStart.
     */
    @Override
    public void callEnd(Call call) {
        LOG.info("callEnd");
        getNetMeter(call).ifPresent(netMeter -> netMeter.setCallEnd(System.currentTimeMillis()));
        printAndRemoveNetMeter(call);
    }

    /**
     * Handles a failed call the same way as callEnd; the IOException itself is not logged, only
     * the phase timings, and the entry is removed so failed calls do not stay in timeMap.
     */
    @Override
    public void callFailed(Call call, IOException ioe) {
        LOG.info("callFailed");
        getNetMeter(call).ifPresent(netMeter -> netMeter.setCallEnd(System.currentTimeMillis()));
        printAndRemoveNetMeter(call);
    }

    /**
     * Every timing for a call depends on the entry made here: a null Call is never tracked, and a
     * second callStart for the same Call replaces its meter and restarts its timings.
     */
    @Override
    public void callStart(Call call) {
        if (call == null) {
            return;
        }
        NetMeter network = new NetMeter();
        // Must run right after construction, because setCallStart resets every later phase and
        // would overwrite any stamp set before it.
        network.setCallStart(System.currentTimeMillis());
        timeMap.put(call, network);

        startTimer(call);
    }

    @Override
    public void connectEnd(
            Call call, InetSocketAddress inetSocketAddress, Proxy proxy, Protocol protocol) {
        getNetMeter(call).ifPresent(netMeter -> netMeter.setConnectEnd(System.currentTimeMillis()));
    }

    /**
     * OkHttp reports DNS, connect and TLS events only when it opens a new connection; for a call
     * that reuses a pooled connection these fields keep their reset value and print as -1.
     */
    @Override
    public void connectStart(Call call, InetSocketAddress inetSocketAddress, Proxy proxy) {
        getNetMeter(call)
                .ifPresent(netMeter -> netMeter.setConnectStart(System.currentTimeMillis()));
    }

    @Override
    public void connectionAcquired(Call call, Connection connection) {
        getNetMeter(call)
                .ifPresent(netMeter -> netMeter.setConnectionAcquired(System.currentTimeMillis()));
    }

    @Override
    public void dnsEnd(Call call, String domainName, List<InetAddress> inetAddressList) {
        getNetMeter(call).ifPresent(netMeter -> netMeter.setDnsEnd(System.currentTimeMillis()));
    }

    @Override
    public void dnsStart(Call call, String domainName) {
        getNetMeter(call).ifPresent(netMeter -> netMeter.setDnsStart(System.currentTimeMillis()));
    }

    @Override
    public void requestBodyEnd(Call call, long byteCount) {
        getNetMeter(call)
                .ifPresent(netMeter -> netMeter.setRequestBodyEnd(System.currentTimeMillis()));
    }

    /**
     * OkHttp fires the request body events only for requests that have a body, so for a GET
     * reqBodyStart and reqBodyEnd print as -1.
     */
    @Override
    public void requestBodyStart(Call call) {
        getNetMeter(call)
                .ifPresent(netMeter -> netMeter.setRequestBodyStart(System.currentTimeMillis()));
    }

    @Override
    public void requestHeadersEnd(Call call, Request request) {
        getNetMeter(call)
                .ifPresent(netMeter -> netMeter.setRequestHeadersEnd(System.currentTimeMillis()));
    }

    @Override
    public void requestHeadersStart(Call call) {
        getNetMeter(call)
                .ifPresent(netMeter -> netMeter.setRequestHeadersStart(System.currentTimeMillis()));
    }

    @Override
    public void responseBodyEnd(Call call, long byteCount) {
        LOG.info("responseBodyEnd");
        getNetMeter(call)
                .ifPresent(netMeter -> netMeter.setResponseBodyEnd(System.currentTimeMillis()));
    }

    /**
     * Logs a snapshot without removing the meter: at this point the responseBodyEnd and callEnd
     * fields still hold their reset value, and the complete timings are logged again when callEnd
     * or callFailed runs.
     */
    @Override
    public void responseBodyStart(Call call) {
        LOG.info("responseBodyStart");
        getNetMeter(call)
                .ifPresent(netMeter -> netMeter.setResponseBodyStart(System.currentTimeMillis()));
        if (timeMap.containsKey(call)) {
            printNetMeterInfo(call);
        } else {
            LOG.info("printNetMeter: timeMap.containsKey(call) false");
        }
    }

    @Override
    public void responseHeadersEnd(Call call, Response response) {
        getNetMeter(call)
                .ifPresent(netMeter -> netMeter.setResponseHeadersEnd(System.currentTimeMillis()));
    }

    @Override
    public void responseHeadersStart(Call call) {
        getNetMeter(call)
                .ifPresent(
                        netMeter -> netMeter.setResponseHeadersStart(System.currentTimeMillis()));
    }

    /**
     * Reached only for TLS connections; over plain HTTP, sslStart and sslEnd print as -1.
     */
    @Override
    public void secureConnectEnd(Call call, Handshake handshake) {
        getNetMeter(call)
                .ifPresent(netMeter -> netMeter.setSecureConnectEnd(System.currentTimeMillis()));
    }

    @Override
    public void secureConnectStart(Call call) {
        getNetMeter(call)
                .ifPresent(netMeter -> netMeter.setSecureConnectStart(System.currentTimeMillis()));
    }

    /**
     * Wall-clock timestamps in milliseconds for each phase of one call; instances come only from
     * callStart in the outer class, because the constructor is private.
     */
    public static class NetMeter {
        private long callStart;
        private long dnsStart;
        private long dnsEnd;
        private long connectStart;
        private long secureConnectStart;
        private long secureConnectEnd;
        private long connectEnd;
        private long connectionAcquired;
        private long requestHeadersStart;
        private long requestHeadersEnd;
        private long requestBodyStart;
        private long requestBodyEnd;
        private long responseHeadersStart;
        private long responseHeadersEnd;
        private long responseBodyStart;
        private long responseBodyEnd;
        private long callEnd;

        private NetMeter() {}

        public void setCallEnd(long callEnd) {
            this.callEnd = callEnd;
        }

        /**
         * Sets every other phase to callStart - 1 so that a phase which never fires prints as -1
         * in createLatencyInfo; with callStart 1000, an untouched dnsStart stays 999 and prints
         * dnsStart:-1. Calling this after other setters would wipe their values.
         */
        public void setCallStart(long callStart) {
            long time = callStart - 1;
            this.callStart = callStart;
            this.dnsStart = time;
            this.dnsEnd = time;
            this.connectStart = time;
            this.secureConnectStart = time;
            this.secureConnectEnd = time;
            this.connectEnd = time;
            this.connectionAcquired = time;
            this.requestHeadersStart = time;
            this.requestHeadersEnd = time;
            this.requestBodyStart = time;
            this.requestBodyEnd = time;
            this.responseHeadersStart = time;
            this.responseHeadersEnd = time;
            this.responseBodyStart = time;
            this.responseBodyEnd = time;
            this.callEnd = time;
        }

        public void setConnectEnd(long connectEnd) {
            this.connectEnd = connectEnd;
        }

        public void setConnectStart(long connectStart) {
            this.connectStart = connectStart;
        }

        public void setConnectionAcquired(long connectionAcquired) {
            this.connectionAcquired = connectionAcquired;
        }

        public void setDnsEnd(long dnsEnd) {
            this.dnsEnd = dnsEnd;
        }

        public void setDnsStart(long dnsStart) {
            this.dnsStart = dnsStart;
        }

        public void setRequestBodyEnd(long requestBodyEnd) {
            this.requestBodyEnd = requestBodyEnd;
        }

        public void setRequestBodyStart(long requestBodyStart) {
            this.requestBodyStart = requestBodyStart;
        }

        public void setRequestHeadersEnd(long requestHeadersEnd) {
            this.requestHeadersEnd = requestHeadersEnd;
        }

        public void setRequestHeadersStart(long requestHeadersStart) {
            this.requestHeadersStart = requestHeadersStart;
        }

        public void setResponseBodyEnd(long responseBodyEnd) {
            this.responseBodyEnd = responseBodyEnd;
        }

        public void setResponseBodyStart(long responseBodyStart) {
            this.responseBodyStart = responseBodyStart;
        }

        public void setResponseHeadersEnd(long responseHeadersEnd) {
            this.responseHeadersEnd = responseHeadersEnd;
        }

        public void setResponseHeadersStart(long responseHeadersStart) {
            this.responseHeadersStart = responseHeadersStart;
        }

        public void setSecureConnectEnd(long secureConnectEnd) {
            this.secureConnectEnd = secureConnectEnd;
        }

        public void setSecureConnectStart(long secureConnectStart) {
            this.secureConnectStart = secureConnectStart;
        }

        @Override
        public String toString() {
            return this.createLatencyInfo();
        }

        /**
         * Prints each stamp minus callStart, in the phase order of a call: with callStart 1000,
         * dnsStart 1004 and callEnd 1250 the output contains dnsStart:4 and callEnd:250, and any
         * phase still at its reset value shows -1.
         */
        private String createLatencyInfo() {
            StringBuilder builder = new StringBuilder();
            builder.append("{");

            builder.append("dnsStart:");
            builder.append(dnsStart - callStart);

            builder.append(",dnsEnd:");
            builder.append(dnsEnd - callStart);

            builder.append(",connStart:");
            builder.append(connectStart - callStart);

            builder.append(",sslStart:");
            builder.append(secureConnectStart - callStart);

            builder.append(",sslEnd:");
            builder.append(secureConnectEnd - callStart);

            builder.append(",connEnd:");
            builder.append(connectEnd - callStart);

            builder.append(",connAcquired:");
            builder.append(connectionAcquired - callStart);

            builder.append(",reqHeaderStart:");
            builder.append(requestHeadersStart - callStart);

            builder.append(",reqHeaderEnd:");
            builder.append(requestHeadersEnd - callStart);

            builder.append(",reqBodyStart:");
            builder.append(requestBodyStart - callStart);

            builder.append(",reqBodyEnd:");
            builder.append(requestBodyEnd - callStart);

            builder.append(",resHeaderStart:");
            builder.append(responseHeadersStart - callStart);

            builder.append(",resHeaderEnd:");
            builder.append(responseHeadersEnd - callStart);

            builder.append(",resBodyStart:");
            builder.append(responseBodyStart - callStart);

            builder.append(",resBodyEnd:");
            builder.append(responseBodyEnd - callStart);

            builder.append(",callEnd:");
            builder.append(callEnd - callStart);

            builder.append("}");
            return builder.toString();
        }
    }
}
