/*
 * Resolves one domain through the system resolver (InetAddress.getAllByName). When a callback was
 * supplied, it pushes a valid result into the shared memory cache and attempts the file cache
 * step, then removes the domain from DnsResolverManager.pendingDomains. Construction captures the
 * DNS config from the DnsCoreManager singleton. run() then performs the lookup, stores the outcome
 * in dnsResult and applies the cache rules. A memory-cache update is what triggers the file step,
 * where the addresses are serialized to JSON and wrapped in an AddressRecord carrying the smallest
 * entry ttl.
 */
package unnamed;

import android.text.TextUtils;

import com.hihonor.framework.common.Logger;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Iterator;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class DnsResolver implements Runnable {
    public final String domain;
    public final int source;
    public String triggerType;
    public DnsResolverConfig dnsConfig;
    /**
     * Replaced by each run that gets past the domain check, even when the lookup failed.
     */
    public DnsResult dnsResult;
    public Callback callback;

    /**
     * Fixes source to 4 and the network-change trigger type. It creates the DnsConfigHolder on the
     * DnsCoreManager singleton if none exists, then keeps its config.
     */
    public DnsResolver(String dns, Callback callback) {
        domain = dns;
        source = 4;
        triggerType = "dns_network_change";
        DnsCoreManager manager = DnsCoreManager.getInstance();
        if (manager.configHolder == null) {
            manager.configHolder = new DnsConfigHolder();
        }
        dnsConfig = manager.configHolder.config;
        this.callback = callback;
    }

    @Override
    public final void run() {
        Logger.v("DNResolver", "source:" + source);
        Objects.requireNonNull(dnsConfig);
        // A null or empty domain ends the run before any lookup, leaving dnsResult, the caches and
        // pendingDomains as they were.
        if (TextUtils.isEmpty(domain)) {
            new Exception("domain == null");
            Objects.requireNonNull(dnsConfig);
            return;
        }
        // Resolve through the system resolver
        Logger.v("LocalDNSResolver", "Resolve to local dns, host: %s, trigger type: %s", domain, triggerType);
        // This source-4 result is kept if the lookup throws one of the caught exceptions; a
        // successful lookup replaces it with whatever fromAddresses builds.
        DnsResult result = new DnsResult();
        result.source = 4;
        try {
            result = DnsResultUtils.fromAddresses(InetAddress.getAllByName(domain));
        } catch (UnknownHostException e) {
            Logger.w("LocalDNSResolver", "LocalDNSResolver query failed,UnknownHostException:" + domain);
        } catch (IllegalArgumentException e) {
            Logger.w("LocalDNSResolver",
                    "LocalDNSResolver query failed, IllegalArgumentException Exception: " + domain, e);
        } catch (NullPointerException e) {
            Logger.w("LocalDNSResolver",
                    "LocalDNSResolver query failed, NullPointerException Exception: " + domain, e);
        }
        dnsResult = result;
        // When isInvalid rejects the result, nothing is cached, and the domain is dropped from
        // pendingDomains only if a callback was supplied.
        if (DnsResultUtils.isInvalid(dnsResult)) {
            String errorLogMsg = "query failed, dnsResult is null, domain:" + domain;
            Logger.i("DNResolver", errorLogMsg);
            new Exception(errorLogMsg);
            Objects.requireNonNull(dnsConfig);
            if (callback != null) {
                Logger.v("DNResolverManager", "lazyUpdateCallback onFailure");
                DnsResolverManager.pendingDomains.remove(domain);
            }
        } else {
            Objects.requireNonNull(dnsConfig);
            // Caching and removal from pendingDomains happen only with a non-null callback; the
            // callback object itself is not invoked here.
            if (callback != null) {
                String host = domain;
                DnsResult resolved = dnsResult;
                Logger.v("DNResolverManager", "lazyUpdateCallback onRespone : " + resolved);
                if (!TextUtils.isEmpty(host) && !DnsResultUtils.isInvalid(resolved)) {
                    Logger.v("CacheManager", "saveValidIP, host:%s", host);
                    MemoryCache memoryCache = CacheManager.memoryCache;
                    DnsResult cached = (DnsResult) memoryCache.cache.get(host);
                    boolean updated;
                    // The memory entry is overwritten when the cached entry is missing or invalid,
                    // or when the new createTime is strictly later. For example, cached 100
                    // against new 100 keeps the old entry and skips the file step.
                    if (!DnsResultUtils.isInvalid(cached) && !(resolved.createTime > cached.createTime)) {
                        updated = false;
                    } else {
                        Logger.v("MemoryCache", "[DNS Memory Cache]Update one record\uff0chost: %s, value: %s", host,
                                resolved);
                        memoryCache.cache.put(host, resolved);
                        updated = true;
                    }
                    if (updated) {
                        if (TextUtils.isEmpty(host)) {
                            Logger.w("FileCacheManager", "invalid parameter: domain is null");
                        } else {
                            Logger.v("FileCacheManager", "insertOrUpdateAddress: %s", host);
                            AddressRecord record = null;
                            if (!DnsResultUtils.isInvalid(resolved)) {
                                try {
                                    JSONObject object = new JSONObject();
                                    JSONArray array = new JSONArray();
                                    for (String address : resolved.getAddresses()) {
                                        array.put(address);
                                    }
                                    object.put("address", array);
                                    int recordSource;
                                    if (resolved instanceof DnsResultWithTtl) {
                                        DnsResult ttlResult = (DnsResultWithTtl) resolved;
                                        String json = NBSJSONObjectInstrumentation.toString(object);
                                        Iterator iterator = ttlResult.entries.iterator();
                                        // Smallest ttl among the entries
                                        long ttl = 0L;
                                        while (iterator.hasNext()) {
                                            DnsResult.Entry entry = (DnsResult.Entry) iterator.next();
                                            if (ttl == 0L) {
                                                ttl = entry.ttl;
                                            } else {
                                                ttl = Math.min(ttl, entry.ttl);
                                            }
                                        }
                                        record = new AddressRecord(host, json, ttl);
                                        recordSource = ttlResult.source;
                                    } else {
                                        String json = NBSJSONObjectInstrumentation.toString(object);
                                        record = new AddressRecord(host, json);
                                        recordSource = resolved.source;
                                    }
                                    // The record's source comes from the resolved result, not from
                                    // this resolver's own source field.
                                    record.source = recordSource;
                                } catch (JSONException e) {
                                    Logger.w("FileCacheManager", "ConvertAddress Failed:" + resolved.toString());
                                }
                            }
                            // record stays null when the result is invalid or JSON building threw,
                            // and that case is only logged.
                            if (record == null) {
                                Logger.w("FileCacheManager", "convert address failed, domain:", host);
                            } else {
                                String message;
                                try {
                                    FileCacheManager.getDatabaseHelper();
                                    throw null;
                                } catch (Exception e) {
                                    message = "insert exception:" + e.getClass().getSimpleName();
                                }
                                Logger.w("FileCacheManager", message);
                            }
                        }
                    }
                } else {
                    Logger.w("CacheManager", "saveValidIP: host or dnsResult is null");
                }
                // Reached whether or not the memory cache accepted the result, so a successful
                // lookup always takes the domain out of pendingDomains.
                DnsResolverManager.pendingDomains.remove(host);
            }
        }
    }

    public interface Callback { }
}
