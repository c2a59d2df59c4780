/*
 * Builds OkHttp clients for the app. getDefaultOkHttpClient first prepares a builder with
 * millisecond timeouts, a pool of up to five idle connections, a DNS resolver limited to five
 * seconds and an SSL setup, and then adds strategies on top. The strategies come from a
 * Base64-encoded JSON asset. If the app context or that asset is not available, the plain builder
 * goes through the instrumentation's builderInit. Otherwise a ClientFactory.Builder collects a DNS
 * component and, in debug mode, a logging interceptor, applies them to the builder in that order
 * and wraps the event listener factories in one composite factory.
 */
package com.hihonor.intellianalytics.unifiedaccess.http;

import android.content.Context;

import com.hihonor.intellianalytics.utils.EnvironmentUtil;
import com.hihonor.intellianalytics.utils.log.RunLog;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSOkHttp3Instrumentation;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.security.KeyManagementException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import org.apache.http.conn.ssl.StrictHostnameVerifier;
import org.json.JSONException;
import org.json.JSONObject;

import okhttp3.ConnectionPool;
import okhttp3.Dns;
import okhttp3.EventListener;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

import unnamed.ClientAware;
import unnamed.ClientFactory;
import unnamed.CompositeEventListener;
import unnamed.DebugLogger;
import unnamed.DebugLoggerRegistry;
import unnamed.DnsConfig;
import unnamed.DnsLog;
import unnamed.HttpLoggingInterceptor;
import unnamed.InterceptorAdapter;
import unnamed.MessageFormatter;
import unnamed.Named;
import unnamed.NetworkLogEventListener;
import unnamed.RequestInterceptor;
import unnamed.SecureSslSocketFactory;
import unnamed.SecureTrustManager;
import unnamed.SslSocketClient;
import unnamed.TextUtils2;

/**
 * network request manager
 */
@NBSInstrumented
public class NetworkRequestManager {
    private static final String TAG = "NetworkRequestManager";

    /**
     * Set once under the class lock in getInstance. It is volatile so that the unlocked first
     * check only sees a fully constructed object.
     */
    private static volatile NetworkRequestManager instance;

    /**
     * Maximum number of idle connections kept by the pool built in getOkHttpBuilder. The
     * keep-alive time comes from the caller, in seconds.
     */
    private static final int MAX_CONNECTION_POOL_NUM = 5;

    /** the default dns timeout for 5 seconds. */
    private static final long DEFAULT_DNS_TIMEOUT = 5000;

    /** local network config file in assets. */
    private static final String NETWORK_CONFIG_FILE_NAME = "intelli-network-kit-config.txt";

    /**
     * Adds a DnsConfig built from the config's "dns" object to the factory components. A missing
     * "dns" entry, or one that is not an object, is logged and skipped, so no DNS component is
     * added. It runs before addLoggerStrategy, so the DNS component is first in the components
     * list.
     */
    private void addDnsStrategy(ClientFactory.Builder factoryBuilder, JSONObject contents,
        Context ctx) {
        JSONObject dnsObject = null;
        try {
            dnsObject = contents.getJSONObject("dns");
        } catch (JSONException e) {
            RunLog.e(TAG, "addDnsStrategy get dns config exception");
        }
        if (dnsObject != null) {
            DnsConfig dnsConfig = new DnsConfig(ctx, dnsObject);
            factoryBuilder.components.add(dnsConfig);
            RunLog.d(TAG, "addDnsStrategy success");
        }
    }

    /**
     * Does something only in debug mode. It turns on the two shared debug loggers, each under its
     * own lock, and then queues an HttpLoggingInterceptor. That interceptor logs response bodies
     * but not headers or request bodies, and sends its text to logNetworkMessage. Outside debug
     * mode nothing is added.
     */
    private void addLoggerStrategy(ClientFactory.Builder builder) {
        if (RunLog.isDebugEnable()) {
            DebugLogger registryLogger = DebugLoggerRegistry.logger;
            synchronized (registryLogger) {
                registryLogger.enabled = true;
            }
            DebugLogger dnsLogger = DnsLog.logger;
            synchronized (dnsLogger) {
                dnsLogger.enabled = true;
            }
            HttpLoggingInterceptor.Builder loggerBuilder = new HttpLoggingInterceptor.Builder();
            loggerBuilder.level = HttpLoggingInterceptor.Level2.BODY;
            loggerBuilder.logHeaders = false;
            loggerBuilder.logRequestBody = false;
            loggerBuilder.logResponseBody = true;
            loggerBuilder.logSink = NetworkRequestManager::logNetworkMessage;
            // If the builder has a listener factory, it is given the builder's event logger before
            // the interceptor is created from the builder.
            NetworkLogEventListener.Factory listenerFactory = loggerBuilder.listenerFactory;
            if (listenerFactory != null) {
                listenerFactory.logger = loggerBuilder.eventLogger;
            }
            HttpLoggingInterceptor loggerInterceptor = new HttpLoggingInterceptor(loggerBuilder);
            builder.components.add(loggerInterceptor);
            RunLog.d(TAG, "addLoggerStrategy success");
        }
    }

    /**
     * Wraps the prepared builder with the configured strategies. Components are applied in the
     * order they were collected, so the DNS component configures the builder before the logging
     * interceptor is added.
     */
    private OkHttpClient addNetWorkStrategiesOf(OkHttpClient.Builder originBuilder) {
        Context mContext = EnvironmentUtil.getAppContext();
        if (mContext == null) {
            RunLog.w(TAG, "addNetWorkStrategies failed, context is null");
            // Without a context no asset can be opened, so the builder is passed on unchanged with
            // no strategies added.
            return originBuilder instanceof OkHttpClient.Builder
                ? NBSOkHttp3Instrumentation.builderInit(originBuilder)
                : Objects.requireNonNull(originBuilder).build();
        }
        // Empty when the asset is missing, cannot be read or does not parse as JSON after
        // decoding. That case falls back the same way as a null context.
        Optional<JSONObject> jsonObject = getLocalNetworkConfig(mContext);

        if (!jsonObject.isPresent()) {
            RunLog.w(TAG, "addNetWorkStrategies failed, local config is null");
            return originBuilder instanceof OkHttpClient.Builder
                ? NBSOkHttp3Instrumentation.builderInit(originBuilder)
                : Objects.requireNonNull(originBuilder).build();
        }

        ClientFactory.Builder builder = new ClientFactory.Builder(mContext);

        // add dns strategies, dns must be first.
        addDnsStrategy(builder, jsonObject.get(), mContext);

        // add debug's logger components
        addLoggerStrategy(builder);

        // custom event listener.
        CustomerEventReportListener customListener = new CustomerEventReportListener();
        builder.eventConfig.reportListener = customListener;
        // The caller's builder becomes the client builder. Building a client from it here only
        // serves to read the event listener factory it already has. In the default path that
        // factory comes from the NetworkMeterEventListener registered in getOkHttpBuilder.
        builder.clientBuilder = originBuilder;
        if (originBuilder != null) {
            EventListener.Factory originFactory = originBuilder.build().eventListenerFactory();
            if (originFactory != null) {
                // The list is created only when there is a factory to keep, so it stays null when
                // the original builder has none.
                if (builder.eventListenerFactories == null) {
                    builder.eventListenerFactories = new ArrayList<>();
                }
                builder.eventListenerFactories.add(originFactory);
            }
        }
        // A null original builder is replaced by a new default builder, with none of the timeout,
        // pool or SSL settings.
        if (builder.clientBuilder == null) {
            builder.clientBuilder = new OkHttpClient.Builder();
        }
        // apply the collected components to the client builder
        if (!builder.components.isEmpty()) {
            // Interceptors are added directly. A Named component is handled by what it implements:
            // a ClientAware one configures the builder itself, and a RequestInterceptor one is
            // wrapped in an InterceptorAdapter. A component that matches none of these is ignored.
            for (Object component : builder.components) {
                if (component instanceof Interceptor) {
                    builder.clientBuilder.addInterceptor((Interceptor) component);
                    continue;
                }
                if (component instanceof Named) {
                    if (component instanceof ClientAware) {
                        ((ClientAware) component).configure(builder.clientBuilder);
                    }
                    if (component instanceof RequestInterceptor) {
                        builder.clientBuilder.addInterceptor(
                            new InterceptorAdapter((RequestInterceptor) component));
                    }
                }
            }
        }
        OkHttpClient.Builder clientBuilder = builder.clientBuilder;
        // This replaces the builder's listener factory with a composite over the collected
        // factories. That is why the original factory had to be saved into the list beforehand.
        clientBuilder.eventListenerFactory(
            new CompositeEventListener.CompositeEventListenerFactory(builder.eventListenerFactories));
        ClientFactory clientFactory = new ClientFactory(builder);
        // The factory exposes the finished client, and a non-null client is returned as it is.
        OkHttpClient client = clientFactory.client;
        if (client != null) {
            return client;
        }
        synchronized (clientFactory) {
            Retrofit.Builder dispatcherBuilder = new Retrofit.Builder();
            dispatcherBuilder.client(clientFactory.client);
            dispatcherBuilder.baseUrl((String) null);
            throw null;
        }
    }

    /**
     * get okHttpClient
     *
     * @param connectionPoolKeepAliveTime connectionPoolKeepAliveTime keep alive time
     * @param connectTimeout connectTimeout
     * @param readTimeout readTimeout
     * @param writeTimeout writeTimeout
     * @return OkHttpClient.Builder
     */
    private OkHttpClient.Builder getOkHttpBuilder(int connectionPoolKeepAliveTime, long connectTimeout,
        long readTimeout, long writeTimeout) {
        // These stay null if any SSL setup step throws. The null check further down then chooses
        // the other socket factory.
        SecureSslSocketFactory secureSSLSocketFactory = null;
        SecureTrustManager trustManager = null;
        StrictHostnameVerifier hostnameVerifier = null;

        // 准备SSL支持
        try {
            secureSSLSocketFactory = SecureSslSocketFactory
                .create(EnvironmentUtil.getAppContext());
            trustManager = new SecureTrustManager(EnvironmentUtil.getAppContext());
            hostnameVerifier = SecureSslSocketFactory.STRICT_HOSTNAME_VERIFIER;
        } catch (NoSuchAlgorithmException | CertificateException | KeyStoreException
            | IllegalAccessException
            | KeyManagementException | IOException e) {
            RunLog.e(TAG, TextUtils2.newBuilder("SecureSSL init error: ")
                .append(e.getClass().getSimpleName()).toString(), e);
        }

        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // All three timeouts are in milliseconds, while the pool keep-alive below is in seconds.
        // For example, arguments 30 and 10000 give a 30-second idle keep-alive and a 10-second
        // connect timeout.
        builder.connectTimeout(connectTimeout, TimeUnit.MILLISECONDS);
        builder.readTimeout(readTimeout, TimeUnit.MILLISECONDS);
        builder.writeTimeout(writeTimeout, TimeUnit.MILLISECONDS);
        builder.retryOnConnectionFailure(true);
        builder.connectionPool(new ConnectionPool(MAX_CONNECTION_POOL_NUM, connectionPoolKeepAliveTime,
            TimeUnit.SECONDS));
        // default dns timeout is 5000ms.
        builder.dns(new Mdns(DEFAULT_DNS_TIMEOUT));
        // This listener is what addNetWorkStrategiesOf later reads back as the original event
        // listener factory and keeps in the composite.
        builder.eventListener(new com.hihonor.intelligent.http.NetworkMeterEventListener());

        // The custom socket factory, its trust manager and the strict hostname verifier are only
        // used together. If either of the first two is missing, SslSocketClient supplies both
        // instead, and the hostname verifier is left as OkHttp's default.
        if (secureSSLSocketFactory != null && trustManager != null) {
            builder.sslSocketFactory(secureSSLSocketFactory, trustManager);
            builder.hostnameVerifier(hostnameVerifier);
        } else {
            RunLog.e(TAG, "SecureSSLSocketFactory is null");
            builder.sslSocketFactory(SslSocketClient.getSslSocketFactory(),
                SslSocketClient.getX509TrustManager());
        }
        return builder;
    }

    /**
     * Private, so instances only come from getInstance.
     */
    private NetworkRequestManager() {
    }

    /**
     * log
     *
     * @param message message
     *
     */
    @SuppressWarnings({"java:S5145"})
    public static void logNetworkMessage(String message) {
        // Log sink for the debug HTTP logging interceptor. It writes under its own tag, so network
        // traffic can be filtered apart from this class's messages.
        final String networkLoggerTag = "NetworkLogger";
        RunLog.d(networkLoggerTag, message);
    }

    /**
     * get instance
     *
     * @return NetworkRequestManager's instance；
     */
    public static NetworkRequestManager getInstance() {
        // Double-checked locking: the lock is taken only while no instance exists, and the second
        // check stops two threads from both creating one.
        if (instance == null) {
            synchronized (NetworkRequestManager.class) {
                if (instance == null) {
                    instance = new NetworkRequestManager();
                }
            }
        }
        return instance;
    }

    /**
     * Reads the whole asset into memory in 1 KB chunks, turns it into UTF-8 text, Base64-decodes
     * that text and parses the result as a JSON object. An IOException or JSONException is logged
     * and gives an empty Optional.
     */
    private Optional<JSONObject> getLocalNetworkConfig(Context context) {
        JSONObject jsonObject = null;
        try (
            InputStream inputStream = context.getAssets().open(NETWORK_CONFIG_FILE_NAME);
            ByteArrayOutputStream out = new ByteArrayOutputStream()
        ) {
            byte[] buffer = new byte[1024];
            int len;
            while ((len = inputStream.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            String encodeContent = out.toString("UTF-8");
            RunLog.d(TAG, "getLocalNetworkConfig: " + encodeContent);
            String decryptStr =
                new String(Base64.getDecoder().decode(encodeContent));
            jsonObject = new JSONObject(decryptStr);
        } catch (IOException | JSONException e) {
            RunLog.e(TAG, "getLocalNetworkConfig occur exception");
        }
        return Optional.ofNullable(jsonObject);
    }

    /**
     * get default okHttpClient
     *
     * @param connectionPoolKeepAliveTime connectionPoolKeepAliveTime
     * @param connectTimeout connectTimeout
     * @param readTimeout readTimeout
     * @param writeTimeout writeTimeout
     * @return okHttpClient's instance
     */
    public OkHttpClient getDefaultOkHttpClient(int connectionPoolKeepAliveTime, long connectTimeout,
        long readTimeout, long writeTimeout) {
        // Defaults come first and strategies after them. Components that configure the builder run
        // after the SSL, pool and DNS settings from getOkHttpBuilder, so those settings may be
        // changed.
        return addNetWorkStrategiesOf(
            getOkHttpBuilder(connectionPoolKeepAliveTime, connectTimeout, readTimeout, writeTimeout));
    }

    /**
     * Mdns
     */
    public static class Mdns implements Dns {
        /**
         * Milliseconds to wait for one lookup. The default client passes 5000.
         */
        private final long timeout;

        public Mdns(long timeout) {
            this.timeout = timeout;
        }

        @Override
        public List<InetAddress> lookup(String hostname) throws UnknownHostException {
            // OkHttp's Dns interface reports failures as UnknownHostException, so a null name is
            // rejected the same way.
            if (hostname == null) {
                throw new UnknownHostException("hostname == null");
            }
            try {
                FutureTask<List<InetAddress>> futureTask = new FutureTask<>(
                        () -> Arrays.asList(InetAddress.getAllByName(hostname)));
                // Each lookup gets its own thread so that a slow system resolver can be left
                // behind once the timeout ends. The wait is bounded, but the thread is not
                // stopped.
                new Thread(futureTask).start();
                return futureTask.get(timeout, TimeUnit.MILLISECONDS);
            } catch (ExecutionException | TimeoutException | InterruptedException e) {
                UnknownHostException unknownHostException =
                    new UnknownHostException(
                        MessageFormatter.format("Broken system behaviour for dns lookup of:", e));
                unknownHostException.initCause(e);
                throw unknownHostException;
            }
        }
    }
}
