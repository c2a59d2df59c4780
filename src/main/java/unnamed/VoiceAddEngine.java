/*
 * Drives a voice keyword-adding service over AIDL. The anonymous connection callback handles the
 * connect. It wraps the binder as VoiceAddService, builds a VoiceEngineWrapper around it and sends
 * extras with a CallbackWrapper2 through setParameters. Init failures are reported to callback
 * with code 1001, and a disconnect clears the binder and reports 1006. startDetector works only
 * once a connection has set voiceAddWrapper. destroy shuts the engine down, unbinds and clears the
 * listeners.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.os.IBinder;
import android.os.RemoteException;

import java.util.Map;
import java.util.Objects;

public final class VoiceAddEngine {
    public static final int pos = 0;
    public VoiceAddService aidlEngine;
    /**
     * Set only when the service connects; while it is null, startDetector logs and returns.
     */
    public VoiceEngineWrapper voiceAddWrapper;
    /**
     * Read at connect time and on every error or disconnect, so it should be assigned before the
     * service connects.
     */
    public AddInitCallback callback;
    public AddDetectorCallback detectorListener;
    public CallbackWrapper2 engineParams;
    /**
     * Passed to setParameters at connect time, so later changes do not reach the service until the
     * next connection.
     */
    public Map<String, String> extras;
    public AiEngineConnector serviceConnection;
    public AiEngineConnector.ServiceCallback serviceCallback;

    public VoiceAddEngine(Context context) {
        Objects.requireNonNull(context);
        this.serviceConnection = new AiEngineConnector(context);
        this.serviceCallback = new PluginConnectCallback() {
            @Override
            public final void onServiceConnected(ComponentName name, IBinder service) {
                SdkLog.logInfo("qo2", "VOICE_ADD_SDK personal add engine service connected");
                try {
                    VoiceAddEngine.this.aidlEngine = VoiceAddService.Stub.asInterface(service);
                    // The wrapper gets the callback object held at this moment; assigning callback
                    // again afterwards does not change what the service calls back.
                    VoiceAddEngine.this.engineParams = new CallbackWrapper2(VoiceAddEngine.this.callback);
                    VoiceAddEngine.this.voiceAddWrapper = new VoiceEngineWrapper(VoiceAddEngine.this.aidlEngine);
                    // setParameters runs last, after both wrappers exist. If it throws
                    // RemoteException, aidlEngine and voiceAddWrapper stay set and startDetector
                    // will still proceed.
                    VoiceAddEngine.this.aidlEngine.setParameters(VoiceAddEngine.this.extras, VoiceAddEngine.this.engineParams);
                } catch (IllegalStateException | NullPointerException unused) {
                    SdkLog.logError("qo2", "VOICE_ADD_SDK personal add service init error");
                    onError("personal add service init error");
                } catch (RemoteException remoteE) {
                    SdkLog.logError("qo2", TextUtils2.newBuilder("VOICE_ADD_SDK personal add service init RemoteException: ").append(remoteE.getMessage()).toString());
                    onError("personal add service init error");
                }
            }

            @Override
            public final void onServiceDisconnected(ComponentName name) {
                SdkLog.logInfo("qo2", "VOICE_ADD_SDK personal add service disconnected");
                // Only the binder and the parameter wrapper are dropped here; voiceAddWrapper
                // keeps its value until destroy.
                VoiceAddEngine.this.engineParams = null;
                VoiceAddEngine.this.aidlEngine = null;
                if (VoiceAddEngine.this.callback != null) {
                    // Code 1006 marks a lost connection, separate from the 1001 used for init
                    // failures.
                    VoiceAddEngine.this.callback.onError(1006, "personal add service disconnected");
                }
            }

            public final void onError(String serverMsg) {
                SdkLog.logWarn("qo2", "VOICE_ADD_SDK service error, code:1001");
                if (VoiceAddEngine.this.callback != null) {
                    VoiceAddEngine.this.callback.onError(1001, serverMsg);
                }
            }
        };
    }

    /**
     * The finally block clears state and unbinds even when destroyEngine throws, and that
     * RemoteException still propagates afterwards. A second call skips both steps through the null
     * checks.
     */
    public final void destroy() throws RemoteException {
        SdkLog.logInfo("qo2", "VOICE_ADD_SDK destroy engine");
        try {
            if (this.voiceAddWrapper != null) {
                this.voiceAddWrapper.destroyEngine();
            }
        } finally {
            this.voiceAddWrapper = null;
            if (this.serviceConnection != null) {
                this.serviceConnection.unbindService();
                this.serviceConnection = null;
            }
            this.serviceCallback = null;
            this.callback = null;
            this.engineParams = null;
        }
    }

    /**
     * Null text or thresholds throw before the connection is checked. When no wrapper exists, the
     * call returns without storing the listener.
     */
    public final void startDetector(String text, float[] thresholds, AddDetectorCallback callback) throws RemoteException {
        SdkLog.logInfo("qo2", "VOICE_ADD_SDK start detector");
        if (text == null || thresholds == null) {
            throw new NullPointerException("detector param is null");
        }
        if (this.voiceAddWrapper == null) {
            SdkLog.logError("qo2", "VOICE_ADD_SDK voiceAddWrapper is null, return");
            return;
        }
        // The listener is stored only when the call goes ahead, and the service receives it
        // wrapped in DetectorCallbackWrapper.
        this.detectorListener = callback;
        this.voiceAddWrapper.addKeywords(text, thresholds, new DetectorCallbackWrapper(this.detectorListener));
    }
}
