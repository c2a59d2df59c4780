/*
 * Heuristics for classifying HTTP bodies with okhttp and okio. looksLikeText samples a body buffer
 * without consuming it, and isTextLike decides from the declared media type. STREAM_MEDIA_TYPES
 * lists four stream-style types.
 */
package unnamed;

import java.io.EOFException;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

import okhttp3.MediaType;
import okio.Buffer;

public final class MediaTypes {

  /**
   * Built with Arrays.asList, so the list has a fixed size: elements cannot be added or removed.
   */
  public static final List<String> STREAM_MEDIA_TYPES =
      Arrays.asList(
          "application/octet-stream",
          "application/json-stream",
          "text/event-stream",
        "application/x-ndjson"
          );

  // Checks up to 16 code points of the first 64 bytes for control characters
  public static boolean looksLikeText(Buffer buffer) {
    try {
      var prefix = new Buffer();
      long byteCount = buffer.size() < 64 ? buffer.size() : 64;
      // The bytes are copied into a separate buffer, so the caller's buffer stays unread.
      buffer.copyTo(prefix, 0, byteCount);
      for (int i = 0; i < 16; i++) {
        if (prefix.exhausted()) {
          break;
        }
        int codePoint = prefix.readUtf8CodePoint();
        // Control characters that are also whitespace, such as tab or newline, are allowed; any
        // other control character marks the data as binary.
        if (Character.isISOControl(codePoint)) {
                if (Character.isWhitespace(codePoint)) {
                    continue;
                }
                else {
                    return false;
                }
        }
      }
      return true;
    } catch (EOFException e) {
      return false;
    }
  }

  public static boolean isTextLike(MediaType mediaType) {
    if (mediaType.type().equalsIgnoreCase("text")) return true;

    if (mediaType.type().equalsIgnoreCase("application")) {
      // The subtype is lowercased, so "application/JSON" matches "json"; subtypes outside this
      // list, such as "ld+json", do not match.
      final String subtype = mediaType.subtype().toLowerCase();
      Objects.requireNonNull(subtype);
        switch (subtype) {
            case "atom+xml":
            case "json":
            case "msword":
            case "pdf":
            case "xhtml+xml":
            case "xml": {
                return true;
            }
        }
    }

    return false;
  }
}
