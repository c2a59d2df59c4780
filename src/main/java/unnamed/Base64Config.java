/*
 * Defines four shared Jackson Base64 variants: standard MIME with 76-character lines, the same
 * alphabet with no line breaks, the same alphabet with 64-character PEM lines, and a URL-safe
 * alphabet without padding.
 */
package unnamed;

import com.fasterxml.jackson.core.Base64Variant;

public final class Base64Config {
    public static final Base64Variant MIME = new Base64Variant("MIME", "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/", true, '=', 76);
    public static final Base64Variant MIME_NO_LINE_FEEDS;
    public static final Base64Variant PEM;
    public static final Base64Variant MODIFIED_FOR_URL;

    static {
        Base64Variant.PaddingReadBehaviour paddingBehaviour = MIME.paddingReadBehaviour();
        // Integer.MAX_VALUE as the line length means lines are never split.
        MIME_NO_LINE_FEEDS = new Base64Variant(MIME, "MIME-NO-LINEFEEDS", true, '=', Integer.MAX_VALUE);
        Base64Variant.PaddingReadBehaviour pemPaddingBehaviour = MIME.paddingReadBehaviour();
        PEM = new Base64Variant(MIME, "PEM", true, '=', 64);
        // Swapping '+' for '-' and '/' for '_' gives the URL-safe alphabet. Padding is turned off,
        // so the '\0' pad char is not used.
        StringBuilder sb = new StringBuilder("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/");
        sb.setCharAt(sb.indexOf("+"), '-');
        sb.setCharAt(sb.indexOf("/"), '_');
        String str = sb.toString();
        MODIFIED_FOR_URL = new Base64Variant("MODIFIED-FOR-URL", str, false, '\0', Integer.MAX_VALUE);
    }
}
