// Stand-in for the voice engine's plugin service (com.hihonor.voiceengine/.plugin.PluginService, a
// device system app not served by any registry). Its IPluginService hands out
// "personaltts_binder": the personal TTS engine (com.hihonor.voicekit.personaltts.service.IPersonTts).
// setOptions (1) keeps the options and answers the IResultListener with success; startSynthesis
// (5) and synthesizeText (2) synthesise the text themselves: 16-bit mono PCM at 24 kHz in the
// stand-in engines' voice (ToneCodec, one 80 ms tone per character), one chunk per character,
// streamed to the ISynthesisListener as onStart (1), base64url audio chunks (4) and onDone (2);
// an empty text is answered with onError (3). "nlu_binder" is the device NLU (event labels from the key words
// put with putEventLabel; contacts split from a PARTICIPLE_CONTACT query). "voiceadd_binder" is the audio deepfake detection engine (VoiceAddPlugin).
// "asr_binder" is the device recogniser (ISpeechRecognizer): it hears 16 kHz PCM in the stand-in voice
// (ToneCodec), answering each write with the text heard so far and stop with the whole text.
// "translation_binder" is the device text translation engine (TranslationPlugin: language detection only).
// "voiceservice_binder" is the voice service (VoiceServicePlugin: recognition, NLU and the kept voice data).
// The start command and the tests register it with Robolectric for binding.
package com.hihonor.voiceengine.plugin;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import unnamed.IPluginService;

public class PluginService extends Service {
    public static final String PERSONAL_TTS_BINDER = "personaltts_binder";
    public static final int SAMPLE_RATE = 24000;
    private static final String TTS_DESCRIPTOR = "com.hihonor.voicekit.personaltts.service.IPersonTts";
    private static final String RESULT_DESCRIPTOR = "com.hihonor.voicekit.personaltts.service.IResultListener";
    private static final String SYNTHESIS_DESCRIPTOR = "com.hihonor.voicekit.personaltts.service.ISynthesisListener";

    /** The options the last setOptions gave. */
    public final Map<String, String> options = new LinkedHashMap<>();

    private final Binder personalTts = new Binder() {
        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case 1: {
                    data.enforceInterface(TTS_DESCRIPTOR);
                    int size = data.readInt();
                    options.clear();
                    for (int i = 0; i < size; i++) {
                        options.put(data.readString(), data.readString());
                    }
                    IBinder listener = data.readStrongBinder();
                    reply.writeNoException();
                    call(listener, RESULT_DESCRIPTOR, 1, null, 0, null);
                    return true;
                }
                case 2: {
                    data.enforceInterface(TTS_DESCRIPTOR);
                    data.readString();
                    String text = data.readString();
                    String voice = data.readString();
                    IBinder listener = data.readStrongBinder();
                    reply.writeNoException();
                    synthesize(text, voice, listener);
                    return true;
                }
                case 5:
                case 6: {
                    data.enforceInterface(TTS_DESCRIPTOR);
                    Bundle bundle = data.readInt() != 0 ? Bundle.CREATOR.createFromParcel(data) : new Bundle();
                    IBinder listener = data.readStrongBinder();
                    reply.writeNoException();
                    synthesize(bundle.getString("text"), bundle.getString("toneName"), listener);
                    return true;
                }
                case 3:
                    data.enforceInterface(TTS_DESCRIPTOR);
                    data.readString();
                    reply.writeNoException();
                    return true;
                case 4:
                    data.enforceInterface(TTS_DESCRIPTOR);
                    options.clear();
                    reply.writeNoException();
                    return true;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }
    };

    public static final String IDS_BINDER = "ids_binder";
    private static final String IDS_DESCRIPTOR = "com.hihonor.voicekit.ids.service.IDSServiceInterface";
    private final Map<String, JSONObject> records = new LinkedHashMap<>();
    private final List<Object> dialogHistory = new ArrayList<>();
    private final Set<String> hotWords = new LinkedHashSet<>();

    private final Binder ids = new Binder() {
        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code < 1 || code > 10 || code == 7) {
                return super.onTransact(code, data, reply, flags);
            }
            data.enforceInterface(IDS_DESCRIPTOR);
            String answer;
            try {
                answer = code == 10 ? null : ids(code, data.readString());
            } catch (JSONException e) {
                answer = "{\"code\":1,\"message\":\"" + e.getMessage().replace("\"", "'") + "\"}";
            }
            if (code == 10) {
                records.clear();
                dialogHistory.clear();
                hotWords.clear();
            }
            reply.writeNoException();
            if (code != 10) {
                reply.writeString(answer);
            }
            return true;
        }
    };

    private String ids(int code, String text) throws JSONException {
        JSONObject answer = new JSONObject().put("code", 0);
        switch (code) {
            case 1: {
                Object value = new JSONTokener(text).nextValue();
                JSONArray list = value instanceof JSONArray ? (JSONArray) value : new JSONArray().put(value);
                for (int i = 0; i < list.length(); i++) {
                    JSONObject record = list.getJSONObject(i);
                    records.put(record.getString("id"), record);
                }
                return answer.put("count", list.length()).toString();
            }
            case 3: {
                JSONObject request = new JSONObject(text);
                JSONArray found = new JSONArray();
                for (JSONObject record : records.values()) {
                    if (!request.has("id") || request.getString("id").equals(record.getString("id"))) {
                        found.put(record);
                    }
                }
                return answer.put("data", found).toString();
            }
            case 4:
                return answer.put("count", records.remove(new JSONObject(text).getString("id")) == null ? 0 : 1)
                    .toString();
            case 8:
                dialogHistory.add(new JSONTokener(text).nextValue());
                return answer.put("count", dialogHistory.size()).toString();
            case 9:
                return answer.put("data", new JSONArray(dialogHistory)).toString();
            case 2:
            case 6: {
                JSONArray words = new JSONObject(text).getJSONArray("words");
                for (int i = 0; i < words.length(); i++) {
                    if (code == 2) {
                        hotWords.add(words.getString(i));
                    } else {
                        hotWords.remove(words.getString(i));
                    }
                }
                return answer.put("count", hotWords.size()).toString();
            }
            default:
                return answer.put("data", new JSONArray(hotWords)).toString();
        }
    }

    public static final String NLU_BINDER = "nlu_binder";
    private static final String NLU_DESCRIPTOR = "com.hihonor.voicekit.nlu.service.INLUService";
    /** Event label -> key words, in the order put; what the start command or a test gave the engine. */
    private static final Map<String, List<String>> EVENT_LABELS = new LinkedHashMap<>();

    public static synchronized void putEventLabel(String label, List<String> words) {
        EVENT_LABELS.put(label, new ArrayList<>(words));
    }

    static synchronized String eventLabel(String text) {
        for (Map.Entry<String, List<String>> label : EVENT_LABELS.entrySet()) {
            for (String word : label.getValue()) {
                if (text != null && text.contains(word)) {
                    return label.getKey();
                }
            }
        }
        return "";
    }

    /**
     * Device NLU (INLUService): nluQuery (1) answers GET_EVENT_LABEL with the first label one of whose
     * key words the text holds ("" for none) and PARTICIPLE_CONTACT with the contacts of the request
     * {"text"}; other services are not offered (null).
     */
    private final Binder nlu = new Binder() {
        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code != 1) {
                return super.onTransact(code, data, reply, flags);
            }
            data.enforceInterface(NLU_DESCRIPTOR);
            String service = data.readString();
            String text = data.readString();
            reply.writeNoException();
            reply.writeString("GET_EVENT_LABEL".equals(service) ? eventLabel(text)
                : "PARTICIPLE_CONTACT".equals(service) ? contacts(text) : null);
            return true;
        }
    };

    /** {"contacts": [...]}: the request's text split at separators and the words joining names (和 与 跟 and). */
    private static String contacts(String request) {
        JSONArray contacts = new JSONArray();
        try {
            String text = new JSONObject(request).optString("text");
            for (String name : text.split("\\s*(?:[,，、;；]|\\band\\b|和|与|跟)\\s*")) {
                if (!name.trim().isEmpty()) {
                    contacts.put(name.trim());
                }
            }
            return new JSONObject().put("contacts", contacts).toString();
        } catch (JSONException e) {
            return "";
        }
    }

    public static final String ASR_BINDER = "asr_binder";
    public static final int ASR_SAMPLE_RATE = 16000;
    private static final String ASR_DESCRIPTOR = "com.hihonor.voicekit.voice.remote.asr.ISpeechRecognizer";
    private static final String ASR_LISTENER_DESCRIPTOR = "com.hihonor.voicekit.voice.remote.asr.ISpeechRecognizerListener";

    /**
     * Device recogniser (ISpeechRecognizer): setRecognizerCallback (1) keeps the listener and answers
     * onInited (1); startRecognize (2) starts a new utterance (onStart, 8); writeAudio (4, 11 with the
     * caller's identification) adds the audio and answers onPartialResult (5) with the text heard so
     * far (onSpeechStart, 2, once there is any); stopRecognize (3, 10) answers onSpeechEnd (4) and
     * onResult (6) with the whole text; cancelRecognize (5, 12) drops the audio; destroy (6, 13) drops
     * the listener; updateLexicon (8) is accepted.
     */
    private final Binder asr = new Binder() {
        private IBinder listener;
        private java.io.ByteArrayOutputStream pcm = new java.io.ByteArrayOutputStream();
        private boolean speaking;

        @Override
        protected synchronized boolean onTransact(int code, Parcel data, Parcel reply, int flags)
            throws RemoteException {
            if (code < 1 || code > 13 || code == 7 || code == 9) {
                return super.onTransact(code, data, reply, flags);
            }
            data.enforceInterface(ASR_DESCRIPTOR);
            switch (code) {
                case 1:
                    readMap(data);
                    listener = data.readStrongBinder();
                    reply.writeNoException();
                    asrEvent(listener, 1, null, null);
                    return true;
                case 2:
                    readMap(data);
                    pcm = new java.io.ByteArrayOutputStream();
                    speaking = false;
                    reply.writeNoException();
                    asrEvent(listener, 8, null, null);
                    return true;
                case 4:
                case 11: {
                    byte[] audio = data.createByteArray();
                    int offset = data.readInt();
                    int length = data.readInt();
                    reply.writeNoException();
                    if (audio != null) {
                        pcm.write(audio, offset, Math.min(length, audio.length - offset));
                    }
                    String heard = ToneCodec.decode(pcm.toByteArray(), ASR_SAMPLE_RATE);
                    if (!speaking && !heard.isEmpty()) {
                        speaking = true;
                        asrEvent(listener, 2, null, null);
                    }
                    asrEvent(listener, 5, heard, null);
                    return true;
                }
                case 3:
                case 10: {
                    reply.writeNoException();
                    String heard = ToneCodec.decode(pcm.toByteArray(), ASR_SAMPLE_RATE);
                    pcm = new java.io.ByteArrayOutputStream();
                    asrEvent(listener, 4, null, null);
                    asrEvent(listener, 6, heard, heard);
                    return true;
                }
                case 5:
                case 12:
                    pcm = new java.io.ByteArrayOutputStream();
                    reply.writeNoException();
                    return true;
                case 6:
                case 13:
                    pcm = new java.io.ByteArrayOutputStream();
                    listener = null;
                    reply.writeNoException();
                    return true;
                default:
                    readMap(data);
                    reply.writeNoException();
                    return true;
            }
        }
    };

    private static Map<String, String> readMap(Parcel data) {
        int size = data.readInt();
        Map<String, String> map = new LinkedHashMap<>();
        for (int i = 0; i < size; i++) {
            map.put(data.readString(), data.readString());
        }
        return map;
    }

    /**
     * Sends one listener event; with a text, a SpeechRecognizerResult follows as the engine writes it:
     * db, partial text, final text (null while partial), error code, message.
     */
    private static void asrEvent(IBinder listener, int code, String partial, String result) throws RemoteException {
        ListenerCall.call(listener, ASR_LISTENER_DESCRIPTOR, code, data -> {
            if (partial != null) {
                data.writeInt(1);
                data.writeInt(0);
                data.writeString(partial);
                data.writeString(result);
                data.writeInt(0);
                data.writeString("success");
            }
        });
    }

    private final Binder voiceAdd = new VoiceAddPlugin();
    private final Binder translation = new TranslationPlugin();
    private final Binder voiceService = new VoiceServicePlugin();

    private final IPluginService.Stub pluginBinder = new IPluginService.Stub() {
        @Override
        public IBinder getBinder(String name) {
            if (VoiceAddPlugin.BINDER_NAME.equals(name)) {
                return voiceAdd;
            }
            if (TranslationPlugin.BINDER_NAME.equals(name)) {
                return translation;
            }
            if (VoiceServicePlugin.BINDER_NAME.equals(name)) {
                return voiceService;
            }
            if (IDS_BINDER.equals(name)) {
                return ids;
            }
            if (NLU_BINDER.equals(name)) {
                return nlu;
            }
            if (ASR_BINDER.equals(name)) {
                return asr;
            }
            return PERSONAL_TTS_BINDER.equals(name) ? personalTts : null;
        }

        @Override
        public IBinder getSplitBinder(int code) {
            return null;
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        return pluginBinder;
    }

    /** The binder bindService hands out; the start command and tests register it. */
    public IBinder binder() {
        return pluginBinder;
    }

    private static void synthesize(String text, String voice, IBinder listener) throws RemoteException {
        if (text == null || text.isEmpty()) {
            call(listener, SYNTHESIS_DESCRIPTOR, 3, null, 1, "empty text");
            return;
        }
        call(listener, SYNTHESIS_DESCRIPTOR, 1, null, 0, null);
        for (int i = 0; i < text.length(); i++) {
            byte[] pcm = ToneCodec.encode(text.substring(i, i + 1), SAMPLE_RATE);
            call(listener, SYNTHESIS_DESCRIPTOR, 4, Base64.getUrlEncoder().encodeToString(pcm), 0, null);
        }
        call(listener, SYNTHESIS_DESCRIPTOR, 2, null, 0, null);
    }

    private static void call(IBinder listener, String descriptor, int code, String text, int errorCode,
        String errorMessage) throws RemoteException {
        ListenerCall.call(listener, descriptor, code, data -> {
            if (errorMessage != null) {
                data.writeInt(errorCode);
                data.writeString(errorMessage);
            } else if (text != null) {
                data.writeString(text);
            }
        });
    }
}
