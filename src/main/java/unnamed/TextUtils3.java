package unnamed;

/** Null-safe text checks. */
public final class TextUtils3 {
    private TextUtils3() {
    }

    /** True for a non-null text with at least one character. */
    public static boolean isNotEmpty(CharSequence text) {
        return text != null && text.length() > 0;
    }

    /** True for null or a text of whitespace only. */
    public static boolean isBlank(CharSequence text) {
        return text == null || text.toString().trim().isEmpty();
    }
}
