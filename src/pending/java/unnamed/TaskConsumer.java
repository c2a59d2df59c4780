/*
 * Consumer that performs one of three actions, chosen by a type code fixed at construction. Code 0
 * adds the received File to the target multipart builder. Code 1 cancels recognition on the target
 * offline recognizer with the received recognizer. Any other code stores the received connection
 * config in the target manager's configs under its service class.
 */
package unnamed;

import com.hihonor.intellianalytics.unifiedaccess.http.HttpUtils;
import com.hihonor.intelligent.asr.impl.SpeechRecognizerOfflineImpl;
import com.hihonor.intelligent.voicesdk.adapter.voice.asr.SpeechRecognizerImpl;

import java.io.File;
import java.util.function.Consumer;

public final class TaskConsumer implements Consumer {
    public final int type;
    public final Object target;

    @Override // java.util.function.Consumer
    public final void accept(Object obj) {
        switch (this.type) {
            case 0:
                HttpUtils.addMultipartFile((MultipartPayload.Builder) this.target, (File) obj);
                return;
            case 1:
                SpeechRecognizerOfflineImpl.cancelRecognize((SpeechRecognizerOfflineImpl) this.target, (SpeechRecognizerImpl) obj);
                return;
            default:
                RetrofitServiceManager retrofitServiceManager = (RetrofitServiceManager) this.target;
                ConnectionConfig connectionConfig = (ConnectionConfig) obj;
                retrofitServiceManager.configs.put(connectionConfig.getServiceClass(), connectionConfig);
                return;
        }
    }

    /**
     * The target comes first and the type code second.
     */
    public TaskConsumer(Object obj, int i) {
        this.type = i;
        this.target = obj;
    }
}
