// Part of the voice engine plugin service stand-in (com.hihonor.voiceengine/.plugin.PluginService, a device
// system app not served by any registry): its "translation_binder", the device text translation engine
// (com.hihonor.voicekit.voice.remote.translation.ITranslation). getTextTranslator (1) hands out the
// ITextTranslation: translate (1) keeps the parameters and answers the ITranslationListener with onInited (1),
// destroy (2) drops them, translateAsync (3) detects the language of "detect_text" by its letters' scripts, as
// the cloud stand-in's /v1/detect does (Han zh, kana ja, Hangul ko, Cyrillic ru, Latin en; with kana present
// the Han letters count as Japanese), answering the IDetectListener with onDetectResult (2): each language with
// its share of the letters, most first; a text without letters gets onDetectError (1) 1003. There is no
// translator here: the engine offers no text translation call beyond that.
package com.hihonor.voiceengine.plugin;

import static com.hihonor.voiceengine.plugin.ListenerCall.call;

import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class TranslationPlugin extends Binder {
    static final String BINDER_NAME = "translation_binder";
    private static final String PREFIX = "com.hihonor.voicekit.voice.remote.translation.";
    private static final String DESCRIPTOR = PREFIX + "ITranslation";
    private static final String TEXT_DESCRIPTOR = PREFIX + "ITextTranslation";
    private static final String LISTENER_DESCRIPTOR = PREFIX + "ITranslationListener";
    private static final String DETECT_DESCRIPTOR = PREFIX + "IDetectListener";

    /** The parameters the last translate (init) gave; empty once destroyed. */
    final Map<String, String> parameters = new HashMap<>();

    private final Binder textTranslator = new Binder() {
        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code < 1 || code > 3) {
                return super.onTransact(code, data, reply, flags);
            }
            data.enforceInterface(TEXT_DESCRIPTOR);
            if (code == 2) {
                parameters.clear();
                reply.writeNoException();
                return true;
            }
            Map<String, String> params = new HashMap<>();
            int size = data.readInt();
            for (int i = 0; i < size; i++) {
                params.put(data.readString(), data.readString());
            }
            IBinder listener = data.readStrongBinder();
            reply.writeNoException();
            if (code == 1) {
                parameters.clear();
                parameters.putAll(params);
                call(listener, LISTENER_DESCRIPTOR, 1, null);
                return true;
            }
            Map<String, Float> languages = languages(params.get("detect_text"));
            if (languages.isEmpty()) {
                call(listener, DETECT_DESCRIPTOR, 1, parcel -> {
                    parcel.writeInt(1003);
                    parcel.writeString("no letters to detect");
                });
                return true;
            }
            call(listener, DETECT_DESCRIPTOR, 2, parcel -> {
                // a TextDetectResult: present (1), then its typed list of Possible (language, score)
                parcel.writeInt(1);
                parcel.writeInt(languages.size());
                languages.forEach((language, score) -> {
                    parcel.writeInt(1);
                    parcel.writeString(language);
                    parcel.writeFloat(score);
                });
            });
            return true;
        }
    };

    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        if (code != 1) {
            return super.onTransact(code, data, reply, flags);
        }
        data.enforceInterface(DESCRIPTOR);
        reply.writeNoException();
        reply.writeStrongBinder(textTranslator);
        return true;
    }

    /** Each language of the text's letters with its share of them, most first. */
    public static Map<String, Float> languages(String text) {
        Map<String, Integer> counts = new HashMap<>();
        int[] letters = new int[1];
        (text == null ? "" : text).codePoints().forEach(c -> {
            Character.UnicodeScript script = Character.UnicodeScript.of(c);
            String language = script == Character.UnicodeScript.HAN ? "zh"
                    : script == Character.UnicodeScript.HIRAGANA || script == Character.UnicodeScript.KATAKANA ? "ja"
                    : script == Character.UnicodeScript.HANGUL ? "ko"
                    : script == Character.UnicodeScript.CYRILLIC ? "ru"
                    : script == Character.UnicodeScript.LATIN ? "en" : null;
            if (language != null) {
                counts.merge(language, 1, Integer::sum);
                letters[0]++;
            }
        });
        if (counts.containsKey("ja") && counts.containsKey("zh")) {
            counts.merge("ja", counts.remove("zh"), Integer::sum);
        }
        List<Map.Entry<String, Integer>> sorted = new ArrayList<>(counts.entrySet());
        sorted.sort(Map.Entry.<String, Integer>comparingByValue().reversed());
        Map<String, Float> languages = new LinkedHashMap<>();
        for (Map.Entry<String, Integer> entry : sorted) {
            languages.put(entry.getKey(), entry.getValue() / (float) letters[0]);
        }
        return languages;
    }
}
