/*
 * Resolves host names through the platform resolver and packages the public addresses as a
 * DnsResult with source 1. lookupLocal drops loopback, link-local and site-local addresses, lists
 * IPv4 before IPv6, and returns null when nothing usable remains or the host is unknown. lookup
 * returns that result as is. lookupAll replaces each failure with a host-only result, so it yields
 * one entry per input host, in input order.
 */
package unnamed;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class LocalDnsResolver implements DnsResolver {

    @Override
    public final DnsResult lookup(String host) {
        return lookupLocal(host);
    }

    @Override
    public final List<DnsResult> lookupAll(List<String> hosts) {
        // Null or empty input gives an immutable empty list.
        if (hosts == null || hosts.isEmpty()) {
            return Collections.emptyList();
        }

        List<DnsResult> results = new ArrayList<>();
        for (String host : hosts) {
            DnsResult result = lookupLocal(host);

            // local dns resolve failed, use original host
            if (result == null) {
                result = DnsResult.ofHost(host, 1);
            }
            results.add(result);
        }

        return results;
    }

    @Override
    public final int getPriority() {
        return 1;
    }

    public final DnsResult lookupLocal(String host) {
        try {
            InetAddress[] addresses = InetAddress.getAllByName(host);
            // 返回 null 表示兜底方案仍是使用域名属性
            if (addresses == null || addresses.length == 0) {
                return null;
            }

            List<String> v4s = new ArrayList<>();
            List<String> v6s = new ArrayList<>();
            for (InetAddress address : addresses) {
                // 跳过空地址、回环地址、本地链路地址和内网地址
                if (address == null
                        || address.isLoopbackAddress()
                        || address.isLinkLocalAddress()
                        || address.isSiteLocalAddress()) {
                    continue;
                }
                String ipAddress = address.getHostAddress();
                if (address instanceof Inet4Address) {
                    v4s.add(ipAddress);
                } else {
                    v6s.add(ipAddress);
                }
            }
            v4s.addAll(v6s);
            if (v4s.isEmpty()) {
                return null;
            }
            DnsResult.DnsResultBuilder builder = new DnsResult.DnsResultBuilder(host);
            builder.source = 1;
            builder.ips = v4s;
            builder.extra = "";
            builder.timestamp = System.currentTimeMillis();
            DnsLog.info("LocalDns", "[getLocalDns]: host " + host + " look up from local dns success.");
            return builder.build();
        } catch (UnknownHostException e) {
            // An unknown host is logged and falls through to null, which lookupAll turns into a
            // host-only result.
            DnsLog.error("LocalDns", StringBuilderFactory.newBuilder("local dns error:")
                    .append(e.getMessage())
                    .toString());
        }
        return null;
    }
}
