/*
 * Carries one POST call: URL, headers, a numeric type and the body bytes, with a compact toString
 * for logs.
 */
package unnamed;

import java.util.Map;

public final class NetPostRequest {
    public final String url;
    public final Map<String, String> headers;
    public final int type;

    public final byte[] body;

    @Override
    public final String toString() {
        // Headers and body must not be null here, because only their sizes are printed; the URL
        // and the closing brace are passed to StringAppender.
        StringBuilder sb = new StringBuilder();
        sb.append("NetPostReqBean#");
        sb.append(this.hashCode());
        sb.append("{type='");
        sb.append(this.type);
        sb.append(",headerSize=");
        sb.append(this.headers.size());
        sb.append(",dataSize=");
        sb.append(this.body.length);
        sb.append(",url=");
        return StringAppender.appendAndGet(sb, this.url, '}');
    }

    public NetPostRequest(String url, Map<String, String> headers, int type, byte[] body) {
        this.url = url;
        this.headers = headers;
        this.type = type;
        this.body = body;
    }
}
