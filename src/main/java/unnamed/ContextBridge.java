package unnamed;

import android.content.Context;

public interface ContextBridge {

    public static final class Forwarder {
        /**
         * Always passes false, whatever z, i and obj are.
         */
        public static void setFlag$default(ContextBridge contextBridge, String str, boolean z, int i, Object obj) {
            contextBridge.setFlag(str, false);
        }
    }

    void attach(Context context);

    void setAppId(String str);

    void setEnabled(Context context, boolean z);

    void detach();

    String getValue(Context context);

    void setFlag(String str, boolean z);
}
