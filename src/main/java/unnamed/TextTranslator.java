/*
 * Runs a text translation through a remote voice engine service. The constructor creates a
 * connector and a listener; once the service connects, the listener gets the text-translation
 * interface from the binder and starts translate with options and a session that wraps
 * errorListener. Failures reach errorListener with a code: 1001 for connection errors or a
 * destroyed object, 1003 for setup failures and 1006 for a disconnect. destroy tears everything
 * down, and isDestroyed is true once the connector is released.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.os.IBinder;
import android.os.RemoteException;

import java.util.Map;

public final class TextTranslator
{
    public VoiceEngineServiceConnector voiceEngineBinder;

    public Map<String, String> options;

    public ITextTranslation remoteService;

    public HandlerHolder session;

    public HandlerDelegate errorListener;

    public VoiceEngineServiceConnector.ConnectionListener connectionListener;

    /**
     * Static so the anonymous listener can call it with the outer instance; a null errorListener,
     * as after destroy, leaves only the log line.
     */
    public static void reportError(TextTranslator remote, int code, String message)
    {
        SdkLog.logInfo("AiTextTranslationImpl", "safeOnError called");
        HandlerDelegate listener = remote.errorListener;
        if (listener != null)
        {
            listener.onError(code, message);
        }
    }

    public final boolean isDestroyed()
    {
        return voiceEngineBinder == null;
    }

    public TextTranslator(Context context)
    {
        remoteService = null;
        voiceEngineBinder = new VoiceEngineServiceConnector(context);
        connectionListener = new VoiceEngineServiceConnector.ConnectionListener()
        {
            @Override
            public final void onServiceConnected(ComponentName componentName, IBinder service)
            {
                if (isDestroyed())
                {
                    reportError(TextTranslator.this, 1001, "service connected, but object dead");
                    return;
                }

                try
                {
                    // The session is built from errorListener as it is at connection time, so
                    // errorListener and options must be set before the service connects.
                    session = new HandlerHolder(errorListener);
                    remoteService = ITranslation.Stub.asInterface(service).getTextTranslator();
                    remoteService.translate(options, session);
                }
                catch (RemoteException exception)
                {
                    reportError(TextTranslator.this, 1003, "init remote error");
                }
                catch (IllegalStateException | NullPointerException exception)
                {
                    reportError(TextTranslator.this, 1003, StringBuilderUtil.newBuilder("init error ").append(exception.getMessage()).toString());
                }
            }

            @Override
            public final void onError(String error)
            {
                reportError(TextTranslator.this, 1001, error);
            }

            @Override
            public final void onServiceDisconnected(ComponentName componentName)
            {
                // Reported before destroy, which nulls errorListener and would otherwise silence
                // this error.
                reportError(TextTranslator.this, 1006, "service disconnected");
                destroy();
            }
        };
    }

    /**
     * Each step checks for null and clears its field, so a second call only logs. A failing remote
     * destroy is logged, and remoteService is still cleared.
     */
    public final void destroy()
    {
        SdkLog.logInfo("AiTextTranslationImpl", "destroy called");

        if (remoteService != null)
        {
            try
            {
                remoteService.destroy();
            }
            catch (RemoteException exception)
            {
                SdkLog.logWarn("AiTextTranslationImpl", "destroy error");
            }
            catch (IllegalStateException | NullPointerException exception)
            {
                SdkLog.logWarn("AiTextTranslationImpl", StringBuilderUtil.newBuilder("destroy error ").append(exception.getMessage()).toString());
            }
            remoteService = null;
        }
        if (voiceEngineBinder != null)
        {
            voiceEngineBinder.release();
            voiceEngineBinder = null;
        }
        connectionListener = null;
        errorListener = null;
        session = null;
    }
}
