/*
 * Holds one connection to a speech recognition engine service, plus an engine proxy that exists
 * only while that service is connected. The constructor creates the connection object and a
 * callback. On connect, the callback builds the session holder and the proxy and configures the
 * proxy with params, so params and listener must be set before the service connects. Recognition
 * calls forward to the proxy and only log an error while it is null. destroy and
 * onServiceDisconnected both clear the proxy and the session holder, and errors reach the listener
 * through reportError when one is set.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.os.IBinder;
import android.os.IInterface;

import java.util.Map;

/**
 * Client for speech recognition through the AI engine service.
 * Manages the service connection and the lifecycle of the recognizer proxy.
 */
public final class VoiceRecognizerClient {
    /**
     * Null after destroy; the connect callback checks this to tell a destroyed client from a live
     * one.
     */
    public AsrEngineConnection serviceBinder;
    public AsrEngineConnection.ConnectCallback connection;
    /**
     * Null until the service connects, and null again after a disconnect or destroy; every
     * forwarding method checks it.
     */
    public AIpluginAsrProxy aiEngine = null;

    public Map<String, String> params;
    public SpeechRecognitionListener listener;
    public AiPluginConnectionState sessionHolder;

    /**
     * The engine is destroyed before the service connection is dropped; then the callback, the
     * session holder's callback and the listener are released. Each step is null-checked, so a
     * second call only logs.
     */
    public final void destroy() {
        SdkLog.logInfo("SpeechRecognizerImpl", "destroy called");
        AIpluginAsrProxy aiEngine = this.aiEngine;
        if (aiEngine != null) {
            aiEngine.destroy();
            this.aiEngine = null;
        }
        AsrEngineConnection serviceBinder = this.serviceBinder;
        if (serviceBinder != null) {
            serviceBinder.disconnect();
            this.serviceBinder = null;
        }
        this.connection = null;
        AiPluginConnectionState aiPluginListener = this.sessionHolder;
        if (aiPluginListener != null) {
            if (aiPluginListener.callback != null) {
                aiPluginListener.callback = null;
            }
            this.sessionHolder = null;
        }
        this.listener = null;
    }

    public VoiceRecognizerClient(Context context) {
        AsrEngineConnection aiEngineBinder = new AsrEngineConnection(context);
        this.serviceBinder = aiEngineBinder;
        this.connection = new AsrEngineConnection.ConnectCallback() {
            @Override
            public final void onServiceConnected(ComponentName componentName, IBinder iBinder) {
                SdkLog.logInfo("SpeechRecognizerImpl", "aiengine service connected");
                VoiceRecognizerClient voiceRecognizer = VoiceRecognizerClient.this;
                // A connection arriving after destroy finds serviceBinder null and builds no
                // engine. destroy also nulls the listener, so error 1001 reaches a listener only
                // if one was set again.
                boolean destroyed = voiceRecognizer.serviceBinder == null;
                if (destroyed) {
                    if (voiceRecognizer.listener != null) {
                        voiceRecognizer.listener.onError(1001, "service connected, but aiengine dead");
                    }
                    return;
                }
                try {
                    // Built from the listener that is current at connect time.
                    voiceRecognizer.sessionHolder = new AiPluginConnectionState(voiceRecognizer.listener);
                    VoiceRecognizerClient voiceRecognizerWrapper = VoiceRecognizerClient.this;
                    int transactionId = ISpeechRecognizerProxy.Stub.TRANSACTION_ID;
                    // Use the local implementation when in-process, otherwise wrap the binder in a proxy
                    ISpeechRecognizerProxy voiceRecognizerProxy;
                    // A null binder yields a null inner proxy, which is still wrapped in
                    // AIpluginAsrProxy.
                    if (iBinder == null) {
                        voiceRecognizerProxy = null;
                    } else {
                        IInterface localInterface = iBinder.queryLocalInterface("com.hihonor.aipluginengine.voice.remote.asr.ISpeechRecognizer");
                        voiceRecognizerProxy = localInterface != null && localInterface instanceof ISpeechRecognizerProxy
                                ? (ISpeechRecognizerProxy) localInterface
                                : new ISpeechRecognizerProxy.Stub.Proxy(iBinder);
                    }
                    // aiEngine is assigned before configure. If configure throws one of the caught
                    // exceptions, the engine and the session holder stay set and the listener gets
                    // error 1003 with the message.
                    voiceRecognizerWrapper.aiEngine = new AIpluginAsrProxy(voiceRecognizerProxy);
                    VoiceRecognizerClient voiceRecognizer2 = VoiceRecognizerClient.this;
                    voiceRecognizer2.aiEngine.configure(voiceRecognizer2.params, voiceRecognizer2.sessionHolder);
                } catch (IllegalStateException | NullPointerException illegalStateException) {
                    VoiceRecognizerClient.reportError(VoiceRecognizerClient.this, 1003, TextUtils2.newBuilder("init error ").append(illegalStateException.getMessage()).toString());
                }
            }

            @Override
            public final void onServiceDisconnected(ComponentName componentName) {
                SdkLog.logInfo("SpeechRecognizerImpl", "asr service disconnected");
                VoiceRecognizerClient voiceRecognizer = VoiceRecognizerClient.this;
                // Clearing both makes later recognition calls log errors instead of reaching a
                // disconnected service. serviceBinder is kept, so the client isn't treated as
                // destroyed.
                voiceRecognizer.aiEngine = null;
                voiceRecognizer.sessionHolder = null;
                if (voiceRecognizer.listener != null) {
                    voiceRecognizer.listener.onError(1006, "service disconnected");
                }
            }

            @Override
            public final void onFailure(String error) {
                VoiceRecognizerClient.reportError(VoiceRecognizerClient.this, 1001, error);
            }
        };
    }

    /**
     * Static helper used by the callback; it drops the error silently when no listener is set.
     */
    public static void reportError(VoiceRecognizerClient voiceRecognizer, int errorCode, String description) {
        if (voiceRecognizer.listener != null) {
            voiceRecognizer.listener.onError(errorCode, description);
        }
    }

    /**
     * Without a connected engine, the request is only logged as an error and is not kept for
     * later.
     */
    public final void cancelRecognize() {
        SdkLog.logInfo("SpeechRecognizerImpl", "cancelRecognize called");
        AIpluginAsrProxy aiEngine = this.aiEngine;
        if (aiEngine != null) {
            aiEngine.cancelRecognize();
        } else {
            SdkLog.logError("SpeechRecognizerImpl", "cancelRecognize error");
        }
    }

    public final void stopRecognize() {
        SdkLog.logInfo("SpeechRecognizerImpl", "stopRecognize called");
        AIpluginAsrProxy aiEngine = this.aiEngine;
        if (aiEngine != null) {
            aiEngine.stopRecognize();
        } else {
            SdkLog.logError("SpeechRecognizerImpl", "stopRecognize error");
        }
    }

    /**
     * The identified calls below go to the engine with the caller's identification; before the
     * service connects, or after destroy, they only log an error.
     */
    public final void stopRecognizeWithIdentification(String identification) {
        AIpluginAsrProxy aiEngine = this.aiEngine;
        if (aiEngine != null) {
            aiEngine.stopRecognizeWithIdentification(identification);
        } else {
            SdkLog.logError("SpeechRecognizerImpl", "stopRecognize with parameters error");
        }
    }

    public final void cancelRecognizeWithIdentification(String identification) {
        AIpluginAsrProxy aiEngine = this.aiEngine;
        if (aiEngine != null) {
            aiEngine.cancelRecognizeWithIdentification(identification);
        } else {
            SdkLog.logError("SpeechRecognizerImpl", "cancelRecognize with parameters error");
        }
    }

    public final void writeAudioWithIdentification(byte[] data, int offset, int length, String identification) {
        AIpluginAsrProxy aiEngine = this.aiEngine;
        if (aiEngine != null) {
            aiEngine.writeAudioWithIdentification(data, offset, length, identification);
        } else {
            SdkLog.logError("SpeechRecognizerImpl", "writeAudio with parameters error");
        }
    }

    /**
     * The engine gets the identified destroy, then the client is torn down as in destroy.
     */
    public final void destroyWithIdentification(String identification) {
        AIpluginAsrProxy aiEngine = this.aiEngine;
        if (aiEngine != null) {
            // aiEngine is nulled before destroy, so the engine gets only the identified destroy
            // and not a second plain one.
            aiEngine.destroyWithIdentification(identification);
            this.aiEngine = null;
        }
        destroy();
    }
}
