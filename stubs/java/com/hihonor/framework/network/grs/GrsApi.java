// Stand-in for Honor's network framework GRS SDK (com.hihonor.framework.network.grs), which no
// registry serves: the static, synchronous form of GrsClient, resolving from the same settings.
package com.hihonor.framework.network.grs;

import android.content.Context;

public final class GrsApi {
    private static volatile GrsClient client;

    private GrsApi() {
    }

    public static int grsSdkInit(Context context, GrsBaseInfo baseInfo) {
        client = new GrsClient(context, baseInfo);
        return 0;
    }

    /** "" until grsSdkInit ran or when the settings hold no address for the pair. */
    public static String synGetGrsUrl(String serviceName, String key) {
        GrsClient current = client;
        return current == null ? "" : current.synGetGrsUrl(serviceName, key);
    }
}
