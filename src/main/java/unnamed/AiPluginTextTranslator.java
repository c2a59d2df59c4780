/*
 * Drives one remote text translator through its life over an AsrEngineConnection. On connect,
 * bindCallback wraps initCallback in a new ChangeTrackingHolder and passes it with initParams to
 * the remote translator. Connect, init and disconnect failures reach initCallback.onError as 1001,
 * 1003 and 1006. destroy tears everything down, after which isDead is true.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.os.IBinder;
import android.os.RemoteException;

import java.util.Map;

/**
 * The AI plugin engine's text translator client, as TextTranslator is the voice engine's: init
 * (AiTextTranslationImpl) keeps initCallback and initParams and binds the engine's translation split
 * with bindCallback; once bound, the translator (TranslationService -> TextTranslation2) is kept in
 * service and initialised with a ChangeTrackingHolder (connection), which marks itself at onInited.
 */
public final class AiPluginTextTranslator {
    private static final String TAG = "AiTextTranslationImpl";
    public AsrEngineConnection connector;
    public Map<String, String> initParams;
    public TextTranslation2 service;
    public ChangeTrackingHolder connection;
    public ViewState initCallback;
    public AsrEngineConnection.ConnectCallback bindCallback;

    public AiPluginTextTranslator(Context context) {
        connector = new AsrEngineConnection(context);
        bindCallback = new AsrEngineConnection.ConnectCallback() {
            @Override
            public void onServiceConnected(ComponentName componentName, IBinder binder) {
                // The connector is null only after destroy, so a connect that lands after teardown
                // starts no translator.
                if (isDead()) {
                    reportError(1001, "service connected, but object dead");
                    return;
                }
                try {
                    connection = new ChangeTrackingHolder(initCallback);
                    service = TranslationService.TranslationServiceStub.asInterface(binder).getTextTranslation();
                    service.translate(initParams, connection);
                } catch (RemoteException e) {
                    reportError(1003, "init remote error");
                } catch (IllegalStateException | NullPointerException e) {
                    reportError(1003, "init error " + e.getMessage());
                }
            }

            @Override
            public void onFailure(String error) {
                reportError(1001, error);
            }

            @Override
            public void onServiceDisconnected(ComponentName componentName) {
                // The error is reported before destroy, because destroy nulls initCallback and a
                // later report would reach no one.
                reportError(1006, "service disconnected");
                destroy();
            }
        };
    }

    private void reportError(int code, String message) {
        // initCallback is read once into a local, so a destroy on another thread between the null
        // check and the call cannot clear it in between.
        ViewState callback = initCallback;
        if (callback != null) {
            callback.onError(code, message);
        }
    }

    /** destroy clears the connector, and nothing else does. */
    public boolean isDead() {
        return connector == null;
    }

    public void destroy() {
        SdkLog.logInfo(TAG, "destroy called");
        if (service != null) {
            // A failing remote destroy is only logged; service is cleared either way, so a second
            // destroy does not call it again.
            try {
                service.destroy();
            } catch (RemoteException | IllegalStateException | NullPointerException e) {
                SdkLog.logWarn(TAG, "destroy error " + e.getMessage());
            }
            service = null;
        }
        if (connector != null) {
            connector.disconnect();
            connector = null;
        }
        bindCallback = null;
        initCallback = null;
        connection = null;
    }
}
