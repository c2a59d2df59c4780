/*
 * Wraps another SpeechRecognizerService and forwards each call to it unchanged. Every forwarding
 * call except asBinder catches RemoteException, so a remote failure never reaches the caller; the
 * exception message is logged under the SpeechRecognizerWrapper tag instead. Most methods also log
 * an info line before forwarding. setRecognizerCallback, startRecognize and
 * writeAudioWithIdentification do not.
 */
package unnamed;

import android.os.IBinder;
import android.os.RemoteException;

import java.util.Map;

public final class RemoteSpeechRecognizer implements SpeechRecognizerService {
    /**
     * This field is public and mutable, and every method reads it at call time, so replacing it
     * redirects all later calls. If it is null, each call throws NullPointerException, which the
     * RemoteException handlers do not catch.
     */
    public SpeechRecognizerService delegate;

    public RemoteSpeechRecognizer(SpeechRecognizerService speechRecognizerService) {
        this.delegate = speechRecognizerService;
    }

    /**
     * A failure is only logged, so the caller gets no signal that the callback was not registered.
     */
    @Override
    public final void setRecognizerCallback(Map<String, String> map, SpeechRecognizerListener2 speechRecognizerListener2) {
        try {
            this.delegate.setRecognizerCallback(map, speechRecognizerListener2);
        } catch (RemoteException e) {
            SdkLog.logError("SpeechRecognizerWrapper", e.getMessage());
        }
    }

    /**
     * There is no try block here, so anything the delegate's asBinder throws reaches the caller
     * directly.
     */
    @Override
    public final IBinder asBinder() {
        return this.delegate.asBinder();
    }

    /**
     * The info line is written before forwarding, so it appears in the log even when the remote
     * call then fails.
     */
    @Override
    public final void cancelRecognize() {
        SdkLog.logInfo("SpeechRecognizerWrapper", "cancelRecognize");
        try {
            delegate.cancelRecognize();
        } catch (RemoteException e) {
            SdkLog.logError("SpeechRecognizerWrapper", e.getMessage());
        }
    }

    /**
     * Only fixed text is logged, not the identification value itself.
     */
    @Override
    public final void cancelRecognizeWithIdentification(String parameter) {
        SdkLog.logInfo("SpeechRecognizerWrapper", "cancelRecognize with parameter");
        try {
            delegate.cancelRecognizeWithIdentification(parameter);
        } catch (RemoteException e) {
            SdkLog.logError("SpeechRecognizerWrapper", e.getMessage());
        }
    }

    /**
     * Both destroy variants only forward the call; the delegate reference is kept, so later calls
     * still go to it.
     */
    @Override
    public final void destroy() {
        SdkLog.logInfo("SpeechRecognizerWrapper", "destroy");
        try {
            delegate.destroy();
        } catch (RemoteException e) {
            SdkLog.logError("SpeechRecognizerWrapper", e.getMessage());
        }
    }

    @Override
    public final void destroyWithIdentification(String identification) {
        SdkLog.logInfo("SpeechRecognizerWrapper", "destroy with parameter");
        try {
            this.delegate.destroyWithIdentification(identification);
        } catch (RemoteException e) {
            SdkLog.logError("SpeechRecognizerWrapper", e.getMessage());
        }
    }

    /**
     * No info line is written here; the log shows this call only if it fails.
     */
    @Override
    public final void startRecognize(Map<String, String> map) {
        try {
            delegate.startRecognize(map);
        } catch (RemoteException e) {
            SdkLog.logError("SpeechRecognizerWrapper", e.getMessage());
        }
    }

    /**
     * A stop that fails is only logged, so callers cannot tell from this method whether
     * recognition actually stopped.
     */
    @Override
    public final void stopRecognize() {
        SdkLog.logInfo("SpeechRecognizerWrapper", "stopRecognize");
        try {
            delegate.stopRecognize();
        } catch (RemoteException e) {
            SdkLog.logError("SpeechRecognizerWrapper", e.getMessage());
        }
    }

    @Override
    public final void stopRecognizeWithIdentification(String parameter) {
        SdkLog.logInfo("SpeechRecognizerWrapper", "stopRecognize with parameter");
        try {
            delegate.stopRecognizeWithIdentification(parameter);
        } catch (RemoteException e) {
            SdkLog.logError("SpeechRecognizerWrapper", e.getMessage());
        }
    }

    @Override
    public final void updateLexicon(Map<String, String> map) {
        SdkLog.logInfo("SpeechRecognizerWrapper", "update lexicon");
        try {
            delegate.updateLexicon(map);
        } catch (RemoteException e) {
            SdkLog.logError("SpeechRecognizerWrapper", e.getMessage());
        }
    }

    /**
     * An info line is logged for every chunk of audio written, so streaming audio in many small
     * writes produces one log entry per call.
     */
    @Override
    public final void writeAudio(byte[] data, int offset, int length) {
        SdkLog.logInfo("SpeechRecognizerWrapper", "writeAudio");
        try {
            delegate.writeAudio(data, offset, length);
        } catch (RemoteException e) {
            SdkLog.logError("SpeechRecognizerWrapper", e.getMessage());
        }
    }

    /**
     * Unlike writeAudio, this variant logs nothing unless the remote call fails.
     */
    @Override
    public final void writeAudioWithIdentification(byte[] data, int offset, int length, String identification) {
        try {
            this.delegate.writeAudioWithIdentification(data, offset, length, identification);
        } catch (RemoteException e) {
            SdkLog.logError("SpeechRecognizerWrapper", e.getMessage());
        }
    }
}
