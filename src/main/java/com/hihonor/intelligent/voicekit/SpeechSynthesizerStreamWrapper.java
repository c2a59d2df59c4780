/*
 * Runs text-to-speech through an on-device engine or a cloud synthesizer and streams the resulting
 * packets back to the caller without playing them. The constructor reads the strategy and tone
 * from a Bundle, and init turns automatic strategy 2 into offline 0 or cloud 1, then prepares the
 * engine or starts authentication. In cloud mode, speak builds a synthesizer per call with the
 * stored headers. onEvent tags each packet with the utterance id before handing it to the caller's
 * listener. execStrategy, as fixed by init, decides how speak, cancel and release behave.
 */
package com.hihonor.intelligent.voicekit;

import android.content.Context;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.text.TextUtils;

import com.hihonor.intelligent.bean.ErrorInfo;
import com.hihonor.intelligent.http.RequestParams;
import com.hihonor.intelligent.interfaces.EventListener;
import com.hihonor.intelligent.interfaces.SpeechSynthesizer;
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

public class SpeechSynthesizerStreamWrapper extends RequestWrapper
        implements EventListener<SpeechSynthesizerResult> {
    private static final String TAG = "SpeechSynthesizerStreamWrapper";
    private static final long CLOUD_EVENT_INTERVAL = 1000L;
    private final boolean isSelfDefineTone;
    private final String toneName;
    private int toneValue;
    private VoiceKitConfig sdkConfig;
    private int execStrategy;
    private TextToSpeech.OnInitListener initListener;
    private Map<String, String> authHeaders;
    private com.hihonor.intelligent.tts.interfaces.SpeechSynthesizer speechSynthesizer;
    /**
     * Set only when init finds the needed offline engine; offline speak calls go to it.
     */
    private SpeechSynthesizer offlineSpeechWrapper;
    /**
     * Listener of the latest speak; it is kept after the final packet, so later errors still reach
     * it.
     */
    private EventListener<SpeechSynthesizerResult> speechListener;
    private String utteranceId;
    private long lastEventTime = 0;
    /**
     * Optional tag; when non-empty, it is sent as the x-business-tag header on cloud requests.
     */
    private String businessTag;

    /**
     * 构造函数
     *
     * @param config 配置
     * @param params 参数
     */
    public SpeechSynthesizerStreamWrapper(VoiceKitConfig config, Bundle params) {
        sdkConfig = config;
        // Missing keys mean automatic strategy, no personal tone, an empty tone name and tone
        // value 80.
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
        // Bad arguments only write a log; the listener, if any, receives no init result.
        if ((context == null) || (listener == null)) {
            LogUtil.error(TAG, "init parameters illegal");
            return;
        }
        initListener = listener;
        // execStrategy 2 picks automatically; 0 uses the offline engine, anything else the cloud
        if ((execStrategy == 2)) {
            if (isSelfDefineTone) {
                // A personal tone is always synthesized offline.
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
                    // Any tone other than 80 or 90, for example 60, sends a standard voice to the
                    // cloud.
                    execStrategy = 1;
                }
            }
        }
        if (execStrategy == 0) {
            if (isSelfDefineTone) {
                boolean isSupportTTS = PluginUtils.isSupportPersonalTts(context);
                LogUtil.info(TAG, "isSupportPersonalTts: " + isSupportTTS);
                if (isSupportTTS) {
                    offlineSpeechWrapper = PersonTtsSpeechWrapper.getInstance();
                    offlineSpeechWrapper.init(context, listener);
                    return;
                }
            } else {
                // Matters only when the caller chose execStrategy 0 directly; the automatic path
                // has already turned 80 and 90 into 0 and 1.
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
            // A missing offline engine ends init with ERROR; there is no fallback to the cloud.
            listener.onInit(TextToSpeech.ERROR);
        } else {
            // Cloud init finishes in onAuthSuccessed or onAuthFailed, which report to
            // initListener.
            authAsync();
        }
    }

    /**
     * 取消语音合成
     */
    public void cancel() {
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
        // Only the offline engine holds resources released here.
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
        // Cloud cancel stops only the request; packets already delivered stay with the caller.
        if (speechSynthesizer != null) {
            speechSynthesizer.cancel();
        }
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
    public void speak(
            SpeechSynthesizerRequest request,
            Bundle param,
            EventListener<SpeechSynthesizerResult> listener) {
        // Error code 5 reports bad arguments when there is a listener to report to.
        if ((request == null) || (listener == null) || (param == null)) {
            LogUtil.error(TAG, "speak parameters illegal");
            if (listener != null) {
                listener.onError(5, "speak parameters illegal");
            }
            return;
        }
        speechListener = listener;
        utteranceId = param.getString("utteranceId", UUID.randomUUID().toString());
        Bundle paramToAudio = new Bundle();
        paramToAudio.putString("utteranceId", utteranceId);
        // auto_play is false and no stream type is set, so output is left to the caller, who
        // receives the audio in events.
        paramToAudio.putBoolean("auto_play", false);

        if (isSelfDefineTone) {
            if (TextUtils.isEmpty(toneName)) {
                listener.onError(5, "tone name cannot be empty");
                return;
            }
            LogUtil.info(TAG, String.format(Locale.ROOT, "toneName %s", toneName));
            paramToAudio.putString("toneName", toneName);
            // Start and final flags default to true when the caller omits them.
            paramToAudio.putBoolean("isStart", param.getBoolean("isStart", true));
            paramToAudio.putBoolean("isFinal", param.getBoolean("isFinal", true));
        } else {
            // Standard voices carry the tone as the request's person; for the offline path it is
            // already 0 or 1.
            request.setPerson(toneValue);
        }

        if (execStrategy == 0) {
            // Offline mode sends events straight to the caller's listener, bypassing onEvent here.
            offlineSpeechWrapper.speak(request, paramToAudio, listener);
        } else {
            boolean isConnected = NetworkUtil.isNetworkConnected(VoiceKitContext.getInstance().getContext());
            // With no network, error 1 is reported before any request is made.
            if (!isConnected) {
                LogUtil.info(TAG, "isConnected: false");
                listener.onError(1, "network disConnected");
                return;
            }
            RequestParams params = new RequestParams();
            params.setEndpoint(sdkConfig.getEndpoint());
            if (!TextUtils.isEmpty(businessTag)) {
                // authHeaders is the map saved by onAuthSuccessed, so the tag is written into that
                // stored map and stays there for later requests.
                authHeaders.put("x-business-tag", businessTag);
            }
            params.setHeaders(authHeaders);

            // A new synthesizer is built per speak, so cancel reaches only the most recent one.
            speechSynthesizer = new SpeechSynthesizerImpl(params);
            LogUtil.info(TAG, "person: " + request.getPerson());
            // This object is the listener, so packets pass through onEvent to receive the
            // utterance id before they reach the caller.
            speechSynthesizer.speak(request, null, this);
        }
    }

    @Override
    public void onAuthSuccessed(Map<String, String> parameters) {
        LogUtil.info(TAG, "cloud tts auth success");
        if (!TextUtils.isEmpty(businessTag)) {
            // The tag is written into the map passed in, which is then kept as authHeaders.
            parameters.put("x-business-tag", businessTag);
        }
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
    public void onError(int errorCode, String errorMessage) {
        if (speechListener != null) {
            speechListener.onError(errorCode, errorMessage);
        }
    }

    @Override
    public void onError(ErrorInfo error) {
        // ignored
    }

    @Override
    public void onEvent(SpeechSynthesizerResult result) {
        // Read once, so the null check and the call below use the same listener reference even if
        // speak replaces the field.
        EventListener<SpeechSynthesizerResult> listener = speechListener;
        LogUtil.info(
                TAG,
                new StringBuilder()
                        .append("audio data: ")
                        .append((result.getAudio() != null) ? (Integer) result.getAudio().length : null)
                        .toString());
        long curTime = System.currentTimeMillis();
        // Example: two packets 1200 ms apart exceed the 1000 ms limit and log a warning; a gap of
        // 800 ms does not.
        if (lastEventTime != 0 && curTime - lastEventTime > CLOUD_EVENT_INTERVAL) {
            LogUtil.warning(TAG, String.format(Locale.ROOT, "parse one packet costs: %d", curTime - lastEventTime));
        }
        lastEventTime = curTime;
        // The final packet's code "1" is changed to "3" before delivery, and the timer resets so
        // the next utterance starts unmeasured.
        if ("1".equals(result.getCode())) {
            lastEventTime = 0;
            result.setCode("3");
        }
        if (listener != null) {
            // Each packet is stamped with the id of the latest speak.
            result.setId(utteranceId);
            listener.onEvent(result);
        }
    }
}
