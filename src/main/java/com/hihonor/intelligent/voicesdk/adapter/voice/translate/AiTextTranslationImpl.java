/*
 * Adapts text-translation language detection to one of two backends, chosen once in the
 * constructor by whether the voice engine hosts the "voice" plugin. Only the chosen backend object
 * is created, so every method branches on the same final flag and the other field stays null.
 * Callers run init first, which either reports ready at once or stores the listener and parameters
 * and starts a bind. Detect only reaches the remote service once that backend's session flag is
 * set, and otherwise reports error 1003. Results from either backend are copied into this
 * package's TextDetectResult, and destroy forwards to the chosen backend.
 */
package com.hihonor.intelligent.voicesdk.adapter.voice.translate;

import android.content.Context;
import android.os.RemoteException;

import com.hihonor.intelligent.util.LogUtil;
import com.hihonor.intelligent.voicesdk.adapter.PluginUtils;

import java.util.ArrayList;
import java.util.Map;

import unnamed.ChangeTrackingHolder;
import unnamed.AiPluginTextTranslator;
import unnamed.DetectListenerBinder;
import unnamed.SdkLog;
import unnamed.TextDetectCallback;
import unnamed.TextTranslator;
import unnamed.TextUtils2;
import unnamed.VoiceEngineDetectCallback;
import unnamed.DetectListenerBridge;
import unnamed.HandlerDelegate;
import unnamed.HandlerHolder;
import unnamed.ViewState;

public class AiTextTranslationImpl implements AiTextTranslation {
    private static final String TAG = "AiTextTranslationImpl";
    /**
     * Set only when the voice engine plugin is absent; null otherwise.
     */
    private AiPluginTextTranslator aipluginTextTranslationImpl;
    /**
     * Final, so the backend picked at construction holds for the whole life of the instance.
     */
    private final boolean isVoiceEngineAvailable;
    /**
     * Set only when the voice engine plugin is present; null otherwise.
     */
    private TextTranslator voiceEngineTextTranslationImpl;

    /**
     * Checks the plugin once and builds exactly one backend, so a later change in what is
     * installed does not switch backends for this instance.
     */
    public AiTextTranslationImpl(Context context) {
        boolean checkPluginInVoiceEngine = PluginUtils.checkPluginInVoiceEngine(context, "voice");
        this.isVoiceEngineAvailable = checkPluginInVoiceEngine;
        LogUtil.info(TAG, "use voice engine: " + checkPluginInVoiceEngine);
        if (checkPluginInVoiceEngine) {
            this.voiceEngineTextTranslationImpl = new TextTranslator(context);
        } else {
            this.aipluginTextTranslationImpl = new AiPluginTextTranslator(context);
        }
    }

    /**
     * Bridges the caller's listener into the backend's own callback type, then takes one of three
     * paths. A destroyed backend gets error 1007 at once, and an existing session whose flag is
     * set gets onInited at once. Otherwise the callback and map are stored on the backend and a
     * bind is started, and nothing is reported from this method. A null backend only logs and
     * returns, so the listener is never called.
     */
    @Override // com.hihonor.intelligent.voicesdk.adapter.voice.translate.AiTextTranslation
    public void init(Map<String, String> map, final AiTranslationListener aiTranslationListener) {
        LogUtil.info(TAG, "init");
        if (this.isVoiceEngineAvailable) {
            TextTranslator textTranslator = this.voiceEngineTextTranslationImpl;
            if (textTranslator == null) {
                LogUtil.error(TAG, "client not inited");
                return;
            }
            HandlerDelegate initCallback = new HandlerDelegate() {
                @Override
                public void onError(int errCode, String msg) {
                    aiTranslationListener.onError(errCode, msg);
                }

                @Override
                public void onInited() {
                    aiTranslationListener.onInited();
                }
            };
            SdkLog.logInfo(TAG, "init called");
            // Checked before the session, so a destroyed backend reports 1007 even if a session
            // object still exists.
            if (textTranslator.isDestroyed()) {
                initCallback.onError(1007, "init call dead object");
                return;
            }
            HandlerHolder connection = textTranslator.session;
            // A session with this flag set counts as ready: init reports success at once, does not
            // bind again and does not store the new map.
            if (connection != null && connection.closed) {
                initCallback.onInited();
                return;
            }
            // Not connected yet: keep the request and bind to the translation service
            textTranslator.errorListener = initCallback;
            textTranslator.options = map;
            // A second init before the connection completes overwrites the stored callback and
            // parameters; the connector binds only once.
            textTranslator.voiceEngineBinder.connect("translation_binder", textTranslator.connectionListener);
            return;
        }
        // The plugin-engine path mirrors the voice-engine one using that backend's members:
        // isDead, connection.dirty, connector and bindCallback.
        AiPluginTextTranslator aiPluginTextTranslator = this.aipluginTextTranslationImpl;
        if (aiPluginTextTranslator == null) {
            LogUtil.error(TAG, "client not inited");
            return;
        }
        ViewState initCallback = new ViewState() {
            @Override
            public void onError(int errCode, String msg) {
                aiTranslationListener.onError(errCode, msg);
            }

            @Override
            public void onInited() {
                aiTranslationListener.onInited();
            }
        };
        SdkLog.logInfo(TAG, "init called");
        if (aiPluginTextTranslator.isDead()) {
            initCallback.onError(1007, "init call dead object");
            return;
        }
        ChangeTrackingHolder connection = aiPluginTextTranslator.connection;
        if (connection != null && connection.dirty) {
            initCallback.onInited();
            return;
        }
        // Not connected yet: keep the request and bind to the translation service
        aiPluginTextTranslator.initCallback = initCallback;
        aiPluginTextTranslator.initParams = map;
        aiPluginTextTranslator.connector.connect(264192, aiPluginTextTranslator.bindCallback);
    }

    /**
     * Forwards to whichever backend was built and keeps the reference in its field; with no
     * backend it only logs.
     */
    @Override // com.hihonor.intelligent.voicesdk.adapter.voice.translate.AiTextTranslation
    public void destroy() {
        LogUtil.info(TAG, "destroy");
        if (this.isVoiceEngineAvailable) {
            TextTranslator textTranslator = this.voiceEngineTextTranslationImpl;
            if (textTranslator == null) {
                LogUtil.error(TAG, "client not inited");
                return;
            } else {
                textTranslator.destroy();
                return;
            }
        }
        AiPluginTextTranslator aiPluginTextTranslator = this.aipluginTextTranslationImpl;
        if (aiPluginTextTranslator == null) {
            LogUtil.error(TAG, "client not inited");
        } else {
            aiPluginTextTranslator.destroy();
        }
    }

    /**
     * Sends a language-detection request over the bound service and hands the candidates back
     * through aiDetectListener. Only a null map is thrown to the caller, as a
     * NullPointerException. A dead backend gives 1007, and a missing or not-ready session gives
     * 1003. RemoteException, IllegalStateException and NullPointerException from the call are also
     * turned into 1003 through the same callback, so callers must handle both the exception and
     * the error callback.
     */
    @Override // com.hihonor.intelligent.voicesdk.adapter.voice.translate.AiTextTranslation
    public void detect(Map<String, String> map, final AiDetectListener aiDetectListener) {
        LogUtil.info(TAG, "detect");
        if (this.isVoiceEngineAvailable) {
            TextTranslator textTranslator = this.voiceEngineTextTranslationImpl;
            if (textTranslator == null) {
                LogUtil.error(TAG, "client not inited");
                return;
            }
            VoiceEngineDetectCallback detectCallback = new VoiceEngineDetectCallback() {
                @Override
                public void onDetectError(int errCode, String msg) {
                    aiDetectListener.onDetectError(errCode, msg);
                }

                @Override
                public void onDetectResult(com.hihonor.voicekit.voice.remote.translation.TextDetectResult textDetectResult) {
                    com.hihonor.intelligent.voicesdk.adapter.voice.translate.TextDetectResult textDetectResult2 = new com.hihonor.intelligent.voicesdk.adapter.voice.translate.TextDetectResult();
                    ArrayList<com.hihonor.intelligent.voicesdk.adapter.voice.translate.TextDetectResult.Possible> arrayList = new ArrayList<>();
                    for (com.hihonor.voicekit.voice.remote.translation.TextDetectResult.Possible possible : textDetectResult.getResult()) {
                        com.hihonor.intelligent.voicesdk.adapter.voice.translate.TextDetectResult.Possible possible2 = new com.hihonor.intelligent.voicesdk.adapter.voice.translate.TextDetectResult.Possible();
                        possible2.setLanguage(possible.getLanguage());
                        possible2.setScore(possible.getScore());
                        arrayList.add(possible2);
                    }
                    textDetectResult2.setResult(arrayList);
                    aiDetectListener.onDetectResult(textDetectResult2);
                }
            };
            SdkLog.logInfo(TAG, "detect called ");
            // Checked after the callback is built but before any backend state is read, so a null
            // map fails even when the backend is dead.
            if (map == null) {
                throw new NullPointerException("invalid parameters or listener");
            }
            if (textTranslator.isDestroyed()) {
                detectCallback.onDetectError(1007, "detect object dead");
                return;
            }
            HandlerHolder connection = textTranslator.session;
            // Detect needs the same session flag that init treats as ready; calling detect before
            // onInited, or with no session, ends here with 1003.
            if (connection == null || !connection.closed) {
                detectCallback.onDetectError(1003, "detect not service");
                return;
            }
            String errorMessage;
            try {
                // Returning inside the try skips the shared error report below; only a caught
                // exception falls through to it.
                textTranslator.remoteService.translateAsync(map, new DetectListenerBridge(detectCallback));
                return;
            } catch (RemoteException e) {
                errorMessage = "detect remote exception";
            } catch (IllegalStateException | NullPointerException e) {
                // Both exception types share one message form built from the exception's own
                // message.
                errorMessage = TextUtils2.builderOf("detect error ").append(e.getMessage()).toString();
            }
            detectCallback.onDetectError(1003, errorMessage);
            return;
        }
        // Plugin-engine path: same order of checks and same codes, but it calls detect instead of
        // translateAsync and reads connection.dirty as the ready flag.
        AiPluginTextTranslator aiPluginTextTranslator = this.aipluginTextTranslationImpl;
        if (aiPluginTextTranslator == null) {
            LogUtil.error(TAG, "client not inited");
            return;
        }
        TextDetectCallback detectCallback = new TextDetectCallback() {
            @Override
            public void onDetectError(int errCode, String msg) {
                aiDetectListener.onDetectError(errCode, msg);
            }

            @Override
            public void onDetectResult(com.hihonor.aipluginengine.voice.remote.translation.TextDetectResult textDetectResult) {
                com.hihonor.intelligent.voicesdk.adapter.voice.translate.TextDetectResult textDetectResult2 = new com.hihonor.intelligent.voicesdk.adapter.voice.translate.TextDetectResult();
                ArrayList<com.hihonor.intelligent.voicesdk.adapter.voice.translate.TextDetectResult.Possible> arrayList = new ArrayList<>();
                for (com.hihonor.aipluginengine.voice.remote.translation.TextDetectResult.Possible possible : textDetectResult.getResult()) {
                    com.hihonor.intelligent.voicesdk.adapter.voice.translate.TextDetectResult.Possible possible2 = new com.hihonor.intelligent.voicesdk.adapter.voice.translate.TextDetectResult.Possible();
                    possible2.setLanguage(possible.getLanguage());
                    possible2.setScore(possible.getScore());
                    arrayList.add(possible2);
                }
                textDetectResult2.setResult(arrayList);
                aiDetectListener.onDetectResult(textDetectResult2);
            }
        };
        SdkLog.logInfo(TAG, "detect called ");
        if (map == null) {
            throw new NullPointerException("invalid parameters or listener");
        }
        if (aiPluginTextTranslator.isDead()) {
            detectCallback.onDetectError(1007, "detect object dead");
            return;
        }
        ChangeTrackingHolder connection = aiPluginTextTranslator.connection;
        if (connection == null || !connection.dirty) {
            detectCallback.onDetectError(1003, "detect not service");
            return;
        }
        String errorMessage;
        try {
            aiPluginTextTranslator.service.detect(map, new DetectListenerBinder(detectCallback));
            return;
        } catch (RemoteException e) {
            errorMessage = "detect remote exception";
        } catch (IllegalStateException | NullPointerException e) {
            errorMessage = TextUtils2.builderOf("detect error ").append(e.getMessage()).toString();
        }
        detectCallback.onDetectError(1003, errorMessage);
    }
}
