/*
 * Drives an Android TextToSpeech bound to the engine package that PluginUtil names, and turns its
 * utterance progress callbacks into SpeechSynthesizerResult events. speak stores a Pending entry
 * (the listener, plus an output file when not auto-playing) under the utterance id before handing
 * the text to the engine. The progress listener set in init removes that entry on done or error
 * and reports to its listener. init must run before speak, or speak fails with code 3. cancel and
 * release drop every pending entry, so utterances still in flight then get no further events.
 */
package com.hihonor.intelligent.voicekit;

import android.content.Context;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;
import android.speech.tts.Voice;

import com.hihonor.intelligent.bean.ExecuteResult;
import com.hihonor.intelligent.interfaces.EventListener;
import com.hihonor.intelligent.interfaces.SpeechSynthesizer;
import com.hihonor.intelligent.tts.request.SpeechSynthesizerRequest;
import com.hihonor.intelligent.tts.result.SpeechSynthesizerResult;
import com.hihonor.intelligent.util.LogUtil;
import com.hihonor.intelligent.util.PluginUtil;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Offline synthesis on the device's Honor TTS engine (the TTS service of the AI plugin engine or
 * the voice engine), reached through Android's TextToSpeech. The person of the request picks the
 * engine's voice (0 and 1, in name order). With auto_play the engine plays the text and the
 * listener gets code "1" when it is done; without, the audio is synthesised to a file and handed
 * over as one code "0" packet, then code "1".
 */
public final class HonorTtsSpeechWrapper implements SpeechSynthesizer {
    private static final String TAG = "HonorTtsSpeechWrapper";
    private static final HonorTtsSpeechWrapper INSTANCE = new HonorTtsSpeechWrapper();

    /**
     * Outstanding utterances by id: speak adds entries, and finish or the error callback removes
     * them. It is a concurrent map because the progress callbacks read and remove entries without
     * taking this object's lock. Reusing an id replaces the earlier entry, and that entry's
     * listener then hears nothing more.
     */
    private final Map<String, Pending> pending = new ConcurrentHashMap<>();
    /**
     * Null until init finds an engine package, and null again after release; speak and isSpeaking
     * check it.
     */
    private TextToSpeech tts;
    private Context context;

    private HonorTtsSpeechWrapper() {
    }

    public static HonorTtsSpeechWrapper getInstance() {
        return INSTANCE;
    }

    /**
     * A null file means the engine plays the text itself; otherwise it is the cache file the
     * synthesis is written to, which finish reads and deletes.
     */
    private static final class Pending {
        final EventListener<SpeechSynthesizerResult> listener;
        final File file;

        Pending(EventListener<SpeechSynthesizerResult> listener, File file) {
            this.listener = listener;
            this.file = file;
        }
    }

    @Override
    public synchronized void init(Context context, TextToSpeech.OnInitListener listener) {
        // The application context is kept for the cache directory that speak writes to.
        this.context = context.getApplicationContext();
        String engine = PluginUtil.getHonorEnginePackage();
        LogUtil.info(TAG, "init engine: " + engine);
        // With no Honor engine package on the device, the caller hears ERROR at once and no
        // TextToSpeech is created.
        if (engine == null) {
            listener.onInit(TextToSpeech.ERROR);
            return;
        }
        tts = new TextToSpeech(this.context, listener, engine);
        tts.setOnUtteranceProgressListener(new UtteranceProgressListener() {
            @Override
            public void onStart(String utteranceId) {
                LogUtil.info(TAG, "onStart " + utteranceId);
            }

            @Override
            public void onDone(String utteranceId) {
                finish(utteranceId);
            }

            @Override
            public void onError(String utteranceId) {
                // The single-argument form is routed to the two-argument one with the generic
                // ERROR code.
                onError(utteranceId, TextToSpeech.ERROR);
            }

            @Override
            public void onError(String utteranceId, int errorCode) {
                Pending item = pending.remove(utteranceId);
                if (item != null) {
                    item.listener.onError(errorCode, "honor tts error");
                }
            }
        });
    }

    @Override
    public synchronized void speak(SpeechSynthesizerRequest request, Bundle extraParameters,
        EventListener<SpeechSynthesizerResult> listener) {
        if (tts == null) {
            listener.onError(3, "honor tts not init");
            return;
        }
        // The caller's id is used if given under "utteranceId", else a fresh UUID; it keys pending
        // and names the output file.
        String utteranceId = extraParameters.getString("utteranceId", UUID.randomUUID().toString());
        // The voice is set on the shared engine before each utterance, so it also stays in effect
        // for later speaks.
        selectVoice(request.getPerson());
        Bundle params = new Bundle();
        String streamType = extraParameters.getString("stream_type");
        if (streamType != null) {
            params.putString(TextToSpeech.Engine.KEY_PARAM_STREAM, streamType);
        }
        int result;
        // auto_play defaults to true, so without that extra the text is queued with QUEUE_ADD,
        // behind anything still playing.
        if (extraParameters.getBoolean("auto_play", true)) {
            // The entry is stored before the engine call, so a callback that arrives quickly still
            // finds it.
            pending.put(utteranceId, new Pending(listener, null));
            result = tts.speak(request.getText(), TextToSpeech.QUEUE_ADD, params, utteranceId);
        } else {
            // For example, utteranceId abc gives <cacheDir>/honor_tts_abc.wav.
            File file = new File(context.getCacheDir(), "honor_tts_" + utteranceId + ".wav");
            pending.put(utteranceId, new Pending(listener, file));
            result = tts.synthesizeToFile(request.getText(), params, file, utteranceId);
        }
        // A request the engine refuses has its entry removed here, and the error carries the
        // engine's return code.
        if (result != TextToSpeech.SUCCESS) {
            pending.remove(utteranceId);
            listener.onError(result, "honor tts refused the text");
        }
    }

    /**
     * For a file synthesis, this sends the whole file as one code "0" event and then code "1". If
     * reading fails, the listener gets error 4 and no code "1", and the file is deleted either
     * way. Ids that are unknown because they were cancelled or already errored are ignored.
     */
    private void finish(String utteranceId) {
        Pending item = pending.remove(utteranceId);
        if (item == null) {
            return;
        }
        if (item.file != null) {
            try {
                SpeechSynthesizerResult audio = new SpeechSynthesizerResult();
                audio.setCode("0");
                audio.setId(utteranceId);
                audio.setAudio(Files.readAllBytes(item.file.toPath()));
                item.listener.onEvent(audio);
            } catch (IOException e) {
                item.listener.onError(4, "read synthesis failed: " + e.getMessage());
                return;
            } finally {
                item.file.delete();
            }
        }
        SpeechSynthesizerResult end = new SpeechSynthesizerResult();
        end.setCode("1");
        end.setId(utteranceId);
        item.listener.onEvent(end);
    }

    /**
     * Voices are sorted by name so a person index picks the same voice each time; for example,
     * voices b and a with person 1 select b. A negative or out-of-range person leaves the current
     * voice in place.
     */
    private void selectVoice(int person) {
        if (tts.getVoices() == null) {
            return;
        }
        List<Voice> voices = new ArrayList<>(tts.getVoices());
        voices.sort(Comparator.comparing(Voice::getName));
        if (person >= 0 && person < voices.size()) {
            tts.setVoice(voices.get(person));
        }
    }

    @Override
    public synchronized void cancel() {
        if (tts != null) {
            tts.stop();
        }
        // Once entries are cleared, later callbacks for stopped utterances find nothing and their
        // listeners hear no more.
        pending.clear();
    }

    @Override
    public void delete(Bundle param, EventListener<ExecuteResult> listener) {
        // This always reports error 8 and deletes nothing.
        listener.onError(8, "delete is not supported by the device engine");
    }

    @Override
    public synchronized boolean isSpeaking() {
        return tts != null && tts.isSpeaking();
    }

    @Override
    public synchronized void release() {
        if (tts != null) {
            // tts is nulled after shutdown so speak reports code 3 until init runs again.
            tts.shutdown();
            tts = null;
        }
        pending.clear();
    }
}
