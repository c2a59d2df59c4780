/*
 * OkHttp response body backed by an already opened BufferedSource, with a fixed length and an
 * optional media-type string.
 */
package unnamed;

import okhttp3.MediaType;
import okhttp3.ResponseBody;
import okio.BufferedSource;

public final class StringBody extends ResponseBody {
    public final BufferedSource bodySource;
    /**
     * Returned unchanged by contentLength; OkHttp treats -1 as an unknown length.
     */
    public final long length;
    public final String mediaType;

    public StringBody(String str, long j, BufferedSource bufferedSource) {
        mediaType = str;
        length = j;
        bodySource = bufferedSource;
    }

    @Override
    public final long contentLength() {
        return length;
    }

    @Override
    public final MediaType contentType() {
        String str = mediaType;
        // Parsed on every call; a null string gives no content type, and MediaType.parse returns
        // null for text it cannot parse.
        return str != null ? MediaType.parse(str) : null;
    }

    @Override
    public final BufferedSource source() {
        return bodySource;
    }
}
