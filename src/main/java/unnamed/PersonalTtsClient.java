/*
 * Binds a personal TTS engine service through VoiceEngineServiceConnector and reports the outcome
 * to a VoiceEngineInitCallback. Each constructor builds a ConnectionListener. On connect it wraps
 * the binder as a PersonTtsService2, creates the ForwardingCallback session and the SDK proxy, and
 * may send params to the engine. On disconnect it drops the engine and session and reports error
 * 1006; a connector error reports 1001. listener and params are read only when the service
 * connects, so values assigned later do not reach that setup.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.os.IBinder;
import android.os.RemoteException;

import java.util.Map;
import java.util.Objects;

public final class PersonalTtsClient {
    public static final int SUCCESS_CODE = 0;

    public PersonalTtsSdkProxy engineWrapper;

    /**
     * Null until the service connects, and null again after it disconnects.
     */
    public PersonTtsService2 engine;

    /**
     * Its callback is what reportBindError and the two-argument constructor's success path notify;
     * cleared on disconnect.
     */
    public ForwardingCallback engineSession;

    /**
     * Gets disconnect and connector errors directly; its value at connect time is also passed to
     * the ForwardingCallback.
     */
    public VoiceEngineInitCallback listener;

    public VoiceEngineServiceConnector serviceConnector;

    /**
     * Passed to setOptions on connect, read at that moment rather than at construction.
     */
    public Map<String, String> params;

    public VoiceEngineSynthesisCallback manager;

    public VoiceEngineServiceConnector.ConnectionListener connectionListener;

    /**
     * Reports 1006 through the session's callback rather than through listener, so it requires
     * engineSession to be set.
     */
    public static void reportBindError(PersonalTtsClient client) {
        Objects.requireNonNull(client);
        VoiceEngineInitCallback initCallback = client.engineSession.callback;
        if (initCallback != null) {
            initCallback.onError(1006, "bind error");
        }
    }

    /**
     * loadResources decides whether params are sent to the engine on connect; onSuccess is
     * reported only if the setup throws nothing.
     */
    public PersonalTtsClient(final Context context, final boolean loadResources) {
        serviceConnector = new VoiceEngineServiceConnector(Objects.requireNonNull(context));
        connectionListener = new VoiceEngineServiceConnector.ConnectionListener() {
            @Override
            public void onServiceConnected(final ComponentName name, final IBinder service) {
                SdkLog.logInfo("bn1", "PERSONAL_TTS_SDK personal tts engine service connected");
                try {
                    engine = PersonTtsService2.Stub.asInterface(service);
                    engineSession = new ForwardingCallback(listener);
                    engineWrapper = new PersonalTtsSdkProxy(engine);
                    // Without loadResources the engine is connected but setOptions is never
                    // called.
                    if (loadResources) {
                        SdkLog.logInfo("bn1", "PERSONAL_TTS_SDK load personal tts engine resources");
                        engine.setOptions(params, engineSession);
                    }
                    // onSuccess comes after setOptions, so it fires only once the options call has
                    // returned without a RemoteException.
                    VoiceEngineInitCallback initCallback = engineSession.callback;
                    if (initCallback != null) {
                        initCallback.onSuccess();
                    }
                } catch (IllegalStateException | NullPointerException e) {
                    // Runtime failures during setup and a RemoteException both end in
                    // reportBindError with code 1006.
                    SdkLog.logError("bn1", "PERSONAL_TTS_SDK personal tts service init error");
                    reportBindError(PersonalTtsClient.this);
                } catch (RemoteException e) {
                    SdkLog.logError("bn1", TextUtils2.newBuilder("PERSONAL_TTS_SDK personal tts service init RemoteException: ")
                            .append(e.getMessage())
                            .toString());
                    reportBindError(PersonalTtsClient.this);
                }
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                SdkLog.logInfo("bn1", "PERSONAL_TTS_SDK personal tts service disconnected");
                // After a disconnect, both engine and session read as null until the next connect.
                engineSession = null;
                engine = null;
                VoiceEngineInitCallback onInitEngineListener = listener;
                if (onInitEngineListener != null) {
                    onInitEngineListener.onError(1006, "personal tts service disconnected");
                }
            }

            @Override
            public void onError(String errorMessage) {
                // Connector errors always use code 1001 and pass the connector's message on
                // unchanged.
                int errorCode = 1001;
                SdkLog.logWarn("bn1", "PERSONAL_TTS_SDK service error, code:1001");
                reportError(PersonalTtsClient.this, errorCode, errorMessage);
            }
        };
    }

    /**
     * Unlike the two-argument constructor, this one always sends params on connect and never calls
     * onSuccess or reportBindError; setup failures are only logged.
     */
    public PersonalTtsClient(final Context context) {
        serviceConnector = new VoiceEngineServiceConnector(Objects.requireNonNull(context));
        connectionListener = new VoiceEngineServiceConnector.ConnectionListener() {
            @Override
            public void onServiceConnected(final ComponentName name, final IBinder service) {
                SdkLog.logInfo("bn1", "PERSONAL_TTS_SDK personal tts engine service connected");
                try {
                    engine = PersonTtsService2.Stub.asInterface(service);
                    engineSession = new ForwardingCallback(listener);
                    engineWrapper = new PersonalTtsSdkProxy(engine);
                    engine.setOptions(params, engineSession);
                } catch (IllegalStateException | NullPointerException e) {
                    SdkLog.logError("bn1", "PERSONAL_TTS_SDK personal tts service init error");
                } catch (RemoteException e) {
                    SdkLog.logError("bn1", TextUtils2.newBuilder("PERSONAL_TTS_SDK personal tts service init RemoteException: ")
                            .append(e.getMessage())
                            .toString());
                }
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                SdkLog.logInfo("bn1", "PERSONAL_TTS_SDK personal tts service disconnected");
                engineSession = null;
                engine = null;
                VoiceEngineInitCallback onInitEngineListener = listener;
                if (onInitEngineListener != null) {
                    onInitEngineListener.onError(1006, "personal tts service disconnected");
                }
            }

            @Override
            public void onError(String errorMessage) {
                int errorCode = 1001;
                SdkLog.logWarn("bn1", "PERSONAL_TTS_SDK service error, code:1001");
                reportError(PersonalTtsClient.this, errorCode, errorMessage);
            }
        };
    }

    /**
     * Does nothing when listener is null; the code and message are passed through unchanged.
     */
    public static void reportError(PersonalTtsClient client, int code, String message) {
        VoiceEngineInitCallback initCallback = client.listener;
        if (initCallback != null) {
            initCallback.onError(code, message);
        }
    }
}
