package unnamed;

import android.os.RemoteException;

import java.util.HashMap;
import java.util.Map;

/**
 * One client of the device NLG service (DeviceNlgUtils holds one per process). Once initialised and
 * while NlgConnectionManager is connected, it sends each request (service name such as
 * INIT_RAG_ABILITY, RETRIEVE_KNOWLEDGE, CREATE_KNOWLEDGE and its JSON) to the bound INLGService and
 * returns the service's answer, "" when it cannot.
 */
public final class NlgClient {
    private static final String TAG = "NlgClient";

    public volatile boolean isInitialized;
    public volatile ClientInfo serviceConnectCallback;

    public String sendRequest(String serviceName, String content) {
        return sendKnowledgeRequest(serviceName, content, null);
    }

    /**
     * status, when given, receives what the service reports later for this request (through an
     * INLGCallback).
     */
    public String sendKnowledgeRequest(String serviceName, String content, ResultHolder2 status) {
        NlgConnectionManager manager = NlgConnectionManager.instance;
        NlgService service = manager.nlgService;
        if (!isInitialized || !manager.isConnected() || service == null) {
            DebugLog.error(TAG, "client is not init or service is unbind");
            return "";
        }
        Map<String, String> headers = new HashMap<>();
        headers.put("caller-package", manager.getCallerPackageName());
        NlgCallback callback = status == null ? null : new NlgCallback.Stub() {
            @Override
            public void onResult(String result) {
                status.onResult(result);
            }
        };
        try {
            String result = service.generate(serviceName, content, manager.getCallerPackageName(), headers, callback);
            return result == null ? "" : result;
        } catch (RemoteException e) {
            DebugLog.error(TAG, "send " + serviceName + " error: " + e.getMessage());
            return "";
        }
    }
}
