/*
 * Turns a binding to the voice engine's recogniser into a session that a caller can stop, cancel
 * or tear down, with every failure reported to callback as an error code. The constructor builds
 * the connector and the listener. When the service connects, the listener builds connectionState
 * and recognizer from whatever callback and params hold at that moment, so both must be set before
 * the bind completes. Failures are reported through reportError: 1001 for bind or service errors,
 * 1003 for setup failures and 1006 for a disconnect.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.os.IBinder;
import android.os.IInterface;

import java.util.Map;

/**
 * Client of the voice engine's recogniser (com.hihonor.voiceengine plugin binder binderName, an
 * ISpeechRecognizer). The caller sets binderName, callback and params and connects engineConnection
 * with serviceConnection; once bound, recognizer is set up with params and connectionState, which
 * reports the engine's events to callback.
 */
public final class VoiceEngineRecognizerWrapper {
    private static final String TAG = "VoiceEngineRecognizer";

    public VoiceEngineServiceConnector engineConnection;

    public VoiceEngineServiceConnector.ConnectionListener serviceConnection;

    public volatile RemoteSpeechRecognizer recognizer;

    public volatile VoiceEngineConnectionState connectionState;

    public volatile VoiceEngineRecognitionCallback callback;

    public Map<String, String> params;

    public String binderName;

    public VoiceEngineRecognizerWrapper(Context context) {
        this.engineConnection = new VoiceEngineServiceConnector(context);
        this.serviceConnection = new VoiceEngineServiceConnector.ConnectionListener() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder binder) {
                SdkLog.logInfo(TAG, "voice engine asr service connected");
                // Only destroy sets engineConnection to null in this class, so a bind that
                // completes after teardown is not wired to a recognizer.
                if (engineConnection == null) {
                    reportError(1001, "service connected, but voice engine dead");
                    return;
                }
                try {
                    // When the binder lives in this process, queryLocalInterface returns the
                    // implementation itself; otherwise it returns null and the proxy wraps the
                    // remote binder.
                    IInterface local = binder.queryLocalInterface("com.hihonor.voicekit.voice.remote.asr.ISpeechRecognizer");
                    SpeechRecognizerService service = local instanceof SpeechRecognizerService
                        ? (SpeechRecognizerService) local
                        : new SpeechRecognizerService.SpeechRecognizerStub.SpeechRecognizerProxy(binder);
                    // The listener keeps the callback reference read here, so setting the callback
                    // field later does not reach events from this session.
                    connectionState = new VoiceEngineConnectionState(callback, binder);
                    recognizer = new RemoteSpeechRecognizer(service);
                    recognizer.setRecognizerCallback(params, connectionState);
                } catch (IllegalStateException | NullPointerException e) {
                    reportError(1003, "init error " + e.getMessage());
                }
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                SdkLog.logInfo(TAG, "voice engine asr service disconnected");
                // The references are cleared before the error is reported, so stop or cancel
                // called from the error handler logs instead of reaching a dead recogniser.
                recognizer = null;
                connectionState = null;
                reportError(1006, "service disconnected");
            }

            @Override
            public void onError(String message) {
                // Connector failures arrive here as text: a refused bind, a missing sub-binder or
                // a failed remote call all map to 1001.
                reportError(1001, message);
            }
        };
    }

    private void reportError(int errorCode, String message) {
        // The volatile field is read once, so a destroy on another thread cannot null it between
        // the check and the call.
        VoiceEngineRecognitionCallback current = callback;
        if (current != null) {
            current.onError(errorCode, message);
        }
    }

    /**
     * The recogniser is destroyed before unbinding; every reference is dropped so late events reach
     * no listener.
     */
    public void destroy() {
        SdkLog.logInfo(TAG, "destroy called");
        RemoteSpeechRecognizer current = recognizer;
        if (current != null) {
            current.destroy();
            recognizer = null;
        }
        VoiceEngineServiceConnector connection = engineConnection;
        if (connection != null) {
            connection.release();
            engineConnection = null;
        }
        serviceConnection = null;
        VoiceEngineConnectionState state = connectionState;
        // The engine still holds this listener through setRecognizerCallback, so its callback is
        // cleared as well as this class's field.
        if (state != null) {
            state.callback = null;
            connectionState = null;
        }
        callback = null;
    }

    public void stopRecognize() {
        // With no recognizer (not yet connected, disconnected or destroyed), the call is only
        // logged.
        RemoteSpeechRecognizer current = recognizer;
        if (current != null) {
            current.stopRecognize();
        } else {
            SdkLog.logError(TAG, "stopRecognize error");
        }
    }

    public void cancelRecognize() {
        RemoteSpeechRecognizer current = recognizer;
        if (current != null) {
            current.cancelRecognize();
        } else {
            SdkLog.logError(TAG, "cancelRecognize error");
        }
    }
}
