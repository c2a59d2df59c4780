package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import com.hihonor.intelligent.nlu.interfaces.NluAbilityWrapperCallback;

import java.util.HashMap;
import java.util.UUID;

/**
 * The device NLU client of the voice engine: binds com.hihonor.voiceengine/.plugin.PluginService,
 * takes its "nlu_binder" (com.hihonor.voicekit.nlu.service.INLUService) and sends requests to it
 * (service name such as GET_EVENT_LABEL, the request text, a session id). init reports 0 once the
 * engine is reached, -1 when it cannot be bound or has no NLU binder. The connected service is
 * the process's NluSessionHelper.nluService; a NluConnectCallback is also told when it goes away.
 */
public final class NluServiceConnector {
    private static final String TAG = "NluServiceConnector";
    private static final String NLU_BINDER = "nlu_binder";

    private volatile boolean bound;
    private Context context;
    private NluAbilityWrapperCallback callback;

    private final ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            IBinder nluBinder = null;
            try {
                IPluginService plugins = IPluginService.Stub.asInterface(binder);
                nluBinder = plugins == null ? null : plugins.getBinder(NLU_BINDER);
            } catch (RemoteException e) {
                NluLog.error(TAG, "get nlu binder failed: " + e.getMessage());
            }
            if (nluBinder == null) {
                report(-1, "nlu service is not available");
                return;
            }
            NluSessionHelper.INSTANCE.nluService = new NluService2.NluServiceStub.NluServiceProxy(nluBinder);
            report(0, "nlu service connected");
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            NluSessionHelper.INSTANCE.nluService = null;
            if (callback instanceof NluConnectCallback) {
                ((NluConnectCallback) callback).onServiceDisconnected();
            }
        }
    };

    private void report(int code, String desc) {
        NluAbilityWrapperCallback listener = callback;
        if (listener != null) {
            listener.onServiceConnect(code, desc);
        }
    }

    /**
     * Whether the bind was started; the result reaches callback.
     */
    public boolean init(Context context, NluAbilityWrapperCallback callback) {
        this.context = context.getApplicationContext() == null ? context : context.getApplicationContext();
        this.callback = callback;
        Intent intent = new Intent();
        intent.setComponent(new ComponentName("com.hihonor.voiceengine", "com.hihonor.voiceengine.plugin.PluginService"));
        try {
            bound = this.context.bindService(intent, connection, Context.BIND_AUTO_CREATE);
        } catch (SecurityException e) {
            bound = false;
        }
        if (!bound) {
            report(-1, "bind voice engine failed");
        }
        return bound;
    }

    public boolean isConnected() {
        return NluSessionHelper.INSTANCE.nluService != null;
    }

    /**
     * The engine's answer to serviceName for jsonText, "" when it has none or the call fails.
     */
    public String sendRequest(String serviceName, String jsonText) {
        NluService2 nlu = NluSessionHelper.INSTANCE.nluService;
        if (nlu == null) {
            return "";
        }
        try {
            String result = nlu.nluQuery(serviceName, jsonText, UUID.randomUUID().toString(), new HashMap<>());
            return result == null ? "" : result;
        } catch (RemoteException e) {
            NluLog.error(TAG, "nlu query failed: " + e.getMessage());
            return "";
        }
    }

    public void destroy() {
        if (bound && context != null) {
            context.unbindService(connection);
        }
        bound = false;
        NluSessionHelper.INSTANCE.nluService = null;
        callback = null;
    }
}
