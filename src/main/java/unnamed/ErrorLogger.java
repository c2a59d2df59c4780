/*
 * Appends to a StringBuilder owned by the caller: either an exception's message, which is then
 * logged under the tag, or an elapsed difference followed by a suffix.
 */
package unnamed;

public final class ErrorLogger {

    public static void appendErrorAndLog(Exception e, StringBuilder errMsg, String tag) {
        errMsg.append(e.getMessage());
        SceneLog.logError(tag, errMsg.toString());
    }

    public static void appendDuration(long duration, long timeMillis, StringBuilder errMsg, String str) {
        // Appends duration minus timeMillis; for example, 1500 and 1200 append 300.
        errMsg.append(duration - timeMillis).append(str);
    }
}
