/*
 * Wraps one lazily created recognition engine (on-device ASR, on-device translation or cloud ASR)
 * behind the SpeechRecognizer interface and picks which one to build from asrMode, execStrategy,
 * the request language and what the device supports. start() stores the request and listener,
 * resolves createEngineType through parseCreateEngineType(), and then starts recognition either
 * directly or, for the cloud strategy, after authentication supplies headers. update() switches
 * between recording and translating on the same session, and write() or an internal AudioRecord
 * capture thread feeds PCM into the engine. The engine field is shared between the caller's thread
 * and the capture thread, so each use reads it once into a local.
 */
package com.hihonor.intelligent.voicekit;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.text.TextUtils;

import com.hihonor.intellianalytics.unifiedaccess.auth.IntelligentAccessAuthResp;
import com.hihonor.intelligent.asr.impl.SpeechRecognizerImpl;
import com.hihonor.intelligent.asr.impl.SpeechRecognizerOfflineImpl;
import com.hihonor.intelligent.asr.request.SpeechRecognizerRequest;
import com.hihonor.intelligent.asr.result.SpeechRecognizerResult;
import com.hihonor.intelligent.bean.Endpoint;
import com.hihonor.intelligent.bean.ExecuteResult;
import com.hihonor.intelligent.http.RequestParams;
import com.hihonor.intelligent.interfaces.EventListener;
import com.hihonor.intelligent.interfaces.SpeechRecognizer;
import com.hihonor.intelligent.multilingualtranslation.impl.MultilingualTranslationOfflineImpl;
import com.hihonor.intelligent.util.AuthUtil;
import com.hihonor.intelligent.util.LogUtil;
import com.hihonor.intelligent.voicesdk.adapter.PluginUtils;

import java.util.Arrays;
import java.util.Locale;
import java.util.Map;

import unnamed.PermissionHelper;

/**
 * Multi speech recognition wrapper
 */
public class SpeechRecognizerMultiWrapper extends RequestWrapper implements SpeechRecognizer {
    /**
     * Log tag; also prefixes the access token in the x-token header built by deleteAfterAuth.
     */
    private static final String TAG = SpeechRecognizerMultiWrapper.class.getSimpleName();

    private static final String BEARER = "Bearer ";

    private static final String X_TOKEN = "x-token";

    /**
     * 16 kHz sample rate for internal capture; with mono 16-bit PCM this is 32000 bytes per
     * second.
     */
    private static final int SAMPLE_RATE_HZ = 16000;

    /**
     * 录音模式
     */
    private static final int AUDIO_SOURCE = MediaRecorder.AudioSource.DEFAULT;

    /**
     * 单声道
     */
    private static final int CHANNEL_CONFIG = AudioFormat.CHANNEL_IN_MONO;

    /**
     * 录音格式 PCM编码
     */
    private static final int AUDIO_FORMAT = AudioFormat.ENCODING_PCM_16BIT;

    /**
     * May be null; startRecognize falls back to a default Endpoint, but the private delete() reads
     * its endpoint without a check.
     */
    private final VoiceKitConfig sdkConfig;

    /**
     * Sent as the x-business-tag header whenever auth headers exist; start() resets it from extra,
     * so a start with an empty Bundle clears it.
     */
    private String businessTag;

    /**
     * The one engine instance, created on demand by getSpeechRecognizerImpl and reused until
     * close() or destroyEndAsrEngine() set it to null; volatile because the capture thread reads
     * it too.
     */
    private volatile com.hihonor.intelligent.asr.interfaces.SpeechRecognizer speechRecognizer;

    /**
     * Last request passed to start(); startRecognize hands this to the engine.
     */
    private SpeechRecognizerRequest request;

    /**
     * Only non-null while internal capture (auto_type 1) is active; released by stopRecording.
     */
    private AudioRecord audioRecord;

    /**
     * Read size and buffer size for capture, taken from AudioRecord.getMinBufferSize before the
     * thread starts.
     */
    private int mBufferSizeInBytes;

    /**
     * Thread running readAudioLoop; stopRecording joins it before releasing audioRecord.
     */
    private Thread recordingThread;

    /**
     * Loop flag for readAudioLoop; volatile so a stop from another thread is seen by the capture
     * thread.
     */
    private volatile boolean isRecording = false;

    /**
     * "common", "translate", or an unsupported value such as "command" or "keyword"; null if the
     * constructor got no options, which parseCreateEngineType then rejects.
     */
    private String asrMode;

    // 0：端侧，1：云端，2：端云自动选择
    private int execStrategy = 2;

    // 识别语言，默认是中文
    private String asrLanguage = "zh-CN";

    /**
     * Engine kind chosen by parseCreateEngineType: "asr", "translate", "cloud", or empty until a
     * fresh start resolves it.
     */
    private String createEngineType = "";

    /**
     * auto_type from start(): 0 means the caller pushes audio through write(), 1 means this class
     * records from the microphone itself.
     */
    private int type;

    /**
     * ASR result listener from start(); getSpeechRecognizerImpl also reports creation errors to
     * this field.
     */
    private EventListener<SpeechRecognizerResult> listener;

    /**
     * SpeechRecognizerMultiWrapper
     *
     * @param sdkConfig      sdk配置
     * @param initialOptions 功能配置
     */
    public SpeechRecognizerMultiWrapper(VoiceKitConfig sdkConfig, Bundle initialOptions) {
        // Stored before the null check so an instance built without options still has its config.
        this.sdkConfig = sdkConfig;
        if (null == initialOptions) {
            LogUtil.error(TAG, "empty params");
            return;
        }

        // With no initialOptions the method returns early, leaving asrMode null and execStrategy
        // at its default of 2.
        asrMode = getAsrMode(initialOptions);
        execStrategy = initialOptions.getInt("execStrategy", 2);
    }

    /**
     * 执行开始方法
     *
     * @param request  请求
     * @param extra    其它参数
     * @param listener 监听器
     */
    @Override
    public void start(SpeechRecognizerRequest request, Bundle extra, EventListener<SpeechRecognizerResult> listener) {
        // start() is also called internally by update() with a new empty Bundle, which sets type
        // back to 0 and businessTag to "".
        LogUtil.info(TAG, "ASR start, execStrategy: " + execStrategy);
        if (null == request || null == listener || null == extra) {
            LogUtil.error(TAG, "start error,parameter illegal");
            throw new NullPointerException();
        }

        this.request = request;
        // The engine type on the request follows asrMode, so an update that changed asrMode is
        // carried into the request before it is started.
        request.setEngineType(asrMode);
        this.listener = listener;
        asrLanguage = getAsrLanguage(request);
        type = extra.getInt("auto_type", 0);
        businessTag = extra.getString("businessTag", "");
        // Only an exactly empty update type resolves the engine again; calls made from update()
        // carry "REC2TRANS" or "TRANS2REC", so they keep the createEngineType that update() set.
        if ("".equals(this.request.getUpdateType())) {
            // 不是update上来的
            LogUtil.info(TAG, "start, not update, need parseCreateEngineType");
            if (!parseCreateEngineType()) {
                return;
            }
        }
        // parseCreateEngineType may have turned strategy 2 into 0 or 1 here; anything other than 1
        // starts without auth headers, while 1 authenticates first and onAuthSuccessed continues
        // with the headers.
        if (execStrategy != 1) {
            startRecognize(null);
        } else {
            authAsync();
        }
    }

    /**
     * update用于切换引擎
     *
     * @param req 请求
     */
    @Override
    public void update(SpeechRecognizerRequest req) {
        LogUtil.info(TAG, "update called");
        // The current state is worked out from asrMode plus createEngineType; for example asrMode
        // "common" with createEngineType "translate" gives "translate_rec".
        String curUseEngineModeType = parseCurUseEngineModeType();
        if ("".equals(curUseEngineModeType)) {
            listener.onError(2, "cur useEnginetype is wrong, not update");
            return;
        }
        // 录音/翻译() -> 录音 -> update -> 翻译(recognition)
        // 录音/翻译() -> 翻译 -> update -> 翻译(translate)
        // 录音/翻译() -> 云端 -> update -> 不支持
        String tempCurUseEngineModeType = "";
        // tempCurUseEngineModeType only feeds the final log line; the real state lives in asrMode
        // and createEngineType.
        String updateType = req.getUpdateType();
        LogUtil.info(TAG, "updateType = " + updateType);
        if ("REC2TRANS".equals(updateType)) {
            switch (curUseEngineModeType) {
                case "asr":
                    // A plain ASR engine cannot translate, so it is closed and nulled; the start()
                    // below then builds a MultilingualTranslationOfflineImpl because
                    // createEngineType is now "translate" and the engine field is empty.
                    destroyEndAsrEngine();
                    createEngineType = "translate";
                    asrMode = "translate";
                    req.setEngineType("translate");
                    if (null != listener) {
                        start(req, new Bundle(), listener);
                    } else {
                        listener.onError(2, "listener is null");
                    }
                    tempCurUseEngineModeType = "translate_trans";
                    break;
                case "translate_trans":
                    LogUtil.info(TAG, "not update, updateType = " + updateType + " , curUseEngineModeType = " + curUseEngineModeType);
                    break;
                // The translation engine already exists, so it is cancelled and restarted with the
                // same instance instead of being rebuilt.
                case "translate_rec": // 录音->翻译，进行REC2TRANS切换
                    asrMode = "translate";
                    req.setEngineType("translate");
                    speechRecognizer.cancel(); // cancel掉
                    speechRecognizer.start(req, listener);
                    tempCurUseEngineModeType = "translate_trans";
                    break;
                case "cloud_asr":
                    // 云端不支持REC2TRANS
                    listener.onError(2, "not support cloud update");
                    break;
                default:
                    break;
            }
        } else if ("TRANS2REC".equals(updateType)) {
            switch (curUseEngineModeType) {
                // asrMode goes back to "common" but createEngineType stays "translate", so the
                // state becomes "translate_rec" and start() reuses the existing engine; because
                // start() gets an empty Bundle, internal capture is not restarted.
                case "translate_trans":
                    asrMode = "common";
                    req.setEngineType("common");
                    speechRecognizer.cancel();
                    start(req, new Bundle(), listener);
                    tempCurUseEngineModeType = "translate_rec";
                    break;
                case "translate_rec":
                    LogUtil.error(TAG, "not update, updateType = " + updateType + " , curUseEngineModeType = " + curUseEngineModeType);
                    tempCurUseEngineModeType = "translate_rec";
                    break;
                case "cloud_asr":
                    // 云端不支持TRANS2REC
                    listener.onError(2, "not support cloud update");
                    break;
                case "asr":
                    listener.onError(2, "wrong updateType, updateType = " + updateType + " , curUseEngineModeType = " + curUseEngineModeType);
                    break;
                default:
                    break;
            }
        } else if ("SWITCHLANG".equals(updateType)) {
            // Language switches only apply to translation engines and are passed to the running
            // engine as a Bundle, without a restart.
            switch (curUseEngineModeType) {
                case "translate_trans":
                case "translate_rec":
                    Bundle update = toGetUpdateParameters(req);
                    speechRecognizer.update(update);
                    break;
                case "cloud_asr":
                    // 云端不支持SWITCHLANG
                    listener.onError(2, "not support cloud update");
                    break;
                case "asr":
                    listener.onError(2, "wrong updateType, updateType = " + updateType + " , curUseEngineModeType = " + curUseEngineModeType);
                    break;
                default:
                    break;
            }
        } else {
            listener.onError(2, "wrong updateType," + updateType);
        }
        LogUtil.info(TAG, "update from " + curUseEngineModeType + " to " + tempCurUseEngineModeType);
    }

    /**
     * 写入音频数据
     *
     * @param audio PCM数据
     */
    @Override
    public void write(byte[] audio) {
        // In auto mode (type 1) the capture thread is the only writer, so calls from the caller
        // are ignored and only logged.
        if (type == 0) {
            // Reads the volatile field once so a concurrent close() cannot null it between the
            // check and the call.
            com.hihonor.intelligent.asr.interfaces.SpeechRecognizer baseSpeechRecognizer = speechRecognizer;
            if (baseSpeechRecognizer != null) {
                baseSpeechRecognizer.write(audio);
            } else {
                if (listener == null) {
                    LogUtil.error(TAG, "write error,listener is null");
                    return;
                } else {
                    listener.onError(2, "speech recognizer is null");
                }
            }
        } else {
            LogUtil.error(TAG, "current mode not allow the method to be executed :" + type);
        }
    }

    /**
     * 停止录音
     */
    @Override
    public void stop() {
        // Capture is stopped and its thread joined before the engine is stopped, so no more audio
        // is written after the engine's stop().
        stopRecording();
        com.hihonor.intelligent.asr.interfaces.SpeechRecognizer baseSpeechRecognizer = speechRecognizer;
        if (baseSpeechRecognizer != null) {
            baseSpeechRecognizer.stop();
        }
    }

    @Override
    public void delete(Bundle extra, EventListener<ExecuteResult> listener) {
        if (null == listener || null == extra) {
            LogUtil.error(TAG, "delete error,parameter illegal");
            throw new NullPointerException();
        }

        // execStrategy 0 fetches a PKI token first and adds it as headers; any other strategy
        // deletes with no headers.
        String id = extra.getString("id", null);
        if (execStrategy != 0) {
            delete(id, null, listener);
        } else {
            businessTag = extra.getString("businessTag", "");
            AuthUtil.authAsyncByPki(VoiceKitContext.getInstance().getContext(),
                authResp -> deleteAfterAuth(id, listener, authResp));
        }
    }

    @Override
    public boolean isRunning() {
        com.hihonor.intelligent.asr.interfaces.SpeechRecognizer baseSpeechRecognizer = speechRecognizer;
        if (baseSpeechRecognizer == null) {
            return false;
        } else {
            return baseSpeechRecognizer.isRunning();
        }
    }

    @Override
    public void onAuthSuccessed(Map<String, String> headers) {
        // Continues the cloud path of start() with the headers from authentication.
        startRecognize(headers);
    }

    @Override
    public void onAuthFailed(Exception authFailed) {
        // With the on-device strategy an auth failure is only logged and the listener gets
        // nothing; otherwise it gets error code 3.
        if (execStrategy == 0) {
            LogUtil.info(TAG, "execStrategy device, auth failed");
        } else {
            String msg = String.format(Locale.ROOT, "request token error: %s", authFailed.getMessage());
            this.onAuthError(msg);
        }
    }

    /**
     * cancel
     */
    @Override
    public void cancel() {
        stopRecording();
        com.hihonor.intelligent.asr.interfaces.SpeechRecognizer baseSpeechRecognizer = speechRecognizer;
        if (baseSpeechRecognizer != null) {
            baseSpeechRecognizer.cancel();
        }
    }

    /**
     * close
     */
    @Override
    public void close() {
        com.hihonor.intelligent.asr.interfaces.SpeechRecognizer baseSpeechRecognizer = speechRecognizer;
        if (baseSpeechRecognizer != null) {
            baseSpeechRecognizer.close();
        }
        // Clearing the field makes the next start build a fresh engine through
        // getSpeechRecognizerImpl.
        speechRecognizer = null;
    }

    private void startRecognize(Map<String, String> headers) {
        LogUtil.info(TAG, "ASR auth success");
        RequestParams params = new RequestParams();
        // A missing config falls back to a default Endpoint so the engine can still be built.
        Endpoint endpoint = sdkConfig != null ? sdkConfig.getEndpoint() : new Endpoint();
        if (sdkConfig == null) {
            LogUtil.warning(TAG, "sdkConfig is null");
        }
        params.setEndpoint(endpoint);
        // Headers exist only on the cloud path; the business tag is added to that map before it is
        // handed to RequestParams.
        if (null != headers) {
            if (!TextUtils.isEmpty(businessTag)) {
                headers.put("x-business-tag", businessTag);
            }
            params.setHeaders(headers);
        }

        // Returns the existing engine if there is one, otherwise creates one from
        // createEngineType; null means no engine could be chosen and the listener has already been
        // told.
        com.hihonor.intelligent.asr.interfaces.SpeechRecognizer baseSpeechRecognizer = getSpeechRecognizerImpl(params);
        if (null != baseSpeechRecognizer) {
            baseSpeechRecognizer.start(request, listener);
            // Internal capture starts only after the engine has started, so the first buffers have
            // somewhere to go.
            if (type == 1) {
                autoWrite();
            }
        } else {
            LogUtil.error(TAG, "SpeechRecognizer released");
        }
    }

    private void autoWrite() {
        // Tears down any earlier capture first so two AudioRecord instances or threads never run
        // at once.
        stopRecording();
        // The flag is set before the thread exists, so readAudioLoop sees true on its first check.
        isRecording = true; // 标记为开始采集状态
        // 获取AudioRecord所需的最小缓冲区大小
        mBufferSizeInBytes = AudioRecord.getMinBufferSize(SAMPLE_RATE_HZ, CHANNEL_CONFIG, AUDIO_FORMAT);
        Context context = VoiceKitContext.getInstance().getContext();
        // Without a context or the RECORD_AUDIO permission nothing is recorded; the engine keeps
        // running and only an error is logged.
        if (context != null && PermissionHelper.checkPermission(context, Manifest.permission.RECORD_AUDIO)
            == PackageManager.PERMISSION_GRANTED) {
            audioRecord = new AudioRecord(
                AUDIO_SOURCE, SAMPLE_RATE_HZ, CHANNEL_CONFIG, AUDIO_FORMAT, mBufferSizeInBytes);
            // 开始录音
            audioRecord.startRecording();
            LogUtil.info(TAG, "start audio record");
            // 创建一个新的线程用于读取音频数据并写入识别引擎
            recordingThread = new Thread(this::readAudioLoop);
            recordingThread.start(); // 开始读取
        } else {
            LogUtil.error(TAG, "no RECORD_AUDIO permission");
        }
    }

    private void stopRecording() {
        isRecording = false; // 标记为停止采集状态
        Thread thread = recordingThread;
        // Joining the current thread would never return, so the join is skipped when stopRecording
        // runs on the capture thread.
        if (thread != null && thread != Thread.currentThread()) {
            try {
                thread.join();
            } catch (InterruptedException e) {
                // Restores the interrupt status that join() cleared so callers higher up can still
                // see it.
                Thread.currentThread().interrupt();
            }
        }
        // recordingThread is cleared only here, inside the audioRecord branch, together with the
        // recorder it was reading.
        if (null != audioRecord) {
            audioRecord.stop();
            audioRecord.release(); // 释放资源
            audioRecord = null;
            recordingThread = null;
        }
    }

    private void readAudioLoop() {
        // The buffer has the same size as the minimum buffer; for example, if 1280 bytes are
        // allocated and a read returns 640, only a 640-byte copy is written.
        byte[] audioData = new byte[mBufferSizeInBytes];
        while (isRecording) {
            // Reads into the byte array; only the bytes read are written to the engine, and an
            // error code ends the loop.
            int shortsRead = audioRecord.read(audioData, 0, mBufferSizeInBytes);
            if (shortsRead < 0) {
                LogUtil.error(TAG, "audio read error: " + shortsRead);
                break;
            }
            if (shortsRead > 0) {
                // A fresh read of the volatile field on each pass, so after close() nulls it the
                // loop keeps reading but drops the audio.
                com.hihonor.intelligent.asr.interfaces.SpeechRecognizer baseSpeechRecognizer = speechRecognizer;
                if (baseSpeechRecognizer != null) {
                    baseSpeechRecognizer.write(shortsRead == audioData.length
                        ? audioData : Arrays.copyOf(audioData, shortsRead));
                    LogUtil.debug(TAG, "write audio data->" + shortsRead);
                }
            }
        }
    }

    /**
     * Reports auth problems with error code 3, separate from the code 2 used for parameter and
     * engine errors.
     */
    private void onAuthError(String msg) {
        LogUtil.error(TAG, msg);
        if (null != listener) {
            listener.onError(3, msg);
        }
    }

    /**
     * 解析得到当前使用进行中引擎的类型
     *
     * @return asr、cloud_asr、translate_rec、translate_trans，无法解析时为空串
     */
    private String parseCurUseEngineModeType() {
        // Mapping: common+asr gives "asr", common+translate gives "translate_rec", common+cloud
        // gives "cloud_asr", translate+translate gives "translate_trans"; any other combination
        // gives "", which update() rejects.
        String curUseEngineType = "";
        if ("common".equals(asrMode)) {
            switch (createEngineType) {
                case "asr":
                    curUseEngineType = "asr";
                    break;
                case "translate":
                    curUseEngineType = "translate_rec";
                    break;
                case "cloud":
                    curUseEngineType = "cloud_asr";
                    break;
                default:
                    break;
            }
        } else if ("translate".equals(asrMode)) {
            switch (createEngineType) {
                case "translate":
                    curUseEngineType = "translate_trans";
                    break;
                case "asr":
                case "cloud":
                    LogUtil.error(TAG, "wrong with createEngineType = " + createEngineType + ", asrMode = " + asrMode);
                    break;
                default:
                    break;
            }
        }
        LogUtil.info(TAG, "curUseEngineType = " + curUseEngineType);
        return curUseEngineType;
    }

    /**
     * Code 0 means success; the response headers are extended with an x-token of "Bearer " plus
     * the access token.
     */
    private void deleteAfterAuth(String id, EventListener<ExecuteResult> listener, IntelligentAccessAuthResp authResp) {
        if (authResp.getCode() == 0) {
            Map<String, String> headers = authResp.getRequestHeaders();
            headers.put(X_TOKEN, BEARER + authResp.getAccessToken());
            if (!TextUtils.isEmpty(businessTag)) {
                headers.put("x-business-tag", businessTag);
            }
            delete(id, headers, listener);
        } else {
            // The failure text from the response is sent to the ASR listener field, not to the
            // delete listener passed in.
            String msg = String.format(Locale.ROOT, "request token error: %s", authResp.getDesc());
            this.onAuthError(msg);
        }
    }

    /**
     * The listener parameter shadows the field, so the anonymous callback forwards to the delete
     * caller's listener.
     */
    private void delete(String id, Map<String, String> headers, EventListener<ExecuteResult> listener) {
        RequestParams params = new RequestParams();
        params.setEndpoint(sdkConfig.getEndpoint());
        if (null != headers) {
            if (!TextUtils.isEmpty(businessTag)) {
                headers.put("x-business-tag", businessTag);
            }
            params.setHeaders(headers);
        }
        // Uses the same lazy engine as recognition; if no start has set createEngineType, creation
        // fails, the ASR listener field gets the error, and this listener gets "SpeechRecognizer
        // released".
        com.hihonor.intelligent.asr.interfaces.SpeechRecognizer baseSpeechRecognizer = getSpeechRecognizerImpl(params);
        if (null != baseSpeechRecognizer) {
            baseSpeechRecognizer.delete(id, new EventListener<ExecuteResult>() {
                @Override
                public void onError(int errorCode, String errorMessage) {
                    // Errors are logged and passed on unchanged; successful results are passed
                    // straight through.
                    LogUtil.error(TAG, String.format(Locale.ROOT, "error code: %s , %s", errorCode, errorMessage));
                    listener.onError(errorCode, errorMessage);
                }

                @Override
                public void onEvent(ExecuteResult event) {
                    listener.onEvent(event);
                }
            });
        } else {
            LogUtil.error(TAG, "SpeechRecognizer released");
            listener.onError(2, "SpeechRecognizer released");
        }
    }

    /**
     * Closes and forgets the engine so the next getSpeechRecognizerImpl call builds one that
     * matches a new createEngineType.
     */
    private void destroyEndAsrEngine() {
        if (speechRecognizer != null) {
            speechRecognizer.close();
            speechRecognizer = null;
        }
    }

    private com.hihonor.intelligent.asr.interfaces.SpeechRecognizer getSpeechRecognizerImpl(RequestParams params) {
        // Only builds when the field is empty; an existing engine is returned as is, even if
        // createEngineType has changed since it was built.
        if (speechRecognizer == null) {
            // Strategy 1 accepts only "cloud"; any other strategy accepts "translate" or "asr";
            // every other combination reports error 2 and returns null.
            if (execStrategy == 1) {
                if ("cloud".equals(createEngineType)) {
                    LogUtil.info(TAG, "create SpeechRecognizerCloudImpl");
                    speechRecognizer = new SpeechRecognizerImpl(params);
                } else if (listener != null) {
                    listener.onError(2,
                        "wrong createEngineType = " + createEngineType + ", execStrategy = " + execStrategy);
                }
            } else {
                if ("translate".equals(createEngineType)) {
                    LogUtil.info(TAG, "create MultilingualTranslationOfflineImpl");
                    speechRecognizer = new MultilingualTranslationOfflineImpl(params);
                } else if ("asr".equals(createEngineType)) {
                    LogUtil.info(TAG, "create SpeechRecognizerOfflineImpl");
                    speechRecognizer = new SpeechRecognizerOfflineImpl(params);
                } else if (listener != null) {
                    listener.onError(2,
                        "wrong createEngineType = " + createEngineType + ", execStrategy = " + execStrategy);
                }
            }
        }
        return speechRecognizer;
    }

    private String getAsrMode(Bundle extra) {
        if (extra != null) {
            // Missing key falls back to "common".
            return extra.getString("asrMode", "common");
        }
        return "common";
    }

    private String getAsrLanguage(SpeechRecognizerRequest request) {
        // An empty language falls back to "zh-CN"; a null language is returned as null, which
        // never equals "zh-CN" and so takes the translation branch in parseCreateEngineType.
        return !"".equals(request.getLanguage()) ? request.getLanguage() : "zh-CN";
    }

    private Bundle toGetUpdateParameters(SpeechRecognizerRequest req) {
        // Packs the language-switch fields under the keys the engine's update(Bundle) reads:
        // updateType, localLanguage, remoteLanguage, translateMode and businessId.
        Bundle result = new Bundle();
        String localLanguage = req.getLocalLanguage();
        String remoteLanguage = req.getRemoteLanguage();
        int translateMode = req.getTranslateMode();
        String updateType = req.getUpdateType();
        String businessId = req.getBusinessId();
        result.putString("updateType", updateType);
        result.putString("localLanguage", localLanguage);
        result.putString("remoteLanguage", remoteLanguage);
        result.putInt("translateMode", translateMode);
        result.putString("businessId", businessId);
        return result;
    }

    /**
     * 根据asrMode、execStrategy和端侧能力，确定创建的引擎类型
     * <p>
     * translate模式：只支持端侧翻译，云端翻译走错误回调
     * <p>
     * common模式：按execStrategy选择端侧asr、端侧翻译或云端asr
     *
     * @return false：走错误回调
     */
    private boolean parseCreateEngineType() {
        // Unsupported modes report an error and reset the strategy and mode to on-device "common",
        // so a later start with no new options behaves as a plain common start.
        if ("command".equals(asrMode) || "keyword".equals(asrMode)) {
            // 不支持，走错误回调
            listener.onError(2, "not support asrMode:" + asrMode);
            execStrategy = 0;
            asrMode = "common";
            return false;
        }
        // Both device checks run before branching; the ASR flag comes from isSupportLocalAsr and
        // the translation flag from whether the engine has the multilingualtranslation plugin.
        boolean remoteSupportAsr = PluginUtils.isSupportLocalAsr(VoiceKitContext.getInstance().getContext());
        boolean localSupportTranslation = PluginUtils.checkPluginInVoiceEngine(VoiceKitContext.getInstance()
            .getContext(), "multilingualtranslation");
        if ("common".equals(asrMode)) {
            switch (execStrategy) {
                case 0:
                    // On the device, only "zh-CN" uses the ASR engine; every other language goes
                    // to on-device translation.
                    if ("zh-CN".equals(asrLanguage)) {
                        if (remoteSupportAsr) {
                            createEngineType = "asr";
                        } else {
                            listener.onError(2, "not support end asr");
                            return false;
                        }
                    } else {
                        if (localSupportTranslation) {
                            createEngineType = "translate";
                        } else {
                            listener.onError(2, "not support end translate");
                            return false;
                        }
                    }
                    break;
                case 1:
                    createEngineType = "cloud";
                    break;
                // Automatic choice fixes execStrategy for later calls: for example, "en-US" with
                // ASR support and the translation plugin gives "translate" and strategy 0, and no
                // ASR support gives "cloud" and strategy 1 for any language.
                case 2:
                    if (!remoteSupportAsr) {
                        createEngineType = "cloud";
                        execStrategy = 1;
                    } else {
                        if ("zh-CN".equals(asrLanguage)) {
                            createEngineType = "asr";
                            execStrategy = 0;
                        } else {
                            if (localSupportTranslation) {
                                createEngineType = "translate";
                                execStrategy = 0;
                            } else {
                                listener.onError(2, "not support end translate");
                                return false;
                            }
                        }
                    }
                    break;
                default:
                    break;
            }
        } else if ("translate".equals(asrMode)) {
            // Translation exists only on the device, so strategies 0 and 2 both become 0 when the
            // plugin is present, and strategy 1 is rejected.
            switch (execStrategy) {
                case 0:
                case 2:
                    if (localSupportTranslation) {
                        // 支持端侧翻译，用端侧翻译
                        createEngineType = "translate";
                        execStrategy = 0;
                    } else {
                        // 不支持端侧翻译
                        listener.onError(2, "not support end translate");
                        return false;
                    }
                    break;
                case 1:
                    listener.onError(2, "not support cloud translate");
                    return false;
                default:
                    break;
            }
        } else {
            listener.onError(2, "not support asrMode:" + asrMode);
            return false;
        }
        // True means createEngineType is set and start() may go on; some strategy values outside 0
        // to 2 also return true while leaving createEngineType unchanged.
        return true;
    }
}
