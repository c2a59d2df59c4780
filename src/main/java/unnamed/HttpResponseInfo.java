package unnamed;

import android.text.TextUtils;

import java.util.List;
import java.util.Map;

/**
 * HTTP 响应信息
 */
public final class HttpResponseInfo {

    /**
     * response 的 http status code
     */
    public int statusCode;

    /**
     * response 的 http message
     */
    public  String message;

    /**
     * response 的 http header
     */
    public  Map<String, List<String>> headers;

    /**
     * 构造函数
     *
     * @param statusCode statusCode
     * @param message    message
     * @param headers    headers
     */
    public HttpResponseInfo(int statusCode, String message, Map<String, List<String>> headers) {
        this.statusCode = statusCode;
        this.message = message;
        this.headers = headers;
    }

    /**
     * 获取指定名称header的第一项
     *
     * @param headerName header名称
     */
    public final String getFirstHeader(String headerName) {
        // A null or empty header map, or an empty name, returns null instead of throwing.
        if (headers == null || headers.isEmpty() || TextUtils.isEmpty(headerName)) {
            return null;
        }
        // Exact map key lookup, so the name's case must match the stored key. Only the first value
        // of a repeated header is returned.
        List<String> list = headers.get(headerName);
        if ((list == null ? 0 : list.size()) > 0) {
            return list.get(0);
        }
        return null;
    }

}
