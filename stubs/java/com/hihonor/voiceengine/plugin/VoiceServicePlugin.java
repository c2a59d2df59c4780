// Part of the voice engine plugin service stand-in (com.hihonor.voiceengine/.plugin.PluginService, a device
// system app not served by any registry): its "voiceservice_binder", the voice service
// (com.hihonor.voicekit.voiceservice.remote.IVoiceService). sendParamsWithCallback (1) keeps the params and
// answers onInited; destroy (2) drops all it keeps; createVoiceControlImpl (3) hands out a new control binder
// (IVoiceControlInterface, codes 1-33 in alphabetical order of the methods). The control recognises 16 kHz
// PCM in the stand-in engines' voice (ToneCodec): recognizeVoice starts a new interaction (startRecord,
// onSpeechStart), each writeAudio answers onRmsChanged and onPartialResult ("asr_partial", the text so far),
// stopRecognize answers stopRecord, onSpeechEnd, onResult ("asr_final"), then onNluResult (the central-control
// NLU's analysis of the text with the event label, the kept hot words, contacts and apps the text names, the
// voice context and the session) and onUiResult ("ui_result"); recognizeText (extra "text") answers like a
// finished recognition. The lexicon (heard -> written) is applied to what is heard. Hot words, contacts, app
// info, voice context/event, client info, switches and POIs are kept in the engine; postOperationMessage and
// uploadDataToObs answer VoicekitCallbackInfo(0, JSON of what was done), uploadPoiInfo a Bundle (code, count,
// total). The AI plugin engine client stand-in asks for the same binder name, so tests register a
// PluginService for com.hihonor.aipluginengine/.plugin.PluginService too.
package com.hihonor.voiceengine.plugin;

import static com.hihonor.voiceengine.plugin.ListenerCall.call;

import android.content.Intent;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

import com.hihonor.aipluginengine.voiceservice.common.Session;
import com.hihonor.aipluginengine.voiceservice.common.VoiceKitMessage;
import com.hihonor.aipluginengine.voiceservice.common.VoicekitCallbackInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class VoiceServicePlugin extends Binder {
    static final String BINDER_NAME = "voiceservice_binder";
    private static final String DESCRIPTOR = "com.hihonor.voicekit.voiceservice.remote.IVoiceService";
    private static final String SERVICE_LISTENER = "com.hihonor.voicekit.voiceservice.remote.IVoiceServiceListener";
    private static final String REMOTE = "com.hihonor.voicekit.voiceservice.remote.voicecontrol.";
    private static final String CONTROL_DESCRIPTOR = REMOTE + "IVoiceControlInterface";
    private static final String CONTROL_LISTENER = REMOTE + "IVoiceControlListener";
    private static final String CALLBACK = REMOTE + "IVoicekitCallback";
    private static final String UPLOAD_CALLBACK = REMOTE + "IUploadCallback";
    private static final int SAMPLE_RATE = 16000;

    private final Map<String, String> params = new LinkedHashMap<>();
    /** heard -> written */
    private final Map<String, String> lexicon = new LinkedHashMap<>();
    private final Set<String> hotWords = new LinkedHashSet<>();
    private final Set<String> contacts = new LinkedHashSet<>();
    private final Set<String> apps = new LinkedHashSet<>();
    private final Map<String, String> switches = new LinkedHashMap<>();
    private final Map<String, String> pois = new LinkedHashMap<>();
    private String voiceContext = "";
    private String voiceEvent = "";
    private String clientInfo = "";

    @Override
    protected synchronized boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        if (code < 1 || code > 3) {
            return super.onTransact(code, data, reply, flags);
        }
        data.enforceInterface(DESCRIPTOR);
        reply.writeNoException();
        if (code == 1) {
            Map<String, String> map = readMap(data);
            IBinder listener = data.readStrongBinder();
            params.clear();
            if (map != null) {
                params.putAll(map);
            }
            call(listener, SERVICE_LISTENER, 1, null);
        } else if (code == 2) {
            params.clear();
            lexicon.clear();
            hotWords.clear();
            contacts.clear();
            apps.clear();
            switches.clear();
            pois.clear();
            voiceContext = voiceEvent = clientInfo = "";
        } else {
            reply.writeStrongBinder(new Control());
        }
        return true;
    }

    /** One voice control (IVoiceControlInterface): its listener, session and the audio of the recognition. */
    private final class Control extends Binder {
        private IBinder listener;
        private long dialogId;
        private int interactionId;
        /** The audio heard so far; null while not recognising. */
        private ByteArrayOutputStream audio;
        private boolean streaming;
        private boolean business;

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code < 1 || code > 33) {
                return super.onTransact(code, data, reply, flags);
            }
            data.enforceInterface(CONTROL_DESCRIPTOR);
            reply.writeNoException();
            synchronized (VoiceServicePlugin.this) {
                try {
                    control(code, data, reply);
                } catch (JSONException e) {
                    tell(11, p -> {
                        p.writeInt(1);
                        p.writeString(e.getMessage());
                    });
                }
            }
            return true;
        }

        private void control(int code, Parcel data, Parcel reply) throws RemoteException, JSONException {
            switch (code) {
                case 1:
                    cancel();
                    break;
                case 2:
                    cancel();
                    abortBusiness();
                    break;
                case 3:
                    streaming = false;
                    break;
                case 4:
                    pois.clear();
                    break;
                case 5:
                    voiceContext = "";
                    break;
                case 6:
                    apps.clear();
                    break;
                case 7:
                    contacts.clear();
                    break;
                case 8:
                    reply.writeLong(dialogId);
                    break;
                case 9:
                    reply.writeInt(interactionId);
                    break;
                case 10: {
                    Session session = read(data, Session.CREATOR);
                    if (session != null && session.getDialogId() == dialogId
                        && session.getInteractionId() == interactionId) {
                        business = false;
                    }
                    break;
                }
                case 11:
                    read(data, Intent.CREATOR);
                    listener = data.readStrongBinder();
                    tell(15, null);
                    tell(1, null);
                    tell(13, null);
                    break;
                case 12:
                    reply.writeInt(audio != null ? 1 : 0);
                    break;
                case 13: {
                    Intent intent = read(data, Intent.CREATOR);
                    IBinder callback = data.readStrongBinder();
                    JSONObject done = session(new JSONObject())
                        .put("operation", intent == null ? JSONObject.NULL : intent.getAction())
                        .put("extras", new JSONObject(extras(intent)));
                    answer(callback, done);
                    break;
                }
                case 14: {
                    Intent intent = read(data, Intent.CREATOR);
                    String text = intent == null ? null : intent.getStringExtra("text");
                    newInteraction();
                    finish(text == null ? "" : text);
                    break;
                }
                case 15:
                    read(data, Intent.CREATOR);
                    newInteraction();
                    audio = new ByteArrayOutputStream();
                    streaming = true;
                    tell(2, null);
                    tell(4, null);
                    break;
                case 17:
                    audio = null;
                    listener = null;
                    break;
                case 18:
                    read(data, Intent.CREATOR);
                    dialogId = Math.max(System.currentTimeMillis(), dialogId + 1);
                    interactionId = 0;
                    break;
                case 19:
                    read(data, Intent.CREATOR);
                    abortBusiness();
                    break;
                case 20:
                    if (audio != null) {
                        String text = heard();
                        audio = null;
                        tell(3, null);
                        tell(6, null);
                        finish(text);
                    }
                    break;
                case 16:
                case 21:
                case 24:
                    switches.putAll(extras(read(data, Intent.CREATOR)));
                    break;
                case 22: {
                    Map<String, String> map = readMap(data);
                    if (map == null) {
                        lexicon.clear();
                    } else {
                        lexicon.putAll(map);
                    }
                    break;
                }
                case 23:
                    hotWords.addAll(words(data.readString()));
                    break;
                case 25:
                    voiceContext = String.valueOf(data.readString());
                    break;
                case 26:
                    voiceEvent = String.valueOf(data.readString());
                    break;
                case 27:
                    apps.addAll(words(data.readString()));
                    break;
                case 28:
                    read(data, Session.CREATOR);
                    clientInfo = String.valueOf(data.readString());
                    break;
                case 29:
                    contacts.addAll(words(read(data, Bundle.CREATOR)));
                    break;
                case 30: {
                    String type = data.readString();
                    Map<String, String> extras = readMap(data);
                    String content = data.readString();
                    IBinder callback = data.readStrongBinder();
                    JSONObject done = session(new JSONObject()).put("type", type)
                        .put("extras", extras == null ? JSONObject.NULL : new JSONObject(extras))
                        .put("length", content == null ? 0 : content.getBytes(StandardCharsets.UTF_8).length);
                    answer(callback, done);
                    break;
                }
                case 31:
                    hotWords.addAll(words(read(data, Bundle.CREATOR)));
                    break;
                case 32: {
                    Bundle bundle = read(data, Bundle.CREATOR);
                    IBinder callback = data.readStrongBinder();
                    Bundle result = new Bundle();
                    result.putInt("code", 0);
                    result.putInt("count", bundle == null ? 0 : bundle.size());
                    if (bundle != null) {
                        for (String key : bundle.keySet()) {
                            pois.put(key, String.valueOf(get(bundle, key)));
                        }
                    }
                    result.putInt("total", pois.size());
                    call(callback, UPLOAD_CALLBACK, 1, p -> write(p, result));
                    break;
                }
                default: {
                    byte[] bytes = data.createByteArray();
                    int offset = data.readInt();
                    int length = data.readInt();
                    if (audio == null || bytes == null) {
                        break;
                    }
                    length = Math.max(0, Math.min(length, bytes.length - offset));
                    audio.write(bytes, offset, length);
                    double power = 0;
                    for (int i = offset; i + 1 < offset + length; i += 2) {
                        double x = (short) ((bytes[i + 1] << 8) | (bytes[i] & 0xff));
                        power += x * x;
                    }
                    int rms = (int) Math.round(10 * Math.log10(Math.max(1, power / Math.max(1, length / 2))));
                    tell(5, p -> p.writeInt(rms));
                    if (streaming) {
                        String text = heard();
                        tell(7, p -> write(p, new VoiceKitMessage("asr_partial", text)));
                    }
                    break;
                }
            }
        }

        private void newInteraction() {
            if (dialogId == 0) {
                dialogId = System.currentTimeMillis();
            }
            interactionId++;
        }

        private String heard() {
            String text = ToneCodec.decode(audio.toByteArray(), SAMPLE_RATE);
            for (Map.Entry<String, String> entry : lexicon.entrySet()) {
                text = text.replace(entry.getKey(), String.valueOf(entry.getValue()));
            }
            return text;
        }

        private void cancel() throws RemoteException {
            if (audio != null) {
                audio = null;
                tell(3, null);
            }
        }

        private void abortBusiness() throws RemoteException {
            if (business) {
                business = false;
                tell(10, null);
            }
        }

        /** The final result of the interaction, its NLU and what the UI shows. */
        private void finish(String text) throws RemoteException, JSONException {
            tell(8, p -> write(p, new VoiceKitMessage("asr_final", text)));
            JSONObject nlu = session(new JSONObject(CCNluPluginService.analyse("VOICE_SERVICE_NLU", text, null)))
                .put("eventLabel", PluginService.eventLabel(text))
                .put("hotWords", named(hotWords, text))
                .put("contacts", named(contacts, text))
                .put("apps", named(apps, text))
                .put("context", voiceContext);
            business = true;
            tell(14, p -> p.writeString(nlu.toString()));
            String ui = session(new JSONObject()).put("display", text).toString();
            tell(9, p -> write(p, new VoiceKitMessage("ui_result", ui)));
        }

        private JSONObject session(JSONObject json) throws JSONException {
            return json.put("dialogId", dialogId).put("interactionId", interactionId);
        }

        private void answer(IBinder callback, JSONObject done) throws RemoteException {
            call(callback, CALLBACK, 1, p -> write(p, new VoicekitCallbackInfo(0, done.toString())));
        }

        private void tell(int code, ListenerCall.Args args) throws RemoteException {
            call(listener, CONTROL_LISTENER, code, args);
        }
    }

    private static JSONArray named(Set<String> words, String text) {
        JSONArray found = new JSONArray();
        for (String word : words) {
            if (text.contains(word)) {
                found.put(word);
            }
        }
        return found;
    }

    /**
     * The items of a value: a Bundle's values, an array's or list's elements, the string values of a JSON
     * object or array, or a text's items separated by , ; 、 or new lines.
     */
    private static List<String> words(Object value) {
        List<String> words = new ArrayList<>();
        if (value instanceof Bundle) {
            for (String key : ((Bundle) value).keySet()) {
                words.addAll(words(get((Bundle) value, key)));
            }
        } else if (value instanceof Object[]) {
            for (Object item : (Object[]) value) {
                words.addAll(words(item));
            }
        } else if (value instanceof Iterable) {
            for (Object item : (Iterable<?>) value) {
                words.addAll(words(item));
            }
        } else if (value instanceof JSONObject) {
            for (java.util.Iterator<String> keys = ((JSONObject) value).keys(); keys.hasNext(); ) {
                words.addAll(words(((JSONObject) value).opt(keys.next())));
            }
        } else if (value instanceof JSONArray) {
            for (int i = 0; i < ((JSONArray) value).length(); i++) {
                words.addAll(words(((JSONArray) value).opt(i)));
            }
        } else if (value != null) {
            String text = value.toString().trim();
            try {
                if (text.startsWith("{")) {
                    return words(new JSONObject(text));
                }
                if (text.startsWith("[")) {
                    return words(new JSONArray(text));
                }
            } catch (JSONException e) {
                // not JSON: items of the text
            }
            for (String word : text.split("\\s*[,;，；、\\n]\\s*")) {
                if (!word.isEmpty()) {
                    words.add(word);
                }
            }
        }
        return words;
    }

    @SuppressWarnings("deprecation")
    private static Object get(Bundle bundle, String key) {
        return bundle.get(key);
    }

    private static Map<String, String> extras(Intent intent) {
        Map<String, String> extras = new LinkedHashMap<>();
        Bundle bundle = intent == null ? null : intent.getExtras();
        if (bundle != null) {
            for (String key : bundle.keySet()) {
                extras.put(key, String.valueOf(get(bundle, key)));
            }
        }
        return extras;
    }

    private static <T> T read(Parcel data, Parcelable.Creator<T> creator) {
        return data.readInt() != 0 ? creator.createFromParcel(data) : null;
    }

    private static void write(Parcel parcel, Parcelable value) {
        parcel.writeInt(1);
        value.writeToParcel(parcel, 0);
    }

    private static Map<String, String> readMap(Parcel data) {
        int size = data.readInt();
        if (size < 0) {
            return null;
        }
        Map<String, String> map = new LinkedHashMap<>();
        for (int i = 0; i < size; i++) {
            map.put(data.readString(), data.readString());
        }
        return map;
    }
}
