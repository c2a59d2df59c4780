package unnamed;

import android.content.Context;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;
import android.speech.tts.Voice;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * TtsHelper's fallback speaker: Android's TextToSpeech. synthesize blocks until the engine has
 * spoken the text (or failed); TtsHelper.release stops it, shuts the engine down and counts both
 * latches down, and the next synthesize starts a new engine.
 */
public final class SystemTtsImpl {
    private static final String TAG = "SystemTtsImpl";
    private static final long INIT_TIMEOUT_SECONDS = 5L;
    private static final long SPEAK_TIMEOUT_SECONDS = 60L;

    public float pitch = 1.0F;
    public volatile TextToSpeech tts;
    public volatile CountDownLatch initLatch = new CountDownLatch(1);
    public volatile CountDownLatch speakLatch = new CountDownLatch(1);
    public volatile boolean isReleased;
    private volatile int initStatus = TextToSpeech.ERROR;
    private volatile int speakResult = -1;

    /**
     * Speaks text with voice (-1 the engine's default, otherwise the index among the engine's
     * voices for the current language) and returns 0 once it was spoken, -1 when the engine did
     * not start or the text was not spoken.
     */
    public int synthesize(String text, int voice) throws InterruptedException {
        if (tts == null) {
            init(AppInfo.getContext());
        }
        initLatch.await(INIT_TIMEOUT_SECONDS, TimeUnit.SECONDS);
        TextToSpeech engine = tts;
        if (engine == null || initStatus != TextToSpeech.SUCCESS || isReleased) {
            Log.i(TAG, "synthesize: init fail " + initStatus);
            return -1;
        }
        selectVoice(engine, voice);
        engine.setPitch(pitch);
        speakLatch = new CountDownLatch(1);
        speakResult = -1;
        String utteranceId = UUID.randomUUID().toString();
        if (engine.speak(text, TextToSpeech.QUEUE_FLUSH, null, utteranceId) != TextToSpeech.SUCCESS) {
            Log.i(TAG, "synthesize: speak refused");
            return -1;
        }
        speakLatch.await(SPEAK_TIMEOUT_SECONDS, TimeUnit.SECONDS);
        return speakResult;
    }

    private void init(Context context) {
        Log.i(TAG, "init");
        isReleased = false;
        initStatus = TextToSpeech.ERROR;
        initLatch = new CountDownLatch(1);
        tts = new TextToSpeech(context, status -> {
            Log.i(TAG, "onInit: " + status);
            initStatus = status;
            initLatch.countDown();
        });
        tts.setOnUtteranceProgressListener(new UtteranceProgressListener() {
            @Override
            public void onStart(String utteranceId) {
                Log.i(TAG, "onStart");
            }

            @Override
            public void onDone(String utteranceId) {
                speakResult = 0;
                speakLatch.countDown();
            }

            @Override
            public void onError(String utteranceId) {
                speakResult = -1;
                speakLatch.countDown();
            }
        });
    }

    private void selectVoice(TextToSpeech engine, int voice) {
        if (voice < 0) {
            return;
        }
        java.util.Set<Voice> voices = engine.getVoices();
        if (voices == null) {
            return;
        }
        List<Voice> candidates = new ArrayList<>();
        for (Voice item : voices) {
            if (engine.getLanguage() == null || item.getLocale().equals(engine.getLanguage())) {
                candidates.add(item);
            }
        }
        Collections.sort(candidates, Comparator.comparing(Voice::getName));
        if (voice < candidates.size()) {
            engine.setVoice(candidates.get(voice));
        }
    }
}
