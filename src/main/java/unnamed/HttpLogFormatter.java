/*
 * Formats an OkHttp response into a log string whose detail depends on the level. NONE gives an
 * empty string, HEADERS adds the headers, and BODY adds headers and body. Any other level gives
 * only the status line. logResponse writes the status line, then calls appendHeaders and readBody.
 * readBody buffers the whole body from the response source and reads from a clone of the buffer,
 * so the bytes stay available to the code that consumes the response.
 */
package unnamed;

import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSource;
import okio.GzipSource;

public final class HttpLogFormatter {
    /**
     * A null Headers adds nothing. Otherwise each header becomes a "name: value" line, and
     * repeated names appear once per occurrence.
     */
    public final void appendHeaders(StringBuilder sb, Headers headers) {
        if (headers == null) {
            return;
        }
        StringBuilder sb2 = new StringBuilder();
        // names and values are stored pairwise
        int size = headers.size();
        for (int i = 0; i < size; i++) {
            String name = headers.name(i);
            String value = headers.value(i);
            sb2.append(name);
            sb2.append(": ");
            sb2.append(value);
            sb2.append("\n");
        }
        sb.append(sb2.toString());
    }

    public final String logResponse(HttpLoggingInterceptor.Level2 level, Response response) {
        if (level == HttpLoggingInterceptor.Level2.NONE) {
            return "";
        }
        boolean hasHeaders = true;
        boolean hasBody = level == HttpLoggingInterceptor.Level2.BODY;
        // hasHeaders stays true only for HEADERS or BODY; any other level reaching here logs just
        // the status line.
        if (!hasBody && level != HttpLoggingInterceptor.Level2.HEADERS) {
            hasHeaders = false;
        }
        StringBuilder sb = new StringBuilder();
        long receivedAt = response.receivedResponseAtMillis();
        // Elapsed time is the receive timestamp minus the send timestamp, e.g. sent at 1000 and
        // received at 1250 gives "250ms".
        long tookMs = receivedAt - response.sentRequestAtMillis();
        sb.append("<--");
        sb.append(response.code());
        sb.append(' ');
        sb.append(response.request().url());
        sb.append(" (");
        sb.append(response.protocol());
        sb.append(' ');
        sb.append(tookMs);
        sb.append("ms)");
        sb.append('\n');
        if (hasHeaders) {
            appendHeaders(sb, response.headers());
        }
        if (hasBody) {
            ResponseBody responseBody = response.body();
            if (responseBody != null) {
                // A missing Content-Encoding header compares as false, so the body is treated as
                // uncompressed.
                boolean isGzip = "gzip".equalsIgnoreCase(response.header("Content-Encoding"));
                // Stays as the logged text when readBody throws IOException.
                String str = "<Body is omitted>";
                try {
                    str = readBody(responseBody, isGzip);
                } catch (IOException unused) {
                }
                sb.append(str);
                sb.append('\n');
            }
        }
        return sb.toString();
    }

    public final String readBody(ResponseBody body, boolean isGzipped) throws IOException {
        MediaType mediaType = body.contentType();
        BufferedSource source = body.source();
        String gzipSize = "";
        Buffer buffer;
        if (mediaType != null && MediaTypes.isTextLike(mediaType)) {
            // Requesting Long.MAX_VALUE bytes pulls the entire remaining body into the source's
            // buffer.
            source.request(Long.MAX_VALUE);
            buffer = source.buffer();
            if (isGzipped) {
                long gzippedSize = buffer.size();
                GzipSource gzipSource = null;
                try {
                    // Decompresses a clone into a new buffer, leaving the original compressed
                    // bytes in the source buffer.
                    gzipSource = new GzipSource(buffer.clone());
                    buffer = new Buffer();
                    buffer.writeAll(gzipSource);
                } catch (Throwable e) {
                    if (gzipSource != null) {
                        gzipSource.close();
                    }
                    throw e;
                }
                gzipSource.close();
                // Prefixes the text with the compressed size, e.g. a 512-byte gzipped body gives
                // "<512-gzipped-byte-body>: ".
                gzipSize = "<" + gzippedSize + "-gzipped-byte-body>: ";
            }
        } else {
            // peek at the start of the body to decide whether it is text
            source.request(64);
            // Gzip decoding happens only in the text-like branch; here the raw bytes are checked
            // and read as they are.
            if (!MediaTypes.looksLikeText(source.buffer())) {
                return "<body is binary, omitted>";
            }
            source.request(Long.MAX_VALUE);
            buffer = source.buffer();
        }
        // Uses the charset declared in the media type, falling back to UTF-8 when there is no
        // media type or no declared charset.
        Charset charset = mediaType == null ? StandardCharsets.UTF_8 : mediaType.charset(StandardCharsets.UTF_8);
        StringBuilder newBuilder = TextUtils2.newBuilder(gzipSize);
        // Reading a clone keeps the buffered body intact for the real consumer.
        newBuilder.append(buffer.clone().readString(charset == null ? StandardCharsets.UTF_8 : charset));
        return newBuilder.toString();
    }
}
