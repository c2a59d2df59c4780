/*
 * Runs personalized text-to-speech as a process-wide singleton that streams synthesized audio to
 * the caller and, by default, also plays it. init creates the PersonServiceImpl and sets
 * isSpeechInit from its callback. speak stores the listener and request bundle, starts a
 * HonorTtsPlayer when auto_play is on, and hands the text to the service. PersonSynthesisCallback
 * decodes each audio chunk, feeds the player and forwards results. The end of a request is
 * signalled with code 1 from onEnd in auto-play mode, or with code 3 from onDone otherwise. A
 * synthesis error or release destroys the engine, so init must run again.
 */
package com.hihonor.intelligent.voicekit;

import android.content.Context;
import android.os.Bundle;
import android.os.RemoteException;
import android.speech.tts.TextToSpeech;

import com.hihonor.intelligent.bean.ExecuteResult;
import com.hihonor.intelligent.interfaces.EventListener;
import com.hihonor.intelligent.interfaces.SpeechSynthesizer;
import com.hihonor.intelligent.player.honorTts.HonorTtsPlayer;
import com.hihonor.intelligent.tts.request.SpeechSynthesizerRequest;
import com.hihonor.intelligent.tts.result.SpeechSynthesizerResult;
import com.hihonor.intelligent.util.LogUtil;
import com.hihonor.intelligent.voicesdk.adapter.personaltts.InitListener;
import com.hihonor.intelligent.voicesdk.adapter.personaltts.PersonServiceImpl;
import com.hihonor.intelligent.voicesdk.adapter.personaltts.SynthesisCallback;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.Base64;
import java.util.HashMap;
import java.util.UUID;

import com.google.gson.Gson;
import unnamed.PlayerCallbackAdapter;

/**
 * 个性化TTS功能类
 */
@NBSInstrumented
public class PersonTtsSpeechWrapper implements SpeechSynthesizer, HonorTtsPlayer.CallBack {
    private static final String TAG = "PersonTtsSpeechWrapper";

    /**
     * Becomes null after release, and speak refuses to run until init stores a new one.
     */
    private Context context;

    // 传入外部信息
    private Bundle extraParameters = new Bundle();

    /**
     * Replaced on each speak and cleared in onEnd, so onEnd reports at most once per listener.
     */
    private EventListener<SpeechSynthesizerResult> speechListener;

    // honorTtsPlayer
    private HonorTtsPlayer audioPlayer;

    // 是否运行自动播放，默认为true
    private volatile boolean isAutoPlay = true;

    // TTS是否初始化成功
    private volatile boolean isSpeechInit = false;

    // 个性化TTS服务实例
    private PersonServiceImpl personService = null;

    /**
     * Created in the constructor; realSpeak creates a new one only if this field has been set to
     * null.
     */
    public PersonSynthesisCallback personSynthesisCallback = null;

    // 默认对接TTS通道
    private static final int STREAM_TYPE_TTS = 9;

    // utteranceId的key
    private static final String UTTERANCE_ID = "utteranceId";

    // 采样率的取值
    private static final int SAMPLE_RATE_IN_HZ = 24000;

    // 音频流类型
    private static final String STREAM_TYPE = "stream_type";

    // 音频聚焦模式
    private static final String FOCUS_GAIN = "focus_gain";

    /**
     * Java initializes the holder class on the first getInstance call, so the single instance is
     * created lazily and thread-safely.
     */
    public static class SingletonHolder {
        private static final PersonTtsSpeechWrapper INSTANCE = new PersonTtsSpeechWrapper();

        private SingletonHolder() {}
    }

    private PersonTtsSpeechWrapper() {
        personSynthesisCallback = new PersonSynthesisCallback();
    }

    /**
     * 获取PersonTtsSpeechWrapper实例
     * @return PersonTtsSpeechWrapper实例
     */
    public static PersonTtsSpeechWrapper getInstance() {
        return PersonTtsSpeechWrapper.SingletonHolder.INSTANCE;
    }

    @Override
    public void init(Context context, TextToSpeech.OnInitListener listener) {
        init(context, listener, false);
    }

    @Override
    public void init(Context context, final TextToSpeech.OnInitListener listener, boolean isFirst) {
        LogUtil.info(TAG, "init");
        this.context = context;
        // A repeated init after success answers SUCCESS at once and keeps the existing service. In
        // any other state, a new PersonServiceImpl replaces the old reference.
        if (isSpeechInit && personService != null) {
            if (listener != null) {
                listener.onInit(TextToSpeech.SUCCESS);
            }
            return;
        }
        personService = new PersonServiceImpl(context);
        // isSpeechInit is set only from this callback, so a speak before it reports success fails
        // with error 3.
        personService.init(new HashMap<>(), new InitListener() {
            @Override
            public void onSuccess() {
                LogUtil.info(TAG, "personService init success");
                isSpeechInit = true;
                if (listener != null) {
                    listener.onInit(TextToSpeech.SUCCESS);
                }
            }

            @Override
            public void onError(int errCode, String errMessage) {
                LogUtil.info(TAG, "personService init fail");
                if (listener != null) {
                    listener.onInit(TextToSpeech.ERROR);
                }
                isSpeechInit = false;
            }
        });
    }

    /**
     * Example: null or "abc" gives 9, with the latter logged, and "3" gives 3.
     */
    private int getStreamType(String type) {
        if (type == null) {
            return STREAM_TYPE_TTS;
        }
        int streamType = STREAM_TYPE_TTS;
        try {
            streamType = Integer.parseInt(type);
        } catch (NumberFormatException e) {
            LogUtil.error(TAG, "covert int fail:" + type);
        }
        return streamType;
    }

    /**
     * Without a listener the error is only logged. When the bundle carries an utteranceId, the
     * message is wrapped as JSON together with that id; otherwise the plain message is passed on.
     */
    private void onError(int code, String message) {
        if (this.speechListener == null) {
            LogUtil.warning(TAG, "speechListener is null: " + message);
            return;
        }
        String errorJson = message;
        if (extraParameters != null && extraParameters.containsKey(UTTERANCE_ID)) {
            SpeechSynthesizerResult result = new SpeechSynthesizerResult();
            result.setId(extraParameters.getString(UTTERANCE_ID, ""));
            result.setMessage(message);
            errorJson = NBSGsonInstrumentation.toJson(new Gson(), result);
        }
        this.speechListener.onError(code, errorJson);
    }

    @Override
    public void speak(final SpeechSynthesizerRequest request, Bundle extraParameters,
        final EventListener<SpeechSynthesizerResult> listener) {
        // The previous auto-play player is released before the listener and bundle are replaced,
        // so its end goes to the previous caller, not to this one.
        if (isAutoPlay && audioPlayer != null) {
            audioPlayer.release();
        }
        this.speechListener = listener;
        // The caller's bundle is kept by reference, not copied, and realSpeak later adds the text
        // key to it.
        this.extraParameters = extraParameters;
        // A null context means init was never run or release was called. Error 2 is reported
        // before any new player is started.
        if (context == null) {
            LogUtil.info(TAG, "context is null");
            onError(2, "context is null");
            return;
        }

        // 设置是否运行audioPlayer自动播放
        this.isAutoPlay = extraParameters.getBoolean("auto_play", true);
        if (isAutoPlay) {
            Bundle param = new Bundle();
            int streamType = getStreamType(extraParameters.getString(STREAM_TYPE));
            LogUtil.info(TAG, "set stream type:" + streamType);
            param.putInt(FOCUS_GAIN, extraParameters.getInt(FOCUS_GAIN, 2));
            param.putInt(STREAM_TYPE, streamType);
            param.putInt("sample_rate", SAMPLE_RATE_IN_HZ);
            audioPlayer = new HonorTtsPlayer(new PlayerCallbackAdapter(this));
            audioPlayer.play(param);
        }
        // Without a successful init the request ends here with error 3; the started player is
        // released, so the listener then gets its end. An init in progress is left running.
        if (personService == null || !isSpeechInit) {
            onError(3, "person tts not init");
            if (isAutoPlay) {
                audioPlayer.release();
            }
            return;
        }
        realSpeak(request, extraParameters);
    }

    private void realSpeak(SpeechSynthesizerRequest request,Bundle extraParameters) {
        LogUtil.info(TAG,"realSpeak");
        LogUtil.info(TAG,
            "set utteranceId:" + extraParameters.getString(UTTERANCE_ID, UUID.randomUUID().toString()));
        String speakText = request.getText();
        if (personSynthesisCallback == null) {
            personSynthesisCallback = new PersonSynthesisCallback();
        }
        try {
            if (personService == null) {
                LogUtil.error(TAG, "personService is null when execute realSpeak");
                return;
            }
            // The text is added to the caller's own bundle, which is then passed whole to the
            // service as the synthesis request.
            extraParameters.putString("text", speakText);
            personService.startStreamSynthesis(extraParameters, personSynthesisCallback);
        } catch (RemoteException e) {
            LogUtil.warning(TAG, "startSynthesis RemoteException");
            // A failed start goes through the normal error path, which also releases the player
            // and destroys the engine.
            personSynthesisCallback.onError(TextToSpeech.ERROR_SERVICE, "startSynthesis RemoteException");
        }
    }

    /**
     * 合成音结果回调
     */
    @NBSInstrumented
    public class PersonSynthesisCallback implements SynthesisCallback {
        private PersonSynthesisCallback() {}

        @Override
        public void onStart() {
            LogUtil.debug(TAG, "PersonSynthesis onStart");
        }

        @Override
        public void onAudioAvailable(String audioStr) {
            // Chunks are decoded with the URL-safe Base64 alphabet; a chunk containing '+' or '/'
            // makes the decoder throw IllegalArgumentException.
            byte[] audioData = Base64.getUrlDecoder().decode(audioStr);
            LogUtil.debug(TAG, "PersonSynthesis onAudioAvailable: " + audioData.length);
            // Each chunk is written to the player in auto-play mode and also sent to the listener
            // with code 0, so callers receive the raw audio either way.
            if (isAutoPlay) {
                audioPlayer.write(audioData);
            }
            SpeechSynthesizerResult result = new SpeechSynthesizerResult();
            result.setAudio(audioData);
            result.setMessage("OK");
            result.setCode("0");
            result.setId(extraParameters.getString(UTTERANCE_ID, ""));
            if (speechListener != null) {
                speechListener.onEvent(result);
            }
        }

        @Override
        public void onDone() {
            LogUtil.debug(TAG, "PersonSynthesis onDone");
            // In auto-play mode, the end marker lets the player finish the queued audio, and
            // completion is reported later by onEnd with code 1. Without auto-play, code 3 marks
            // completion here.
            if (isAutoPlay) {
                audioPlayer.write(HonorTtsPlayer.ENG_FLAG);
            } else {
                SpeechSynthesizerResult result = new SpeechSynthesizerResult();
                result.setCode("3");
                result.setAudio(null);
                result.setId(extraParameters.getString(UTTERANCE_ID, ""));
                if (speechListener != null) {
                    speechListener.onEvent(result);
                }
            }
        }

        @Override
        public void onError(int code, String message) {
            LogUtil.debug(TAG, "PersonSynthesis onError:" + code + ", msg:" + message);
            // When an utteranceId was given, the error JSON carries it, in the same shape as the
            // private onError.
            if (extraParameters.containsKey(UTTERANCE_ID)) {
                SpeechSynthesizerResult result = new SpeechSynthesizerResult();
                result.setId(extraParameters.getString(UTTERANCE_ID, ""));
                result.setMessage("synthesis exception");
                if (speechListener != null) {
                    speechListener.onError(code, NBSGsonInstrumentation.toJson(new Gson(), result));
                }
            } else {
                if (speechListener != null) {
                    speechListener.onError(code, "synthesis exception");
                }
            }
            // After any synthesis error the player is released and the engine destroyed.
            // isSpeechInit is then false, so the next speak fails with error 3 until init runs
            // again.
            if (audioPlayer != null) {
                audioPlayer.release();
            }
            releaseTextToSpeech();
        }
    }

    /**
     * 取消
     */
    @Override
    public void cancel() {
        LogUtil.info(TAG, "cancel");
        // Releasing the player stops playback first. The service is then asked to stop synthesis
        // for the package name from VoiceKitContext, not from this.context.
        if (audioPlayer != null) {
            audioPlayer.release();
        }

        if (personService == null) {
            return;
        }
        try {
            personService.stopSynthesis(VoiceKitContext.getInstance().getContext().getPackageName());
        } catch (RemoteException e) {
            LogUtil.warning(TAG, "stopSynthesis RemoteException");
        }
    }

    /**
     * 删除操作，当前为空实现
     * @param param 删除参数
     * @param listener 删除结果回调
     */
    @Override
    public void delete(Bundle param, EventListener<ExecuteResult> listener) {}

    @Override
    public boolean isSpeaking() {
        boolean isSpeak = false;
        // Without auto-play there is no player output, so this reports false even while synthesis
        // is running.
        if (audioPlayer != null && isAutoPlay) {
            isSpeak = audioPlayer.isSpeaking();
            LogUtil.info(TAG, "isSpeaking, speak status" + isSpeak);
            return isSpeak;
        }
        LogUtil.debug(TAG, "audioPlayer is null, return false");
        return isSpeak;
    }

    @Override
    public void onEnd() {
        // Code 1 marks the end of playback. Clearing the listener makes later onEnd calls do
        // nothing until the next speak.
        if (speechListener != null) {
            LogUtil.info(TAG, "execute onEnd");
            SpeechSynthesizerResult result = new SpeechSynthesizerResult();
            result.setCode("1");
            result.setAudio(null);
            result.setId(extraParameters.getString(UTTERANCE_ID, ""));
            speechListener.onEvent(result);
            speechListener = null;
        }
    }

    /**
     * 释放资源
     */
    @Override
    public void release() {
        LogUtil.debug(TAG, "release");
        // Clearing context makes speak fail with error 2 until init is called again.
        context = null;
        cancel();
        releaseTextToSpeech();
    }

    private void releaseTextToSpeech() {
        // The flag is cleared before destruction, so speak rejects new requests even if
        // destroyEngine throws. On a RemoteException, personService stays set.
        isSpeechInit = false;
        if (personService != null) {
            try {
                personService.destroyEngine();
                personService = null;
            } catch (RemoteException e) {
                LogUtil.warning(TAG, "destroyEngine RemoteException");
            }
        }
    }
}
