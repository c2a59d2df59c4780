/*
 * Builds a DnsSolver backed by a process-wide DNS cache and can start resolving the given hosts in
 * the background. The shared manager instance records an application-level context, and the cache
 * is created once. If creating the cache throws, a fallback cache is used instead. The optional
 * config is applied to the solver before host preloading is submitted to a shared executor.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Service;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public final class HttpDnsManager {
    public Context appContext;

    /**
     * Immutable settings object that takes each value from a builder; it holds the builder's list
     * references directly.
     */
    public static final class DnsConfig {
        public final boolean enabled;
        public final List<NetworkListener> dnsServers;
        public final ArrayList cachedIps;
        public final List<String> hosts;
        public final long ttl;

        public DnsConfig(DnsConfigBuilder builder) {
            enabled = builder.enabled;
            dnsServers = builder.dnsServers;
            cachedIps = builder.cachedIps;
            hosts = builder.hosts;
            ttl = builder.ttl;
        }

        public static final class DnsConfigBuilder {
            public boolean enabled;
            public List<NetworkListener> dnsServers;
            public ArrayList cachedIps;
            public List<String> hosts;
            public long ttl;
        }
    }

    /**
     * The singleton is created when Holder is first loaded, which happens on the first initDns
     * call.
     */
    public static final class Holder {
        @SuppressLint("StaticFieldLeak")
        public static final HttpDnsManager instance = new HttpDnsManager();
    }

    public HttpDnsManager() {
        new AtomicBoolean();
    }

    public static DnsSolver initDns(Context context, DnsConfig config, String... hosts) {
        HttpDnsManager manager = Holder.instance;
        // Activity and Service contexts are swapped for the application context, so the static
        // manager and cache do not hold a component that may be destroyed.
        if ((context instanceof Activity) || (context instanceof Service)) {
            context = context.getApplicationContext();
        }
        manager.appContext = context;
        DnsCache dnsCache;
        try {
            if (AppDnsCache.instance == null) {
                synchronized (AppDnsCache.class) {
                    if (AppDnsCache.instance == null) {
                        AppDnsCache.instance = new AppDnsCache(context);
                    }
                }
            }
            dnsCache = AppDnsCache.instance;
        } catch (Exception e) {
            Logger3.logError("HttpDns", StringBuilderUtil.create("[getDnsCache]:").append(e.getMessage()).toString());
            dnsCache = FallbackDnsCache.Holder.INSTANCE;
        }
        DnsSolver netDnsSolver = new DnsSolver(dnsCache);
        if (config != null) {
            netDnsSolver.setConfig(config);
        }
        if (hosts != null && hosts.length > 0) {
            if (hosts.length == 0) {
                Logger3.logError("DnsManager", "Preload fail because hosts is null");
            } else {
                // Preloading runs asynchronously, so the solver is returned before any host has
                // resolved.
                ExecutorProvider.Holder.INSTANCE.executor.submit(new AnalysisTask(netDnsSolver, hosts));
            }
        }
        return netDnsSolver;
    }
}
