/*
 * Consumer that runs one of two fixed actions on each accepted value, chosen by the type given at
 * construction.
 */
package unnamed;

import com.hihonor.intellianalytics.unifiedaccess.access.IntelliAccessByteRequest;
import com.hihonor.intellianalytics.unifiedaccess.http.HttpUtils;
import com.hihonor.intelligent.asr.impl.SpeechRecognizerOfflineImpl;
import com.hihonor.intelligent.voicesdk.adapter.voice.asr.SpeechRecognizerImpl;

import java.util.function.Consumer;

public final class CallbackConsumer implements Consumer {
    public final int type;
    public final Object target;
    public final Object argument;

    public CallbackConsumer(Object target, Object argument, int type) {
        this.type = type;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void accept(Object object) {
        // Type 0 adds the accepted FileBytesInfo to the multipart builder under the string
        // argument; any other type passes the target recognizer, the argument bytes and the
        // accepted SpeechRecognizerImpl to writeAudio. A mismatched cast throws
        // ClassCastException.
        switch (this.type) {
            default: {
                SpeechRecognizerOfflineImpl.writeAudio((SpeechRecognizerOfflineImpl)this.target, (byte[])this.argument, (SpeechRecognizerImpl)object);
                break;
            }
            case 0: {
                MultipartRequest.Builder builder = (MultipartRequest.Builder)this.target;
                HttpUtils.addMultipartFileBytes(builder, (String)this.argument, (IntelliAccessByteRequest.FileBytesInfo)object);
                break;
            }
        }
    }
}
