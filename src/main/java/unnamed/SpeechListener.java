/*
 * Handles synthesis events for one VoiceKitHelper.speak call, streaming audio chunks into the
 * cache file and signalling the waiting thread through the shared latch. The caller owns every
 * holder and flag passed in and reads them after the latch opens or times out. eventReceived shows
 * that some callback arrived, downloadEnded marks a completed download, and contentHolder carries
 * an error text. Code 0 appends a chunk and code 1 closes the file and ends the download. Any
 * other code, or an error callback, closes the stream, deletes the partial file and releases the
 * latch.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

import com.hihonor.intelligent.bean.ErrorInfo;
import com.hihonor.intelligent.bean.ExecuteResult;
import com.hihonor.intelligent.interfaces.EventListener;
import com.hihonor.intelligent.tts.result.SpeechSynthesizerResult;

import java.io.FileOutputStream;
import java.util.concurrent.CountDownLatch;

public final class SpeechListener implements EventListener {
    public final Ref.BooleanRef eventReceived;
    public final ValueHolder3<String> contentHolder;
    public final ValueHolder3<FileOutputStream> outputHolder;
    public final Ref.BooleanRef downloadEnded;
    public final CountDownLatch latch;
    public final String path;

    public SpeechListener(
            Ref.BooleanRef eventReceived,
            ValueHolder3<String> contentHolder,
            ValueHolder3<FileOutputStream> outputHolder,
            Ref.BooleanRef downloadEnded,
            CountDownLatch latch,
            String str) {
        this.eventReceived = eventReceived;
        this.contentHolder = contentHolder;
        this.outputHolder = outputHolder;
        this.downloadEnded = downloadEnded;
        this.latch = latch;
        this.path = str;
    }

    @Override
    public final void onEvent(ExecuteResult executeResult) {
        SpeechSynthesizerResult result = (SpeechSynthesizerResult) executeResult;
        boolean audioEmpty = true;
        // Set before the null check so the caller can tell a silent timeout from one where some
        // event did arrive.
        this.eventReceived.element = true;
        if (result == null) {
            SceneLog.logInfo("VoiceKitHelper", "speak error");
            ValueHolder3<String> valueHolder = this.contentHolder;
            valueHolder.value = "speak error";
            // Returns without counting down, so a null result leaves the caller waiting until its
            // timeout.
            return;
        }
        StringBuilder newBuilder = TextUtils2.newBuilder("onEvent code = ");
        newBuilder.append(result.getCode());
        SceneLog.logInfo("VoiceKitHelper", newBuilder.toString());
        String code = result.getCode();
        if (Intrinsics.areEqual(code, "0")) {
            StringBuilder newBuilder2 = TextUtils2.newBuilder("downloading ");
            byte[] audio = result.getAudio();
            SceneLog.logInfo("VoiceKitHelper", newBuilder2.append(audio != null ? Integer.valueOf(audio.length) : null).toString());

            VoiceKitHelper voiceKitHelper = VoiceKitHelper.INSTANCE;
            FileOutputStream outputStream = this.outputHolder.value;
            byte[] audio2 = result.getAudio();
            // Chunks are written as they arrive. Returning without counting down keeps the caller
            // waiting for later chunks, and an empty chunk is skipped rather than treated as an
            // error.
            if (audio2 != null && audio2.length != 0) {
                audioEmpty = false;
            }
            if (!audioEmpty) {
                try {
                    outputStream.write(audio2);
                    return;
                } catch (Exception e) {
                    SceneLog.logInfo("VoiceKitHelper", "write fail " + e.getMessage());
                    this.contentHolder.value = "download error";
                    VoiceKitHelper.closeAndDelete(this.path, outputStream);
                    this.latch.countDown();
                    return;
                }
            }
            SceneLog.logInfo("VoiceKitHelper", "audio empty");
            return;
        } else if (Intrinsics.areEqual(code, "1")) {
            StringBuilder newBuilder3 = TextUtils2.newBuilder("download end ");
            byte[] audio3 = result.getAudio();
            SceneLog.logInfo("VoiceKitHelper", newBuilder3.append(audio3 != null ? Integer.valueOf(audio3.length) : null).toString());
            this.downloadEnded.element = true;
            VoiceKitHelper voiceKitHelper2 = VoiceKitHelper.INSTANCE;
            FileOutputStream outputStream2 = this.outputHolder.value;

            // A close failure is only logged. downloadEnded is already true, and the caller then
            // checks the file's size before accepting it.
            try {
                outputStream2.close();
            } catch (Exception e3) {
                SceneLog.logInfo("VoiceKitHelper", "close fail");
            }
        } else {
            SceneLog.logInfo("VoiceKitHelper", "download error");
            ValueHolder3<String> valueHolder3 = this.contentHolder;
            valueHolder3.value = "download error";
            VoiceKitHelper.closeAndDelete(this.path, this.outputHolder.value);
        }
        this.latch.countDown();
    }

    @Override
    public final void onError(int errorCode, String errorMessage) {
        EventListener.super.onError(errorCode, errorMessage);
        this.eventReceived.element = true;
        SceneLog.logDebug("VoiceKitHelper", "download error2 " + errorMessage);

        this.contentHolder.value=TextUtils2.concat("download error2 ",errorMessage);
        VoiceKitHelper.closeAndDelete(this.path, this.outputHolder.value);
        this.latch.countDown();
    }

    @Override
    public final void onError(ErrorInfo errorInfo) {
        EventListener.super.onError(errorInfo);
        this.eventReceived.element = true;
        // A null ErrorInfo still produces a message, with the text null after the prefix.
        SceneLog.logDebug("VoiceKitHelper", TextUtils2.newBuilder("download error1 ").append(errorInfo != null ? errorInfo.getErrorMessage() : null).toString());
        this.contentHolder.value= TextUtils2.newBuilder("download error1 ").append(errorInfo != null ? errorInfo.getErrorMessage() : null).toString();
        VoiceKitHelper.closeAndDelete(this.path, this.outputHolder.value);
        this.latch.countDown();
    }
}
