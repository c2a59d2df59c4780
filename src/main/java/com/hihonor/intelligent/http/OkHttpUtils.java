/*
 * Builds and holds the OkHttp clients this module sends its HTTP calls through, and offers
 * asynchronous helpers for JSON posts and multipart file uploads. A lazily created singleton owns
 * a default client made in the constructor and two QA clients built on first request, with 20 s
 * and 60 s read and write timeouts. A further client is built for each call that passes custom
 * timeouts. Every client shares the same TLS 1.2/1.3 connection spec, SecureContext's SSL socket
 * factory, trust manager and hostname verifier, a network event listener, and an Mdns resolver
 * that stops waiting on slow lookups. All requests are enqueued, so results reach the supplied
 * callback rather than the caller.
 */
package com.hihonor.intelligent.http;

import android.text.TextUtils;

import com.hihonor.intelligent.context.SecureContext;
import com.hihonor.intelligent.llm.request.BaseUploadFileRequest;
import com.hihonor.intelligent.llm.request.UploadDocumentRequest;
import com.hihonor.intelligent.logger.Logger;
import com.hihonor.intelligent.logger.LoggerFactoryImpl;
import com.hihonor.intelligent.util.FileUtil;
import com.hihonor.intelligent.util.HeaderUtil;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSOkHttp3Instrumentation;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import okhttp3.MediaType;
import okhttp3.Headers;
import okhttp3.ConnectionSpec;
import unnamed.TextUtils2;
import okhttp3.TlsVersion;
import okhttp3.CipherSuite;
import okhttp3.Dns;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.MultipartBody;

/**
 * okHttp基本类
 *
 */
@NBSInstrumented
public class OkHttpUtils {
    /**
     * DNS超时时间
     */
    public static final String KEY_DNS_TIMEOUT = "dns_timeout";

    /**
     * 连接超时时间
     */
    public static final String KEY_CONNECT_TIMEOUT = "connect_timeout";

    private static final String TAG = "OkHttpUtils";

    private static final Logger LOG = LoggerFactoryImpl.getLogger(OkHttpUtils.class);

    /**
     * Read, write and connect timeout of the default client, and also its ping interval;
     * getCustomTime uses it as both fallback and cap for a custom connect timeout.
     */
    public static final long TIMEOUT_MILLISECONDS = 10_000L;

    /**
     * Connect timeout shared by both QA clients.
     */
    public static final long QA_CONNECT_TIMEOUT_MILLISECONDS = 5_000L;

    /**
     * Read and write timeout of the regular QA client.
     */
    public static final long QA_IO_TIMEOUT_MILLISECONDS = 20_000L;

    /**
     * Read and write timeout of the long-timeout QA client, which postWithFile uses when
     * isLongTimeout is true.
     */
    public static final long QA_IO_LONG_TIMEOUT_MILLISECONDS = 60_000L;

    /**
     * How long Mdns waits for a lookup in every prebuilt client, and the cap for a custom DNS
     * timeout.
     */
    public static final long DNS_TIMEOUT_MILLISECONDS = 5_000L;

    /**
     * ping间隔
     */
    public static final long PING_INTERVAL_MILLISECONDS = 5_000L;

    /*内容类型JSON*/
    private static final MediaType JSON_TYPE = MediaType.get("application/json;charset=utf-8");

    /*内容类型流*/
    private static final MediaType STREAM_TYPE = MediaType.get("application/octet-stream");

    /**
     * Volatile so the double-checked locking in getInstance hands other threads a fully
     * constructed object.
     */
    private static volatile OkHttpUtils instance;

    /*okHttp客户端*/
    private OkHttpClient okHttpClient;

    /*qaOkHttp客户端*/
    private OkHttpClient qaOkHttpClient;

    /*长超时qa客户端*/
    private OkHttpClient longTimeoutQaOkHttpClient;

    /**
     * Only the default client is built here; the QA clients stay null until a getter or
     * postWithFile first needs them.
     */
    private OkHttpUtils() {
        //tls特性开启
        List<ConnectionSpec> specList = new ArrayList<>();
        // With only this spec in the list, the client refuses cleartext connections and any TLS
        // version or suite outside it.
        specList.add(getConnectionSpec());

        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .readTimeout(TIMEOUT_MILLISECONDS, TimeUnit.MILLISECONDS)
                .writeTimeout(TIMEOUT_MILLISECONDS, TimeUnit.MILLISECONDS)
                .connectTimeout(TIMEOUT_MILLISECONDS, TimeUnit.MILLISECONDS)
                .dns(new Mdns(DNS_TIMEOUT_MILLISECONDS))
                .pingInterval(TIMEOUT_MILLISECONDS, TimeUnit.MILLISECONDS)
                .connectionSpecs(specList)
                .sslSocketFactory(SecureContext.getInstance().getSslSocketFactory(),
                        SecureContext.getInstance().getTrustManager())
                .hostnameVerifier(SecureContext.getInstance().getHostnameVerifier())
                .eventListener(new NetworkMeterEventListener());
        // The builder goes through the instrumentation's builderInit, and the client that call
        // returns is the one stored.
        okHttpClient = NBSOkHttp3Instrumentation.builderInit(builder);
    }

    /**
     * 构建长超时的QA接口client
     */
    private synchronized void buildLongTimeoutQaOkHttpClient() {
        // The synchronized method plus this null check build the client once; later calls skip the
        // block and reuse it.
        if (longTimeoutQaOkHttpClient == null) {
            LOG.info("buildLongTimeoutQaOkHttpClient");
            List<ConnectionSpec> specList = new ArrayList<>();
            specList.add(getConnectionSpec());

            OkHttpClient.Builder builder = new OkHttpClient.Builder()
                    .readTimeout(QA_IO_LONG_TIMEOUT_MILLISECONDS, TimeUnit.MILLISECONDS)
                    .writeTimeout(QA_IO_LONG_TIMEOUT_MILLISECONDS, TimeUnit.MILLISECONDS)
                    .connectTimeout(QA_CONNECT_TIMEOUT_MILLISECONDS, TimeUnit.MILLISECONDS)
                    .dns(new Mdns(DNS_TIMEOUT_MILLISECONDS))
                    .pingInterval(PING_INTERVAL_MILLISECONDS, TimeUnit.MILLISECONDS)
                    .connectionSpecs(specList)
                    .sslSocketFactory(SecureContext.getInstance().getSslSocketFactory(),
                            SecureContext.getInstance().getTrustManager())
                    .hostnameVerifier(SecureContext.getInstance().getHostnameVerifier())
                    .eventListener(new NetworkMeterEventListener());
            longTimeoutQaOkHttpClient = NBSOkHttp3Instrumentation.builderInit(builder);
        }
    }

    /**
     * 构建qa client
     */
    private synchronized void buildQaOkHttpClient() {
        // Same build-once pattern as the long-timeout client, differing only in the 20 s read and
        // write timeouts.
        if (qaOkHttpClient == null) {
            LOG.info("buildQaOkHttpClient");
            List<ConnectionSpec> specList = new ArrayList<>();
            specList.add(getConnectionSpec());

            OkHttpClient.Builder builder = new OkHttpClient.Builder()
                    .readTimeout(QA_IO_TIMEOUT_MILLISECONDS, TimeUnit.MILLISECONDS)
                    .writeTimeout(QA_IO_TIMEOUT_MILLISECONDS, TimeUnit.MILLISECONDS)
                    .connectTimeout(QA_CONNECT_TIMEOUT_MILLISECONDS, TimeUnit.MILLISECONDS)
                    .dns(new Mdns(DNS_TIMEOUT_MILLISECONDS))
                    .pingInterval(PING_INTERVAL_MILLISECONDS, TimeUnit.MILLISECONDS)
                    .connectionSpecs(specList)
                    .sslSocketFactory(SecureContext.getInstance().getSslSocketFactory(),
                            SecureContext.getInstance().getTrustManager())
                    .hostnameVerifier(SecureContext.getInstance().getHostnameVerifier())
                    .eventListener(new NetworkMeterEventListener());
            qaOkHttpClient = NBSOkHttp3Instrumentation.builderInit(builder);
        }
    }

    /**
     * 获取TLS特性
     *
     * @return 安全的TLS配置
     */
    private ConnectionSpec getConnectionSpec() {
        // Starts from the MODERN_TLS preset; the explicit version and suite lists below replace
        // the preset's own.
        ConnectionSpec.Builder specBuilder = new ConnectionSpec.Builder(ConnectionSpec.MODERN_TLS);
        specBuilder.tlsVersions(TlsVersion.TLS_1_2, TlsVersion.TLS_1_3);
        // The first four are TLS 1.3 suites; the rest are TLS 1.2 suites with ECDHE or DHE key
        // exchange and GCM, ChaCha20 or CBC with SHA-256/384, so no plain RSA key exchange or
        // SHA-1 suite is offered.
        specBuilder.cipherSuites(
                CipherSuite.TLS_AES_128_GCM_SHA256, CipherSuite.TLS_AES_256_GCM_SHA384,
                CipherSuite.TLS_CHACHA20_POLY1305_SHA256, CipherSuite.TLS_AES_128_CCM_SHA256,
                CipherSuite.TLS_ECDHE_ECDSA_WITH_AES_128_GCM_SHA256, CipherSuite.TLS_ECDHE_RSA_WITH_AES_128_GCM_SHA256,
                CipherSuite.TLS_ECDHE_ECDSA_WITH_AES_256_GCM_SHA384, CipherSuite.TLS_ECDHE_RSA_WITH_AES_256_GCM_SHA384,
                CipherSuite.TLS_ECDHE_ECDSA_WITH_CHACHA20_POLY1305_SHA256, CipherSuite.TLS_ECDHE_RSA_WITH_CHACHA20_POLY1305_SHA256,
                CipherSuite.TLS_DHE_RSA_WITH_AES_128_GCM_SHA256, CipherSuite.TLS_DHE_RSA_WITH_AES_256_GCM_SHA384,
                CipherSuite.TLS_DHE_RSA_WITH_CHACHA20_POLY1305_SHA256, CipherSuite.TLS_ECDHE_ECDSA_WITH_AES_128_CBC_SHA256,
                CipherSuite.TLS_ECDHE_RSA_WITH_AES_128_CBC_SHA256, CipherSuite.TLS_ECDHE_ECDSA_WITH_AES_256_CBC_SHA384
        );
        return specBuilder.build();
    }

    /**
     * 获取自定义客户端
     *
     * @param connectTimeout 连接超时时间
     * @param dnsTimeout     dns超时时间
     * @return 自定义客户端
     */
    private OkHttpClient getCustomClient(long connectTimeout, long dnsTimeout) {
        List<ConnectionSpec> specList = new ArrayList<>();
        specList.add(getConnectionSpec());
        // Unlike the prebuilt clients, one value drives read, write and connect timeouts and no
        // ping interval is set; the client is new for each call and not cached.
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .readTimeout(connectTimeout, TimeUnit.MILLISECONDS)
                .writeTimeout(connectTimeout, TimeUnit.MILLISECONDS)
                .connectTimeout(connectTimeout, TimeUnit.MILLISECONDS)
                .dns(new Mdns(dnsTimeout))
                .connectionSpecs(specList)
                .sslSocketFactory(SecureContext.getInstance().getSslSocketFactory(),
                        SecureContext.getInstance().getTrustManager())
                .hostnameVerifier(SecureContext.getInstance().getHostnameVerifier())
                .eventListener(new NetworkMeterEventListener());
        return NBSOkHttp3Instrumentation.builderInit(builder);
    }

    /**
     * 从自定义参数中获取自定义超时时间，并进行相关判断
     *
     * @param customData  自定义参数
     * @param customKey   key
     * @param defaultData 默认值
     * @return time 获取到的超时时间
     */
    private long getCustomTime(Map<String, String> customData, String customKey, long defaultData) {
        // Starting at 0 lets a null map, a missing key and an unparsable value all fall through to
        // the default below.
        long customTime = 0;
        if (customData != null && customData.get(customKey) != null) {
            try {
                // For example "3000" parses to 3000, while "abc" throws, the error is logged and
                // customTime stays 0.
                customTime = Long.parseLong(customData.get(customKey));
            } catch (NumberFormatException e) {
                LOG.error("parse customTime NumberFormatException");
            }
            StringBuffer key = new StringBuffer(customKey).append(":").append(customTime);
            LOG.info(key.toString());
        }

        // Caps the value at the default: with a default of 5000, "8000" becomes 5000, "3000" stays
        // 3000 and 0 becomes 5000.
        if (customTime == 0 || customTime > defaultData) {
            customTime = defaultData;
            LOG.info("customTime == 0 || customTime > defaultData  use default");
        }

        return customTime;
    }

    /**
     * Non-static inner class, so each instance is tied to an OkHttpUtils; the constructor takes
     * the wait limit in milliseconds.
     */
    public class Mdns implements Dns {

        private long timeout;

        public Mdns(long timeOut) {
            this.timeout = timeOut;
        }

        @Override
        public List<InetAddress> lookup(final String hostname) throws UnknownHostException {
            // A null host is reported as an unresolved host instead of reaching the resolver.
            if (hostname == null) {
                throw new UnknownHostException("hostname == null");
            }
            try {
                // 在独立线程中解析，超过timeout后放弃等待
                FutureTask<List<InetAddress>> futureTask = new FutureTask<>(new Callable<List<InetAddress>>() {
                    @Override
                    public List<InetAddress> call() throws UnknownHostException {
                        // getAllByName blocks; an UnknownHostException it throws comes out of get
                        // below wrapped in an ExecutionException.
                        InetAddress[] addresses = InetAddress.getAllByName(hostname);
                        List<InetAddress> inetAddresses = Arrays.asList(addresses);
                        return inetAddresses;
                    }
                });

                // Each lookup starts its own thread, so the limit below caps only how long the
                // caller waits, not how long the resolver call itself runs.
                new Thread(futureTask).start();
                // Waits at most timeout ms; with a 5000 ms limit, a lookup taking 7 s ends here
                // with a TimeoutException.
                List<InetAddress> result = futureTask.get(timeout, TimeUnit.MILLISECONDS);
                return result;
            } catch (InterruptedException | ExecutionException | TimeoutException e) {
                // Interruption, resolver failure and timeout are all turned into one
                // UnknownHostException with the original as its cause, the exception type OkHttp's
                // Dns interface declares.
                UnknownHostException unknownHostException = new UnknownHostException(
                        TextUtils2.prefix("Broken system behaviour for dns lookup of:").append(hostname).toString());
                unknownHostException.initCause(e);
                throw unknownHostException;
            }
        }
    }

    /**
     * 提供单例方法获取{@link OkHttpUtils}实例对象
     *
     * @return {@link OkHttpUtils}实例对象
     */
    public static OkHttpUtils getInstance() {
        // The unsynchronized first check keeps later calls lock-free; the second check inside the
        // lock stops two racing threads from each constructing an instance.
        if (instance == null) {
            synchronized (OkHttpUtils.class) {
                if (instance == null) {
                    instance = new OkHttpUtils();
                }
            }
        }
        return instance;
    }

    /**
     * 获取QA长超时OkHttpClient对象
     *
     * @return 长超时OkHttpClient对象
     */
    public OkHttpClient getLongTimeoutQaOkHttpClient() {
        // Builds the client on first use, so the returned value is not null.
        buildLongTimeoutQaOkHttpClient();
        return longTimeoutQaOkHttpClient;
    }

    /**
     * 获取QA OkHttpClient对象
     *
     * @return QA OkHttpClient对象
     */
    public OkHttpClient getQaOkHttpClient() {
        // Same lazy build as above, for the 20 s QA client.
        buildQaOkHttpClient();
        return qaOkHttpClient;
    }

    /**
     * 上传文件
     *
     * @param url           上传地址
     * @param okHttpRequest 请求对象
     * @param headers       请求头部
     * @param callback      请求回调
     */
    public Call postWithFile(String url, BaseUploadFileRequest okHttpRequest, Headers headers, Callback callback) {
        // Defaults to the regular QA client with 20 s read and write timeouts.
        return postWithFile(url, okHttpRequest, headers, callback, false);
    }

    /**
     * 上传文件
     *
     * @param url           上传地址
     * @param okHttpRequest 请求对象
     * @param headers       请求头部
     * @param callback      请求回调
     * @param isLongTimeout 长超时
     */
    public Call postWithFile(String url, BaseUploadFileRequest okHttpRequest, Headers headers, Callback callback, boolean isLongTimeout) {
        LOG.info("post file, is long timeout:" + isLongTimeout);

        // 获取文件信息
        String filePath = okHttpRequest.getUri().getPath();
        // A URI without a path yields null here; mapping it to "" gives a File that does not
        // exist, which sends control into the fallback below.
        if (filePath == null) {
            filePath = "";
        }
        File uploadFile = new File(filePath);

        // When the path does not name an existing regular file, the URI's full string is used as
        // the file path instead, and that fallback is not checked for existence.
        if (!uploadFile.exists() || !uploadFile.isFile()) {
            LOG.warn("file not exists, retry");

            String uriPath = okHttpRequest.getUri().toString();
            if (uriPath != null) {
                File retryUploadFile = new File(uriPath);
                uploadFile = retryUploadFile;
            }
        }

        // 计算md5
        String fileMd5 = FileUtil.calculateMd5(uploadFile.getPath());

        // 构建上传请求
        MultipartBody.Builder builder = new MultipartBody.Builder();
        // FORM makes the body multipart/form-data, matching the named parts added below.
        builder.setType(MultipartBody.FORM);

        // 添加文件
        builder.addFormDataPart("file", uploadFile.getName(),
                RequestBody.create(STREAM_TYPE, uploadFile));
        // The MD5 is computed from the same path the File part reads, so hash and content refer to
        // one file.
        builder.addFormDataPart("md5", fileMd5);
        builder.addFormDataPart("deviceType", okHttpRequest.getDeviceType());
        builder.addFormDataPart("deviceId", okHttpRequest.getDeviceId());
        builder.addFormDataPart("businessTag", okHttpRequest.getBusinessTag());
        builder.addFormDataPart("resType", okHttpRequest.getResType());

        // Only document uploads carry context ids; other BaseUploadFileRequest types send just the
        // six common parts.
        if (okHttpRequest instanceof UploadDocumentRequest) {
            UploadDocumentRequest documentRequest = (UploadDocumentRequest) okHttpRequest;
            if (!TextUtils.isEmpty(documentRequest.getContextId())) {
                builder.addFormDataPart("currentContextId", documentRequest.getContextId());
            }
            // Each non-empty id becomes its own aliveCtxList part, so the field repeats once per
            // id: ["a", "", "b"] sends two parts.
            for (String contextId : documentRequest.getAliveContextList()) {
                // 添加contextId
                if (!TextUtils.isEmpty(contextId)) {
                    builder.addFormDataPart("aliveCtxList", contextId);
                }
            }
        }
        MultipartBody multipartBody = builder.build();
        // Unlike the JSON posts, no x-trace-id is added; only the caller's headers are sent.
        Request request = new Request.Builder()
                .url(url)
                .post(multipartBody)
                .headers(headers)
                .build();

        OkHttpClient client;
        // The flag only picks between the 60 s and 20 s QA clients; both share the 5 s connect
        // timeout.
        if (isLongTimeout) {
            buildLongTimeoutQaOkHttpClient();
            client = longTimeoutQaOkHttpClient;
        } else {
            buildQaOkHttpClient();
            client = qaOkHttpClient;
        }

        // The Call is returned after enqueuing so the caller can cancel the upload, while the
        // response goes to callback.
        Call task = client.newCall(request);
        task.enqueue(callback);

        return task;
    }

    /**
     * 执行发送Json格式数据请求
     *
     * @param url          字符串
     * @param jsonRequest  json格式请求数据
     * @param headers      头部数据
     * @param okHttpCallback   回调对象
     */
    public void postWithJson(String url, String jsonRequest, Headers headers, final OkHttpCallback okHttpCallback) {
        // Posts through the default client with its 10 s timeouts.
        RequestBody requestBody = RequestBody.create(JSON_TYPE, jsonRequest);
        // headers(headers) replaces every header on the builder, and header() then sets
        // x-trace-id, overriding any trace id the caller passed in.
        Request request = new Request.Builder()
                .url(url)
                .post(requestBody)
                .headers(headers)
                .header("x-trace-id", HeaderUtil.getTraceIdValue())
                .build();
        Call call = okHttpClient.newCall(request);
        // Captured for onFailure, which hands the caller the original Request with the exception
        // instead of the Call.
        final Request finalRequest = request;
        // Adapts OkHttp's Callback to OkHttpCallback, splitting delivered responses by status.
        Callback rawCallback = new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                okHttpCallback.onFailure(finalRequest, e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Every delivered response goes to onSuccess or onError according to response.isSuccessful();
                // only an IOException reaches onFailure.
                if (response.isSuccessful()) {
                    okHttpCallback.onSuccess(response);
                } else {
                    okHttpCallback.onError(response);
                }
            }
        };
        call.enqueue(rawCallback);
    }

    /**
     * 执行发送Json格式数据请求
     *
     * @param url          字符串
     * @param jsonRequest  json格式请求数据
     * @param headers      头部数据
     * @param rawCallback  回调对象
     */
    public void postWithJson(String url, String jsonRequest, Headers headers, Callback rawCallback) {
        // Same request as the OkHttpCallback overload, but the caller's raw Callback gets the
        // response and must handle non-2xx statuses itself.
        LOG.info("use default client");
        RequestBody requestBody = RequestBody.create(JSON_TYPE, jsonRequest);
        Request request = new Request.Builder()
                .url(url)
                .post(requestBody)
                .headers(headers)
                .header("x-trace-id", HeaderUtil.getTraceIdValue())
                .build();
        Call call = okHttpClient.newCall(request);
        call.enqueue(rawCallback);
    }

    /**
     * 执行发送Json格式数据请求
     *
     * @param url          字符串
     * @param jsonRequest  json格式请求数据
     * @param headers      头部数据
     * @param rawCallback  回调对象
     * @param customData   自定义数据
     */
    public void postWithJson(String url, String jsonRequest, Headers headers, Callback rawCallback, Map<String, String> customData) {
        // A fresh client is built for this request from the custom timeouts.
        LOG.info("use custom client");
        /*获取自定义DNS超时时间和连接时间*/
        long dnsTimeout = getCustomTime(customData, KEY_DNS_TIMEOUT, DNS_TIMEOUT_MILLISECONDS);
        // With a null map both values fall back to 5000 ms DNS and 10000 ms connect, giving a
        // client like the default one minus the ping interval.
        long connectTimeout = getCustomTime(customData, KEY_CONNECT_TIMEOUT, TIMEOUT_MILLISECONDS);

        // connectTimeout also becomes the read and write timeout inside getCustomClient.
        OkHttpClient customClient = getCustomClient(connectTimeout, dnsTimeout);
        RequestBody requestBody = RequestBody.create(JSON_TYPE, jsonRequest);
        Request request = new Request.Builder()
                .url(url)
                .post(requestBody)
                .headers(headers)
                .header("x-trace-id", HeaderUtil.getTraceIdValue())
                .build();
        Call call = customClient.newCall(request);
        call.enqueue(rawCallback);
    }
}
