package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;

import com.hihonor.voiceengine.base.request.CheckCapabilityStatusRequest;
import com.hihonor.voiceengine.base.request.UpdateCapabilityResRequest;

/**
 * One capability-engine request at a time: ICapabilituEngineImpl stores the operation and its inputs
 * here and binds through serviceConnector; once com.hihonor.voiceengine/.service.AiCapabilityEngineService
 * is connected, connectionCallback sends the stored request to its ICapabilityEngine (the check answered
 * through a RemoteCallbackStub of listener, the update through a ResultWrapper of resultCallback) and
 * unbinds. A bind that fails or yields no service (unbound again) and a lost service are reported to
 * listener (1001 / 1006).
 */
public final class CapabilityEngineConnector {
    private static final String TAG = "CapabilityEngineConnector";

    public String operation;
    public ServiceConnector serviceConnector;
    public CheckCapabilityStatusRequest checkRequest;
    public UpdateCapabilityResRequest updateRequest;
    public Bundle bundle;
    public ResultListener2 listener;
    public ResultCallback3 resultCallback;

    public final VoiceEngineClient.ConnectionCallback connectionCallback = new VoiceEngineClient.ConnectionCallback() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            CapabilityEngine engine = CapabilityEngine.CapabilityEngineStub.asInterface(service);
            try {
                if ("updateCapabilityRes".equals(operation)) {
                    engine.updateCapabilityRes(updateRequest, bundle, new ResultWrapper(resultCallback));
                } else {
                    engine.checkCapabilityStatus(checkRequest, bundle, new RemoteCallbackStub(listener));
                }
            } catch (RemoteException e) {
                SdkLog.logError(TAG, operation + " remote error " + e.getMessage());
                report(1001, operation + " remote error");
            }
            serviceConnector.unbind();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            report(1006, "capability engine service disconnected");
        }

        @Override
        public void onError(String msg) {
            serviceConnector.unbind();
            report(1001, msg);
        }
    };

    public CapabilityEngineConnector(Context context) {
        serviceConnector = new ServiceConnector(context);
    }

    private void report(int code, String msg) {
        SdkLog.logWarn(TAG, operation + " error " + code + " " + msg);
        if (listener != null && !"updateCapabilityRes".equals(operation)) {
            listener.onError(code, msg);
        }
    }
}
