/*
 * Every public method wraps its delegate call in a RemoteCall lambda and passes it, with a log
 * label, to call. That is the single place where RemoteException is handled. All methods return
 * void, so the log line is the only trace of a failed remote call.
 */
package unnamed;

import android.os.RemoteException;

import java.util.Map;

/**
 * Passes each call to the AI plugin engine's recogniser; a RemoteException is logged and
 * swallowed, so callers cannot tell that the call failed.
 */
public final class AIpluginAsrProxy {
    private static final String TAG = "AIpluginAsrProxy";

    private final ISpeechRecognizerProxy delegate;

    public AIpluginAsrProxy(ISpeechRecognizerProxy delegate) {
        this.delegate = delegate;
    }

    /**
     * Needed because Runnable cannot throw the checked RemoteException that the delegate's methods
     * declare.
     */
    private interface RemoteCall {
        void run() throws RemoteException;
    }

    /**
     * Only RemoteException is caught; a runtime exception from the delegate reaches the caller.
     */
    private void call(String name, RemoteCall call) {
        try {
            call.run();
        } catch (RemoteException e) {
            SdkLog.logError(TAG, name + " " + e.getMessage());
        }
    }

    public void configure(Map<String, String> params, AiPluginConnectionState listener) {
        // The log label names the delegate method, not configure, so a failure here is logged as
        // setRecognizerCallback.
        call("setRecognizerCallback", () -> delegate.setRecognizerCallback(params, listener));
    }

    public void startRecognize(Map<String, String> params) {
        call("startRecognize", () -> delegate.startRecognize(params));
    }

    public void stopRecognize() {
        call("stopRecognize", delegate::stopRecognize);
    }

    public void cancelRecognize() {
        call("cancelRecognize", delegate::cancelRecognize);
    }

    public void destroy() {
        call("destroy", delegate::destroy);
    }

    public void updateLexicon(Map<String, String> params) {
        call("updateLexicon", () -> delegate.updateLexicon(params));
    }

    public void writeAudio(byte[] data, int offset, int length) {
        call("writeAudio", () -> delegate.writeAudio(data, offset, length));
    }

    public void stopRecognizeWithIdentification(String identification) {
        // The identification variants use their plain counterpart's label plus "with parameter",
        // so the log does not include the identification itself.
        call("stopRecognize with parameter", () -> delegate.stopRecognizeWithIdentification(identification));
    }

    public void cancelRecognizeWithIdentification(String identification) {
        call("cancelRecognize with parameter", () -> delegate.cancelRecognizeWithIdentification(identification));
    }

    public void destroyWithIdentification(String identification) {
        call("destroy with parameter", () -> delegate.destroyWithIdentification(identification));
    }

    public void writeAudioWithIdentification(byte[] data, int offset, int length, String identification) {
        call("writeAudio with parameter",
            () -> delegate.writeAudioWithIdentification(data, offset, length, identification));
    }
}
