/*
 * Sends a request to the connected NLU service through the shared CcNluClient and returns the
 * service's reply text. isReady requires both isInited and a live connection. executeService
 * returns an empty string when isReady fails, when requestJson is empty, when the service
 * reference is null or when the remote call throws RemoteException.
 */
package unnamed;

import android.os.RemoteException;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Locale;

/**
 * NLU客户端实现
 *
 */
public final class NluClient {

    public boolean isInited;
    public ConnectionCallback nluBinder;

    /**
     * 执行Nlu云服务
     *
     * @param serviceName        需要调用的服务名
     * @param requestJson        请求信息
     * @param cloudRequestNotify 请求回调
     * @return 执行结果
     */
    public final String executeService(String serviceName, String requestJson, VoiceListener cloudRequestNotify) {
        Locale locale = Locale.ENGLISH;
        DebugLog.info("cj", String.format(locale, "executeNluService start, serviceName is %s.", serviceName));
        String res = "";
        if (isReady()) {
            if (TextUtils.isEmpty(requestJson)) {
                return res;
            }
            // The caller's listener is wrapped so the service receives a ListenerCallback, and the
            // params map always carries the SDK version key alongside the request.
            ListenerCallback nlpResponseListenerWrapper = new ListenerCallback(cloudRequestNotify);
            HashMap<String, String> params = new HashMap<>();
            params.put("nlu-sdk-version", "1.1.8");
            try {
                CcNluClient client = CcNluClient.INSTANCE;
                String pkgName = client.getCallerPackage();
                INLUService nluService = client.nluService;
                    // nluService is read once into a local, so the null check and the call see the
                    // same reference.
                    if (nluService != null) {
                        res = nluService.request(serviceName, requestJson, pkgName, params, nlpResponseListenerWrapper);
                        DebugLog.info("cj", String.format(locale, "executeNluService end, serviceName is %s.", serviceName));
                    } else {
                        DebugLog.error("cj", "INLUService is null");
                    }
            } catch (RemoteException e) {
                DebugLog.error("cj", "executeNluService error: " + e);
            }
        } else {
            DebugLog.error("cj", "client is not init or service is unbind");
        }
        return res;
    }

    public final boolean isReady() {
        return isInited && CcNluClient.INSTANCE.isConnected();
    }
}
