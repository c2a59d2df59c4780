// Stand-in for the voice engine's central-control NLU plugin service
// (com.hihonor.voiceengine/.plugin.CCNluPluginService, a device system app not served by any
// registry). Its IPluginService hands out "central_control_nlu_binder", an INLUService
// (com.hihonor.voicekit.ccnlu.service.INLUService, transaction 2) that analyses the request text
// itself: it splits the text into tokens, answers {"service","text","tokens"} (plus "smoothResult"
// for GET_SMOOTH_TEXT, the text with repeated neighbouring tokens dropped), and streams the
// tokens to the caller's ICallback (1 start, 3 partial result, 2 end).
// It also hands out "intention_agent_binder", the dialog engine
// (com.hihonor.voicekit.dm.service.IDialogInterface): registerListener (1) answers the
// IDialogCallback with onInited; doDialog (2) keeps the turn in its history and answers
// {"turn", "heard", "history"}; sendTextWithCallback (3) streams one {"type":"text"} result per
// token of the turn, then {"type":"end"} with the same answer, to the IDialogStreamListener,
// stopping early when the listener says it is cancelled; destroy (4) clears the history.
// The start command and the tests register it with Robolectric for binding.
package com.hihonor.voiceengine.plugin;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import unnamed.IPluginService;

public class CCNluPluginService extends Service {
    public static final String BINDER_NAME = "central_control_nlu_binder";
    private static final String NLU_DESCRIPTOR = "com.hihonor.voicekit.ccnlu.service.INLUService";
    private static final String CALLBACK_DESCRIPTOR = "com.hihonor.voicekit.ccnlu.service.ICallback";

    private final Binder nluBinder = new Binder() {
        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code != 2) {
                return super.onTransact(code, data, reply, flags);
            }
            data.enforceInterface(NLU_DESCRIPTOR);
            String serviceName = data.readString();
            String text = data.readString();
            data.readString();
            data.readHashMap(getClass().getClassLoader());
            IBinder callback = data.readStrongBinder();
            String result = analyse(serviceName, text, callback);
            reply.writeNoException();
            reply.writeString(result);
            return true;
        }
    };

    public static final String DIALOG_BINDER_NAME = "intention_agent_binder";
    private static final String DIALOG_DESCRIPTOR = "com.hihonor.voicekit.dm.service.IDialogInterface";
    private static final String DIALOG_CALLBACK_DESCRIPTOR = "com.hihonor.voicekit.dm.service.IDialogCallback";
    private static final String STREAM_DESCRIPTOR = "com.hihonor.voicekit.dm.service.IDialogStreamListener";
    private final List<String> history = new ArrayList<>();

    private final Binder dialogBinder = new Binder() {
        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case 1: {
                    data.enforceInterface(DIALOG_DESCRIPTOR);
                    IBinder callback = data.readStrongBinder();
                    reply.writeNoException();
                    send(callback, DIALOG_CALLBACK_DESCRIPTOR, 1);
                    return true;
                }
                case 2: {
                    data.enforceInterface(DIALOG_DESCRIPTOR);
                    String answer = turn(data.readString());
                    reply.writeNoException();
                    reply.writeString(answer);
                    return true;
                }
                case 3: {
                    data.enforceInterface(DIALOG_DESCRIPTOR);
                    String text = data.readString();
                    IBinder listener = data.readStrongBinder();
                    String answer = turn(text);
                    for (String token : tokens(text)) {
                        if (isCanceled(listener)) {
                            break;
                        }
                        streamResult(listener, token, "text");
                    }
                    streamResult(listener, answer, "end");
                    reply.writeNoException();
                    reply.writeString(answer);
                    return true;
                }
                case 4:
                    data.enforceInterface(DIALOG_DESCRIPTOR);
                    history.clear();
                    reply.writeNoException();
                    return true;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }
    };

    private String turn(String text) {
        history.add(text);
        try {
            JSONObject answer = new JSONObject();
            answer.put("turn", history.size());
            answer.put("heard", text);
            answer.put("history", new JSONArray(history));
            return answer.toString();
        } catch (JSONException e) {
            return "";
        }
    }

    private static boolean isCanceled(IBinder listener) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(STREAM_DESCRIPTOR);
            listener.transact(IBinder.FIRST_CALL_TRANSACTION + 2, data, reply, 0);
            reply.readException();
            return reply.readInt() != 0;
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    private static void streamResult(IBinder listener, String value, String type) throws RemoteException {
        ListenerCall.call(listener, STREAM_DESCRIPTOR, IBinder.FIRST_CALL_TRANSACTION, data -> {
            data.writeInt(1);
            data.writeString(value);
            data.writeString(type);
        });
    }

    private static void send(IBinder callback, String descriptor, int code) throws RemoteException {
        ListenerCall.call(callback, descriptor, code, null);
    }

    private final IPluginService.Stub pluginBinder = new IPluginService.Stub() {
        @Override
        public IBinder getBinder(String name) {
            if (DIALOG_BINDER_NAME.equals(name)) {
                return dialogBinder;
            }
            return BINDER_NAME.equals(name) ? nluBinder : null;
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
    public static IBinder newBinder() {
        return new CCNluPluginService().pluginBinder;
    }

    static String analyse(String serviceName, String text, IBinder callback) throws RemoteException {
        List<String> tokens = tokens(text);
        callback(callback, 1, null);
        for (String token : tokens) {
            callback(callback, 3, token);
        }
        callback(callback, 2, null);
        try {
            JSONObject answer = new JSONObject();
            answer.put("service", serviceName);
            answer.put("text", text);
            answer.put("tokens", new JSONArray(tokens));
            if ("GET_SMOOTH_TEXT".equals(serviceName)) {
                StringBuilder smooth = new StringBuilder();
                String previous = null;
                for (String token : tokens) {
                    if (!token.equals(previous)) {
                        smooth.append(smooth.length() == 0 ? "" : " ").append(token);
                    }
                    previous = token;
                }
                answer.put("smoothResult", smooth.toString());
            }
            return answer.toString();
        } catch (JSONException e) {
            return "";
        }
    }

    private static List<String> tokens(String text) {
        List<String> tokens = new ArrayList<>();
        for (String token : text == null ? new String[0] : text.split("[\\s\\p{Punct}，。！？、]+")) {
            if (!token.isEmpty()) {
                tokens.add(token);
            }
        }
        return tokens;
    }

    private static void callback(IBinder callback, int code, String partial) throws RemoteException {
        ListenerCall.call(callback, CALLBACK_DESCRIPTOR, code, data -> {
            if (code == 3) {
                data.writeString(partial);
            }
        });
    }
}
