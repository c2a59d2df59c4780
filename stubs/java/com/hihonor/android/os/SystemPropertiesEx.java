// Stand-in for the Honor framework's com.hihonor.android.os.SystemPropertiesEx (vendor system API):
// reads Android system properties through android.os.SystemProperties (set by the host or a test).
package com.hihonor.android.os;

import android.os.SystemProperties;

public final class SystemPropertiesEx {
    public SystemPropertiesEx() {
    }

    public static String get(String key, String def) {
        return SystemProperties.get(key, def);
    }

    public static boolean getBoolean(String key, boolean def) {
        return SystemProperties.getBoolean(key, def);
    }
}
