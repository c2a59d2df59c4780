/*
 * Final subclass that only passes a name and a callback to DnsResolver.
 */
package unnamed;

public final class NamedDnsResolver extends DnsResolver {
    public NamedDnsResolver(String name, DnsResolver.Callback callback) {
        super(name, callback);
    }
}
