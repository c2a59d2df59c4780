/*
 * Fills a caller-supplied report map with a success flag, elapsed time and message length for one
 * TTS content item, using times fixed at construction.
 */
package unnamed;

import com.hihonor.sceneservice.core.ttscache.TtsContent;

import java.util.LinkedHashMap;
import java.util.Map;

public final class TtsReportRecorder implements ResultConsumer {
    public final TtsContent content;
    public final long endTime;
    public final long startTime;

    public TtsReportRecorder(long endTime, long startTime, TtsContent ttsContent) {
        this.endTime = endTime;
        this.startTime = startTime;
        this.content = ttsContent;
    }

    /**
     * obj must be a String-to-String map; startTime 1000 and endTime 1250 give time "250", and
     * result is always "true".
     */
    @Override
    public final void accept(Object obj) {
        Map<String, String> map = (LinkedHashMap<String, String>) obj;
        map.put("result", String.valueOf(true));
        map.put("time", String.valueOf(this.endTime - this.startTime));
        map.put("length", String.valueOf(this.content.getMessage().length()));
    }
}
