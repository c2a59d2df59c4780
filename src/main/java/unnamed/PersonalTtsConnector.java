/*
 * Connects to a remote personal TTS service through AiPluginServiceConnector and keeps the binder
 * interface, engine wrapper and listener holder in public fields. Each constructor only builds the
 * connection helper and a ServiceConnectionCallback. On connect, that callback wraps the binder,
 * creates a ListenerHolder2 from the current listener and a TtsEngineProxy, and may push params to
 * the service with setConfig. Disconnection clears the service and holder and reports code 1006 to
 * the listener, while connector errors report code 1001. Because listener and params are read only
 * when the connection arrives, they need to be assigned before then to take effect.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.os.IBinder;
import android.os.RemoteException;

import java.util.Map;
import java.util.Objects;

/**
 * 个性化TTS服务连接器
 */
public final class PersonalTtsConnector {
    public static final int DEFAULT_CODE = 0;

    /**
     * Gets onError for disconnects (1006) and connector errors (1001), and is handed to
     * ListenerHolder2 on each connect.
     */
    public ResultCallback2 listener;
    /**
     * Passed to the service's setConfig together with the listener holder when the engine is
     * loaded.
     */
    public Map<String, String> params;
    public SpeechCallback config;
    public TtsEngineProxy engine;
    /**
     * Recreated on every connect and set to null on disconnect.
     */
    public ListenerHolder2 listenerHolder;

    public PersonTtsService service;
    public AiPluginServiceConnector connectionHelper;
    public AiPluginServiceConnector.ServiceConnectionCallback serviceConnection;

    /**
     * With loadEngine false, the service is wrapped but setConfig is skipped, and the holder's
     * callback still gets onSuccess.
     */
    public PersonalTtsConnector(Context context, boolean loadEngine) {
        Objects.requireNonNull(context);
        this.connectionHelper = new AiPluginServiceConnector(context);
        this.serviceConnection = new AiPluginServiceConnector.ServiceConnectionCallback() {
            @Override
            public void onServiceConnected(ComponentName service, IBinder binder) {
                SdkLog.logInfo("cn1",
                        "PERSONAL_TTS_SDK personal tts engine service connected");
                try {
                    PersonalTtsConnector.this.service = PersonTtsService.Stub.asInterface(binder);
                    PersonalTtsConnector.this.listenerHolder = new ListenerHolder2(
                            PersonalTtsConnector.this.listener);
                    PersonalTtsConnector.this.engine = new TtsEngineProxy(PersonalTtsConnector.this.service);
                    if (loadEngine) {
                        SdkLog.logInfo("cn1",
                                "PERSONAL_TTS_SDK load personal tts engine resources");
                        PersonalTtsConnector.this.service.setConfig(
                                PersonalTtsConnector.this.params, PersonalTtsConnector.this.listenerHolder);
                    }
                    // onSuccess is reached only when setup, including the optional setConfig,
                    // finished without exception; a failure goes to reportBindError instead.
                    if (PersonalTtsConnector.this.listenerHolder.callback != null) {
                        PersonalTtsConnector.this.listenerHolder.callback.onSuccess();
                    }
                } catch (IllegalStateException | NullPointerException e) {
                    // IllegalStateException and NullPointerException during setup are treated as a
                    // bind failure and reported with code 1006 through the holder's callback.
                    SdkLog.logError("cn1",
                            "PERSONAL_TTS_SDK personal tts service init error");
                    reportBindError(PersonalTtsConnector.this);
                } catch (RemoteException e) {
                    // A RemoteException from setConfig takes the same 1006 path, with its message
                    // only logged.
                    SdkLog.logError("cn1",
                            "PERSONAL_TTS_SDK personal tts service init RemoteException: " + e.getMessage());
                    reportBindError(PersonalTtsConnector.this);
                }
            }

            @Override
            public void onServiceDisconnected(ComponentName service) {
                SdkLog.logInfo("cn1",
                        "PERSONAL_TTS_SDK personal tts service disconnected");
                // Clearing holder and service marks the connection as gone until the next connect;
                // engine is left set.
                PersonalTtsConnector.this.listenerHolder = null;
                PersonalTtsConnector.this.service = null;
                if (PersonalTtsConnector.this.listener != null) {
                    // Reported to the listener field directly, not through the holder.
                    PersonalTtsConnector.this.listener.onError(1006, "personal tts service disconnected");
                }
            }

            @Override
            public void onError(String error) {
                SdkLog.logWarn("cn1",
                        "PERSONAL_TTS_SDK service error, code:1001");
                // Connector errors keep their own message and are reported with code 1001.
                reportError(PersonalTtsConnector.this, 1001, error);
            }
        };
    }

    /**
     * Unlike the two-argument constructor, this one always calls setConfig, never sends onSuccess,
     * and on setup failure only logs without notifying anyone.
     */
    public PersonalTtsConnector(Context context) {
        Objects.requireNonNull(context);
        this.connectionHelper = new AiPluginServiceConnector(context);
        this.serviceConnection = new AiPluginServiceConnector.ServiceConnectionCallback() {
            @Override
            public void onServiceConnected(ComponentName service, IBinder binder) {
                SdkLog.logInfo("cn1",
                        "PERSONAL_TTS_SDK personal tts engine service connected");
                try {
                    PersonalTtsConnector.this.service = PersonTtsService.Stub.asInterface(binder);
                    PersonalTtsConnector.this.listenerHolder = new ListenerHolder2(
                            PersonalTtsConnector.this.listener);
                    PersonalTtsConnector.this.engine = new TtsEngineProxy(PersonalTtsConnector.this.service);
                    PersonalTtsConnector.this.service.setConfig(
                            PersonalTtsConnector.this.params, PersonalTtsConnector.this.listenerHolder);
                } catch (IllegalStateException | NullPointerException e) {
                    SdkLog.logError("cn1",
                            "PERSONAL_TTS_SDK personal tts service init error");
                } catch (RemoteException e) {
                    SdkLog.logError("cn1",
                            "PERSONAL_TTS_SDK personal tts service init RemoteException: " + e.getMessage());
                }
            }

            @Override
            public void onServiceDisconnected(ComponentName service) {
                SdkLog.logInfo("cn1",
                        "PERSONAL_TTS_SDK personal tts service disconnected");
                PersonalTtsConnector.this.listenerHolder = null;
                PersonalTtsConnector.this.service = null;
                if (PersonalTtsConnector.this.listener != null) {
                    PersonalTtsConnector.this.listener.onError(1006, "personal tts service disconnected");
                }
            }

            @Override
            public void onError(String error) {
                SdkLog.logWarn("cn1",
                        "PERSONAL_TTS_SDK service error, code:1001");
                reportError(PersonalTtsConnector.this, 1001, error);
            }
        };
    }

    public static void reportBindError(PersonalTtsConnector connector) {
        // Reads the callback from the holder built at connect, not the listener field, so it
        // reports to whatever listener was set when the connection arrived.
        ResultCallback2 listener = connector.listenerHolder.callback;
        if (listener != null) {
            listener.onError(1006, "bind error");
        }
    }

    /**
     * Does nothing when no listener is set.
     */
    public static void reportError(PersonalTtsConnector connector, int errorCode, String errorMsg) {
        if (connector.listener != null) {
            connector.listener.onError(errorCode, errorMsg);
        }
    }
}
