/*
 * A singleton LogSink that forwards every message to NetworkRequestManager.logNetworkMessage. Its
 * static helpers join or add four values.
 */
package unnamed;

import com.hihonor.intellianalytics.unifiedaccess.http.NetworkRequestManager;

public final class NetworkRequestSink implements LogSink {
    public static final NetworkRequestSink INSTANCE = new NetworkRequestSink();

    /**
     * For example, ("w", 3, "h", 4) gives "w3h4".
     */
    public static String concat(String str, int i, String str2, int i2) {
        return str + i + str2 + i2;
    }

    public static int sum(int i, int i2, int i3, int i4) {
        return i + i2 + i3 + i4;
    }

    @Override
    public void log(String message) {
        NetworkRequestManager.logNetworkMessage(message);
    }
}
