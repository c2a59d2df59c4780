// Stand-in for the Honor network kit (an OkHttp add-on the intelli-analytics access SDK builds its
// client with; no registry serves it): the DNS strategy of intelli-network-kit-config.txt:
// its "hosts" object (host -> address) is answered first, other names through the system resolver.
package unnamed;

import android.content.Context;

import org.json.JSONObject;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import okhttp3.Dns;
import okhttp3.OkHttpClient;

public final class DnsConfig implements Named, ClientAware {
    private final Map<String, String> hosts = new HashMap<>();

    public DnsConfig(Context context, JSONObject config) {
        JSONObject hostObject = config.optJSONObject("hosts");
        if (hostObject != null) {
            Iterator<String> keys = hostObject.keys();
            while (keys.hasNext()) {
                String host = keys.next();
                hosts.put(host, hostObject.optString(host));
            }
        }
    }

    @Override
    public String getName() {
        return "dns";
    }

    @Override
    public void configure(OkHttpClient.Builder builder) {
        builder.dns(hostname -> {
            String address = hosts.get(hostname);
            if (address == null || address.isEmpty()) {
                return Dns.SYSTEM.lookup(hostname);
            }
            List<InetAddress> result = new ArrayList<>(Collections.singletonList(InetAddress.getByName(address)));
            return result;
        });
    }
}
