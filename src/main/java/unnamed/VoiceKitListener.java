package unnamed;

import com.hihonor.aipluginengine.voiceservice.common.RecognizeReportEvent;
import com.hihonor.aipluginengine.voiceservice.common.VoiceKitMessage;

import java.util.List;

/**
 * VoiceKitListener
 */
public interface VoiceKitListener {

    /**
     * onError
     *
     * @param code    错误码
     * @param message 错误信息
     */
    void onError(int code, String message);

    /**
     * 初始化完成
     */
    void onInited();

    /**
     * onDMInited
     */
    void onDmInited();

    /**
     * onSpeechStart
     */
    void onSpeechStart();

    /**
     * onSpeechEnd
     */
    void onSpeechEnd();

    /**
     * 开始录音
     */
    void startRecord();

    /**
     * 停止录音
     */
    void stopRecord();

    /**
     * asr:rms变化
     *
     * @param rmsdB 声音强度
     */
    void onRmsChanged(int rmsdB);

    /**
     * 全量结果返回
     *
     * @param voiceKitMessage 内容
     */
    void onResult(VoiceKitMessage voiceKitMessage);

    /**
     * ui结果
     *
     * @param voiceKitMessage 内容
     */
    void onUiResult(VoiceKitMessage voiceKitMessage);

    /**
     * onNluResult
     *
     * @param json json
     */
    void onNluResult(String json);

    /**
     * 增量结果
     *
     * @param voiceKitMessage 内容
     */
    void onPartialResult(VoiceKitMessage voiceKitMessage);

    /**
     * onServiceConnected
     */
    void onServiceConnected();

    /**
     * onBusinessAbort
     */
    void onBusinessAbort();

    /**
     * reportUpload
     *
     * @param reportEvents reportEvents
     */
    void onReportUpload(List<RecognizeReportEvent> reportEvents);
}
