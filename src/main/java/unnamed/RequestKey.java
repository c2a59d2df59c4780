package unnamed;

/**
 * What RetrofitServiceManager keeps one OkHttp client per: the host, the TLS setup and whether the
 * connection is secure.
 */
public final class RequestKey {
    public String host;
    public SslVersion sslVersion;
    public boolean secure;

    public String cacheKey() {
        return host + "|" + sslVersion + "|" + secure;
    }
}
