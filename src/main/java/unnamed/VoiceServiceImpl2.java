/*
 * Holds the connection state for a remote voice service and reacts to binder connect and
 * disconnect events. On connect, the callback turns the binder into a VoiceService, wraps
 * errorListener in a ServiceCallbackWrapper and sends serviceParams along with it. Any caught
 * failure clears remoteService and reports error 1001 to errorListener. On disconnect, both the
 * service and the helper are cleared and 1006 is reported. errorListener and serviceParams are
 * public fields read when the connection arrives.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.os.IBinder;
import android.os.RemoteException;

import java.util.Map;

public final class VoiceServiceImpl2 {

    public InitCallback errorListener;

    public Map<String, String> serviceParams;

    /**
     * Volatile, so a value written by the connection callbacks is seen by other threads that read
     * it.
     */
    public volatile VoiceService remoteService;

    public VoiceServiceConnector connector;

    public ServiceCallbackWrapper serviceHelper;

    public VoiceEngineManager.EngineCallback connection = new VoiceEngineManager.EngineCallback() {

        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            VoiceLog.info("VoiceServiceImpl", "aiengine service connected");
            // Without a connector the callback returns at once and leaves remoteService unset.
            if(VoiceServiceImpl2.this.connector == null) {
                return;
            }
            String message = "voice service init error";
            try {
                VoiceServiceImpl2.this.remoteService = VoiceService.VoiceServiceStub.asInterface(iBinder);
                VoiceServiceImpl2.this.serviceHelper = new ServiceCallbackWrapper(VoiceServiceImpl2.this.errorListener);
                VoiceServiceImpl2.this.remoteService.sendParamsWithCallback(VoiceServiceImpl2.this.serviceParams, VoiceServiceImpl2.this.serviceHelper);
                return;
            } catch (IllegalStateException|NullPointerException unused) {
                // logged below with the generic message
            } catch (RemoteException e) {
                // Only a RemoteException adds its own text to the message; the other caught
                // exceptions keep the generic text.
                message = StringBuilderUtil.newBuilder("voice service init RemoteException: ").append(e.getMessage()).toString();
            }
            VoiceLog.error("VoiceServiceImpl", message);
            // Cleared after a failed setup, while serviceHelper keeps the value assigned above.
            VoiceServiceImpl2.this.remoteService = null;
            onConnectFailed(message);
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            VoiceLog.info("VoiceServiceImpl", "voice service disconnected");
            VoiceServiceImpl2.this.serviceHelper = null;
            VoiceServiceImpl2.this.remoteService = null;
            InitCallback initCallback = VoiceServiceImpl2.this.errorListener;
            if (initCallback != null) {
                // Code 1006 marks a lost connection, unlike 1001, which marks a failed setup.
                initCallback.onError(1006, "service disconnected");
            }
        }

        public void onConnectFailed(final String message) {
            InitCallback initCallback = VoiceServiceImpl2.this.errorListener;
            if (initCallback != null) {
                initCallback.onError(1001, message);
            }
        }
    };

    public VoiceServiceImpl2(Context context) {
        this.connector = new VoiceServiceConnector(context);
    }
}
