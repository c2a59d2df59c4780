package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * The voice engine side of IdsServiceClient: the connector that binds the plugin service, the
 * callback that takes the "ids_binder" sub-binder, and the IDS service once connected.
 */
public final class IdsVoiceEngineClient {
    private static final String DESCRIPTOR = "com.hihonor.voicekit.ids.service.IDSServiceInterface";

    public IdsEngineConnector connector;
    public volatile IDSService idsService;
    public IdsEngineConnector.ConnectionCallback bindCallback;

    public IdsVoiceEngineClient(Context context) {
        this.connector = new IdsEngineConnector(context);
        this.bindCallback = new IdsEngineConnector.ConnectionCallback() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder binder) {
                IInterface local = binder.queryLocalInterface(DESCRIPTOR);
                idsService = local instanceof IDSService ? (IDSService) local : new IDSService.Stub.Proxy2(binder);
                SdkLog.logInfo("IdsEngineService", "ids service connected");
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                idsService = null;
                SdkLog.logInfo("IdsEngineService", "ids service disconnected");
            }
        };
    }

    /**
     * Removes the records the params name (what syncGeneralDataFromCloud asks of the engine).
     */
    public String removeData(String params) throws RemoteException {
        IDSService service = idsService;
        if (service == null) {
            SdkLog.logError("IdsEngineService", "ids removeData error");
            return null;
        }
        return service.delete(params);
    }
}
