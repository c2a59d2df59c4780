/*
 * Holds the process-wide setup for the kit's cloud calls. init must run first: it stores the
 * application context and config in VoiceKitContext, sets the access URL and the access service,
 * and then starts an asynchronous PKI sign-in whose headers land in VoiceKitContext.
 * CloudSynthesizer reads those headers and the configured endpoint when it first needs its
 * SpeechSynthesizerImpl. A synthesizer used before the sign-in finishes is therefore built with
 * empty headers.
 */
package com.hihonor.intelligent.voicekit;

import android.content.Context;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;

import com.hihonor.intellianalytics.unifiedaccess.IntelligentAccessConf;
import com.hihonor.intellianalytics.unifiedaccess.IntelligentAccessService;
import com.hihonor.intellianalytics.utils.EnvironmentUtil;
import com.hihonor.intelligent.bean.ExecuteResult;
import com.hihonor.intelligent.callback.SdkInitCallBack;
import com.hihonor.intelligent.http.RequestParams;
import com.hihonor.intelligent.interfaces.EventListener;
import com.hihonor.intelligent.interfaces.SpeechSynthesizer;
import com.hihonor.intelligent.tts.impl.SpeechSynthesizerImpl;
import com.hihonor.intelligent.tts.request.SpeechSynthesizerRequest;
import com.hihonor.intelligent.tts.result.SpeechSynthesizerResult;
import com.hihonor.intelligent.util.AccessUrlManager;
import com.hihonor.intelligent.util.AccessUrlUtil;
import com.hihonor.intelligent.util.AuthUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * The kit's entry: init keeps the context and config, points the cloud calls at the access URL
 * (AccessUrlManager: system property intelli_cloud_access_url, urlConfig.txt, domain.properties) and
 * signs the device in (PKI) through the access service; the callback gets 0 or the auth error.
 * createSpeechSynthesizer hands out a cloud synthesizer that uses the headers of that sign-in.
 */
public final class VoiceKit {
    private static final VoiceKit INSTANCE = new VoiceKit();
    /** 0: the access service's default (business) gateway; the kit's calls go to the access URL. */
    private static final int DEFAULT_GATEWAY = 0;

    private VoiceKit() {
    }

    public static VoiceKit getInstance() {
        return INSTANCE;
    }

    public void init(Context context, VoiceKitConfig config, SdkInitCallBack callBack) {
        // Falls back to the given context when it has no application context.
        Context app = context.getApplicationContext() == null ? context : context.getApplicationContext();
        VoiceKitContext.getInstance().setContext(app);
        // A null config is replaced by the defaults, so getConfig().getEndpoint() does not meet a
        // null config after init.
        VoiceKitContext.getInstance().setConfig(config == null ? new VoiceKitConfig() : config);
        EnvironmentUtil.setAppContext(app);
        AccessUrlUtil.setAppContext(app);
        AccessUrlUtil.setAccessUrl(AccessUrlManager.getInstance().getAccessUrl());
        IntelligentAccessService.getInstance().init(new IntelligentAccessConf(app, DEFAULT_GATEWAY, 0, false));
        AuthUtil.authAsyncByPki(app, resp -> {
            // Only code 0 stores headers; on failure, the headers of an earlier successful sign-in
            // stay in place. The callback still gets the code and description in both cases.
            if (resp.getCode() == 0) {
                Map<String, String> headers = resp.getRequestHeaders() == null
                        ? new HashMap<>() : resp.getRequestHeaders();
                // The token is added to the map that getRequestHeaders returned, and
                // setAuthHeaders then keeps its own copy.
                headers.put("x-token", "Bearer " + resp.getAccessToken());
                VoiceKitContext.getInstance().setAuthHeaders(headers);
            }
            // The callback is optional; a null callBack only skips the report.
            if (callBack != null) {
                callBack.result(resp.getCode(), resp.getDesc());
            }
        });
    }

    /**
     * A cloud synthesizer; extras of speak: "speaker" (the voice, sent as person).
     */
    public SpeechSynthesizer createSpeechSynthesizer(Bundle params) {
        return new CloudSynthesizer();
    }

    private static final class CloudSynthesizer implements SpeechSynthesizer {
        private SpeechSynthesizerImpl impl;

        /**
         * Built on first use from the endpoint and auth headers current at that moment. Later
         * sign-ins do not reach an existing impl until release drops it.
         */
        private SpeechSynthesizerImpl impl() {
            if (impl == null) {
                RequestParams params = new RequestParams();
                params.setEndpoint(VoiceKitContext.getInstance().getConfig().getEndpoint());
                params.setHeaders(VoiceKitContext.getInstance().getAuthHeaders());
                impl = new SpeechSynthesizerImpl(params);
            }
            return impl;
        }

        @Override
        public void init(Context context, TextToSpeech.OnInitListener listener) {
            // Reports SUCCESS only when a sign-in has already stored headers.
            listener.onInit(VoiceKitContext.getInstance().getAuthHeaders().isEmpty()
                    ? TextToSpeech.ERROR : TextToSpeech.SUCCESS);
        }

        @Override
        public void speak(SpeechSynthesizerRequest request, Bundle extra, EventListener<SpeechSynthesizerResult> listener) {
            // The "speaker" extra overrides the request's person; the extras themselves are not
            // passed on, since the impl receives null.
            if (request != null && extra != null && extra.containsKey("speaker")) {
                request.setPerson(extra.getInt("speaker"));
            }
            impl().speak(request, null, listener);
        }

        @Override
        public void cancel() {
            // Calling cancel first builds the impl if none exists yet.
            impl().cancel();
        }

        @Override
        public void delete(Bundle param, EventListener<ExecuteResult> listener) {
            // Only the bundle's "id" string is passed on; a null bundle passes a null id.
            impl().delete(param == null ? null : param.getString("id", null), listener);
        }

        @Override
        public boolean isSpeaking() {
            // Reports false before first use, without building the impl.
            return impl != null && impl.isSpeaking();
        }

        @Override
        public void release() {
            // The impl is cancelled and dropped, so the next call builds a new one with the
            // headers and endpoint current at that time.
            if (impl != null) {
                impl.cancel();
                impl = null;
            }
        }
    }
}
