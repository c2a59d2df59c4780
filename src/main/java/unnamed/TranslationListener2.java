package unnamed;

import com.hihonor.voicekit.multilingualtranslation.remote.Result;

/**
 * Events of the voice engine's multilingual translation (LSM) engine, as its
 * IMultilingualTranslationListener delivers them.
 */
public interface TranslationListener2 {
    void onInited();

    void onStarted();

    void onLanguageIdentification(String text, int i);

    void onBeginningOfSpeech(int i, int i1);

    void onEndofSpeech(int i, int i1);

    void onAsrResult(Result result);

    void onAstResult(Result result);

    void onStop();

    void onCancel();

    void onError(int i, String text);

    void onUpdated();
}
