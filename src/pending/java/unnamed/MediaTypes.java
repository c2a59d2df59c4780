package unnamed;

import java.io.EOFException;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

public final class MediaTypes {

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
      // At most 64 bytes are copied into prefix, so the caller's buffer is left for later reading.
      long byteCount = buffer.b < 64 ? buffer.b : 64;
      buffer.copyTo(prefix, 0, byteCount);
      for (int i = 0; i < 16; i++) {
        if (prefix.o()) {
          break;
        }
        int codePoint = prefix.A();
        // Whitespace control characters such as tab or newline do not make the content binary.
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

  /**
   * Any "text" type counts, plus the listed application subtypes; both checks ignore case.
   */
  public static boolean isTextLike(ea1 mediaType) {
    if (mediaType.b.equalsIgnoreCase("text")) return true;

    if (mediaType.b.equalsIgnoreCase("application")) {
      final String subtype = mediaType.c.toLowerCase();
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
