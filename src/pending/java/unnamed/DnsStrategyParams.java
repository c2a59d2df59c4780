/*
 * Turns a DNS config into a parameter map that, after a null check on the config, holds only a
 * fixed strategy version entry.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public final class DnsStrategyParams implements MapProvider {
    public final DnsConfig source;

    public DnsStrategyParams(DnsConfig dnsStrategyConfig) {
        this.source = dnsStrategyConfig;
    }

    @Override // MapProvider
    public final Map toMap() {
        Objects.requireNonNull(this.source);
        HashMap hashMap = new HashMap();
        hashMap.put("dns_strategy_version", "1.5.5");
        return hashMap;
    }
}
