/*
 * Speaks text either through an on-device engine or through a cloud synthesizer whose audio is
 * played by the shared AudioPlayerSingleton. The constructor reads the strategy and tone from a
 * Bundle, init resolves the strategy and prepares the chosen engine, and speak relies on that
 * prepared state. In offline mode, requests and listeners go straight to the offline wrapper. In
 * cloud mode, this object receives the synthesized packets, queues them into the player, and
 * reports completion or errors to the caller's listener. execStrategy is rewritten by init and
 * then steers speak, cancel and release.
 */
package com.hihonor.intelligent.voicekit;

import android.content.Context;
import android.media.AudioManager;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.text.TextUtils;

import com.hihonor.intelligent.bean.ErrorInfo;
import com.hihonor.intelligent.http.RequestParams;
import com.hihonor.intelligent.interfaces.EventListener;
import com.hihonor.intelligent.interfaces.SpeechSynthesizer;
import com.hihonor.intelligent.player.AudioPlayerSingleton;
import com.hihonor.intelligent.player.AudioTrackPlayer;
import com.hihonor.intelligent.tts.impl.SpeechSynthesizerImpl;
import com.hihonor.intelligent.tts.request.SpeechSynthesizerRequest;
import com.hihonor.intelligent.tts.result.SpeechSynthesizerResult;
import com.hihonor.intelligent.util.LogUtil;
import com.hihonor.intelligent.util.NetworkUtil;
import com.hihonor.intelligent.util.PluginUtil;
import com.hihonor.intelligent.voicesdk.adapter.PluginUtils;

import java.util.Locale;
import java.util.Map;
import java.util.UUID;

public class SpeechSynthesizerPlayerWrapper extends RequestWrapper implements EventListener<SpeechSynthesizerResult>,
    AudioTrackPlayer.Callback {
    private static final String TAG = "SpeechSynthesizerPlayerWrapper";
    /**
     * Gap in milliseconds between two cloud packets above which onEvent logs a slow-packet
     * warning.
     */
    private static final long CLOUD_EVENT_INTERVAL = 1000L;
    private final boolean isSelfDefineTone;
    private final String toneName;
    private int toneValue;
    private final VoiceKitConfig sdkConfig;
    /**
     * 0 means offline and 2 means choose in init; any other value is treated as cloud. init
     * replaces 2 with 0 or 1, so later calls see the resolved value.
     */
    private int execStrategy;
    private TextToSpeech.OnInitListener initListener;
    /**
     * Headers stored by onAuthSuccessed and attached to every cloud request that speak builds.
     */
    private Map<String, String> authHeaders;
    private com.hihonor.intelligent.tts.interfaces.SpeechSynthesizer speechSynthesizer;
    private SpeechSynthesizer offlineSpeechWrapper;
    /**
     * Caller's listener for the current speak; onEnd clears it so the completion event is sent at
     * most once per speak.
     */
    private EventListener<SpeechSynthesizerResult> speechListener;
    private String utteranceId;
    /**
     * Time of the previous cloud packet, or 0 when none has arrived for the current utterance.
     */
    private long lastEventTime = 0;

    /**
     * 构造函数
     */
    public SpeechSynthesizerPlayerWrapper(VoiceKitConfig config, Bundle params) {
        sdkConfig = config;
        // Missing keys fall back to automatic strategy, no personal tone, an empty tone name and
        // tone value 80.
        execStrategy = params.getInt("execStrategy", 2);
        isSelfDefineTone = params.getBoolean("usePersonal", false);
        toneName = params.getString("toneName", "");
        toneValue = params.getInt("toneValue", 80);
    }

    /**
     * 初始化
     *
     * @param context  安卓上下文
     * @param listener 初始化回调
     */
    public void init(Context context, TextToSpeech.OnInitListener listener) {
        // Invalid arguments return without calling listener, so the caller gets no init callback
        // at all.
        if ((context == null) || (listener == null)) {
            LogUtil.error(TAG, "init parameters illegal");
            return;
        }

        initListener = listener;
        LogUtil.info(TAG, new StringBuilder().append("execStrategy: ").append(execStrategy).append(", toneName: ")
            .append(toneName).toString());
        // execStrategy 2 picks automatically; 0 uses the offline engine, anything else the cloud
        if ((execStrategy == 2)) {
            // A personal tone always runs offline, whatever toneValue holds.
            if (isSelfDefineTone) {
                execStrategy = 0;
            } else {
                // tone values 80 and 90 are served offline as voices 0 and 1
                if (toneValue == 80) {
                    execStrategy = 0;
                    toneValue = 0;
                } else if (toneValue == 90) {
                    execStrategy = 0;
                    toneValue = 1;
                } else {
                    // Example: toneValue 70 gives execStrategy 1, so init goes to authentication
                    // instead of an offline engine.
                    execStrategy = 1;
                }
            }
        }
        if ((execStrategy == 0)) {
            if (isSelfDefineTone) {
                boolean isSupportTTS = PluginUtils.isSupportPersonalTts(context);
                LogUtil.info(TAG, "isSupportPersonalTts: " + isSupportTTS);
                if (isSupportTTS) {
                    offlineSpeechWrapper = PersonTtsSpeechWrapper.getInstance();
                    offlineSpeechWrapper.init(context, listener);
                    return;
                }
            } else {
                // Repeats the remap for callers that passed execStrategy 0 themselves; after the
                // automatic path toneValue is already 0 or 1 and stays unchanged here.
                if (toneValue == 80) {
                    toneValue = 0;
                } else if (toneValue == 90) {
                    toneValue = 1;
                }
                boolean isSupportTTS = PluginUtil.isExistHonorEngine();
                LogUtil.info(TAG, "isSupportDevice: " + isSupportTTS);
                if (isSupportTTS) {
                    offlineSpeechWrapper = HonorTtsSpeechWrapper.getInstance();
                    offlineSpeechWrapper.init(context, listener);
                    return;
                }
            }
            // Reached when the needed offline engine is missing, including a personal tone on an
            // unsupported device; no cloud fallback is tried.
            listener.onInit(TextToSpeech.ERROR);
        } else {
            // Cloud mode reports its init result only from onAuthSuccessed or onAuthFailed, which
            // call initListener.
            authAsync();
        }
    }

    /**
     * 取消语音合成
     */
    public void cancel() {
        // Uses the strategy resolved by init; before init, a value of 2 takes the cloud branch.
        if (execStrategy == 0) {
            honorTtsCancel();
        } else {
            cloudTtsCancel();
        }
    }

    /**
     * 资源释放
     */
    public void release() {
        // Cloud mode has nothing to release here; its player is freed by cancel and by onError.
        if (execStrategy == 0) {
            honorTtsRelease();
        }
    }

    private void honorTtsCancel() {
        if (offlineSpeechWrapper != null) {
            offlineSpeechWrapper.cancel();
        }
    }

    private void cloudTtsCancel() {
        if (speechSynthesizer != null) {
            speechSynthesizer.cancel();
        }

        // Also stops the shared player, so cloud audio that is already queued does not keep
        // playing after the request is cancelled.
        AudioPlayerSingleton.getInstance().release();
    }

    private void honorTtsRelease() {
        if (offlineSpeechWrapper != null) {
            offlineSpeechWrapper.release();
        }
    }

    /**
     * 语音合成
     *
     * @param request  请求
     * @param param    参数
     * @param listener 结果回调
     */
    public void speak(SpeechSynthesizerRequest request, Bundle param, EventListener<SpeechSynthesizerResult> listener) {
        // Error code 5 marks bad arguments; with a null listener there is no one to tell, so only
        // a log is written.
        if ((request == null) || (listener == null) || (param == null)) {
            LogUtil.error(TAG, "speak parameters illegal");
            if (listener != null) {
                listener.onError(5, "speak parameters illegal");
            }
            return;
        }
        speechListener = listener;
        String streamType = param.getString("stream_type", String.valueOf(AudioManager.STREAM_MUSIC));
        // A fresh UUID is used when the caller gives none, so the end event always carries an id.
        utteranceId = param.getString("utteranceId", UUID.randomUUID().toString());
        Bundle paramToAudio = new Bundle();
        paramToAudio.putString("stream_type", streamType);
        paramToAudio.putString("utteranceId", utteranceId);
        paramToAudio.putBoolean("auto_play", true);

        if (isSelfDefineTone) {
            if (TextUtils.isEmpty(toneName)) {
                listener.onError(5, "tone name cannot be empty");
                return;
            }
            paramToAudio.putString("toneName", toneName);
            // Personal-tone requests carry start and final flags, each defaulting to true when the
            // caller omits them.
            paramToAudio.putBoolean("isStart", param.getBoolean("isStart", true));
            paramToAudio.putBoolean("isFinal", param.getBoolean("isFinal", true));
        } else {
            // Standard voices pass the tone as the request's person; for the offline path it has
            // already been remapped to 0 or 1.
            request.setPerson(toneValue);
        }

        if (execStrategy == 0) {
            // The caller's listener is passed straight through, so onEvent, onEnd and onError here
            // are not used offline.
            offlineSpeechWrapper.speak(request, paramToAudio, listener);
        } else {

            // The network is checked up front so that an offline device gets error 1 at once,
            // before any request is built.
            boolean isConnected = NetworkUtil.isNetworkConnected(VoiceKitContext.getInstance().getContext());
            if (!isConnected) {
                LogUtil.info(TAG, "isConnected: false");
                listener.onError(1, "network disConnected");
                return;
            }

            RequestParams params = new RequestParams();
            params.setEndpoint(sdkConfig.getEndpoint());
            params.setHeaders(authHeaders);
            // A new synthesizer is built on every speak, and cancel reaches only the most recent
            // one.
            speechSynthesizer = new SpeechSynthesizerImpl(params);
            LogUtil.info(TAG, "person: " + request.getPerson());
            // This object is the synthesis listener, so packets pass through onEvent into the
            // player. Playback then starts with this object as the player callback.
            speechSynthesizer.speak(request, null, this);
            AudioPlayerSingleton.getInstance().play(paramToAudio, this);
        }
    }

    @Override
    public void onAuthSuccessed(Map<String, String> parameters) {
        LogUtil.info(TAG, "cloud tts auth success");
        // Saved for speak; initListener learns of success only after the headers are in place.
        authHeaders = parameters;
        if (initListener != null) {
            initListener.onInit(TextToSpeech.SUCCESS);
        }
    }

    @Override
    public void onAuthFailed(Exception ex) {
        if (initListener != null) {
            initListener.onInit(TextToSpeech.ERROR);
        }
    }

    @Override
    public void onError(ErrorInfo error) {
        // ignored
    }

    @Override
    public void onEnd() {
        // Builds the completion event with code "1" and the utterance id, then drops the listener
        // so a repeated end callback sends nothing.
        if (speechListener != null) {
            LogUtil.info(TAG, "execute onEnd");
            SpeechSynthesizerResult mSpeechSynthesizerResult = new SpeechSynthesizerResult();
            mSpeechSynthesizerResult.setCode("1");
            mSpeechSynthesizerResult.setId(utteranceId);
            speechListener.onEvent(mSpeechSynthesizerResult);
            speechListener = null;
        }
    }

    @Override
    public void onEvent(SpeechSynthesizerResult event) {
        long curTime = System.currentTimeMillis();
        // Example: packets at 1000 and 2500 ms differ by 1500, above 1000, so a warning is logged;
        // the first packet of an utterance only records its time.
        if (lastEventTime != 0 && curTime - lastEventTime > CLOUD_EVENT_INTERVAL) {
            LogUtil.warning(TAG, String.format(Locale.ROOT, "parse one packet costs: %d", curTime - lastEventTime));
        }
        lastEventTime = curTime;
        // Code "1" marks the last packet, so the timer resets and the next utterance's first
        // packet is not measured against this one.
        if ("1".equals(event.getCode())) {
            lastEventTime = 0;
        }
        // Every packet, including the last, is queued for playback.
        AudioPlayerSingleton.getInstance().add(event);
    }

    @Override
    public void onError(int errorCode, String errorMessage) {
        LogUtil.error(TAG, String.format(Locale.ROOT, "error code: %d error msg: %s", errorCode, errorMessage));
        // The error is forwarded without clearing speechListener, and the shared player is
        // released so partial audio stops.
        if (speechListener != null) {
            speechListener.onError(errorCode, errorMessage);
        }
        AudioPlayerSingleton.getInstance().release();
    }
}
