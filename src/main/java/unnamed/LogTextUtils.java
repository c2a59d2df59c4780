package unnamed;

/** Log forms of identifiers that must not be written out in full. */
public final class LogTextUtils {
    private LogTextUtils() {
    }

    /** A short token for an account uid, the same for the same uid, so log lines of one account can be matched. */
    public static String getSession(String uid) {
        return uid == null ? "null" : Integer.toHexString(uid.hashCode());
    }

    /** An id masked for the log (all but its last quarter). */
    public static String format(String id) {
        return KotlinIntrinsics.maskValue(id);
    }
}
