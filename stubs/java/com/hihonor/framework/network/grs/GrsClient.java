// Stand-in for Honor's network framework GRS SDK (com.hihonor.framework.network.grs), which no
// registry serves. GRS maps (service name, url key) to a server address; here the map is the app's
// settings: the string resource "grs_" + service + "_" + key, every character other than a letter
// or digit written '_', lower case (e.g. grs_com_hihonor_sceneservice_server_root). A lookup with
// no such setting fails with -1.
package com.hihonor.framework.network.grs;

import android.content.Context;

import java.util.Locale;

public class GrsClient {
    private final Context context;
    private final GrsBaseInfo baseInfo;

    public GrsClient(Context context, GrsBaseInfo baseInfo) {
        this.context = context;
        this.baseInfo = baseInfo;
    }

    public GrsBaseInfo getBaseInfo() {
        return baseInfo;
    }

    /** Answers on a new thread, as the SDK's lookup does. */
    public void ayncGetGrsUrl(String serviceName, String key, IQueryUrlCallBack callBack) {
        new Thread(() -> {
            String url = resolve(context, serviceName, key);
            if (url == null) {
                callBack.onCallBackFail(-1);
            } else {
                callBack.onCallBackSuccess(url);
            }
        }, "grs-stand-in").start();
    }

    public String synGetGrsUrl(String serviceName, String key) {
        String url = resolve(context, serviceName, key);
        return url == null ? "" : url;
    }

    static String resolve(Context context, String serviceName, String key) {
        String name = ("grs_" + serviceName + "_" + key).replaceAll("[^A-Za-z0-9]", "_").toLowerCase(Locale.ROOT);
        int id = context.getResources().getIdentifier(name, "string", context.getPackageName());
        return id == 0 ? null : context.getString(id);
    }
}
