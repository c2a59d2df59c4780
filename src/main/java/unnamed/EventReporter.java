package unnamed;

import java.util.HashMap;

public final class EventReporter {
    /**
     * Appends to the caller's builder and returns all of its text, including anything appended
     * earlier.
     */
    public static String appendIntAndString(StringBuilder sb, int i, String str) {
        sb.append(i);
        sb.append(str);
        return sb.toString();
    }

    public static String appendTwoStrings(StringBuilder sb, String str, String str2) {
        sb.append(str);
        sb.append(str2);
        return sb.toString();
    }

    /**
     * Reports event eventId. The map and the int are handed to MapFillConsumer for the reporter to
     * apply.
     */
    public static void fetchInto(HashMap map, int i, HiAnalyticsUtils hiAnalyticsUtils, String eventId) {
        hiAnalyticsUtils.reportEvent(eventId, new MapFillConsumer(map, i));
    }
}
