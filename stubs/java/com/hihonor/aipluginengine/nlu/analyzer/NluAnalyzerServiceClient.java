// Stand-in for the AI plugin engine client library's NluAnalyzerServiceClient (shipped with
// com.hihonor.aipluginengine, not served by any registry). It binds
// com.hihonor.aipluginengine/.plugin.PluginService, takes the central-control NLU sub-binder by
// split code SPLIT_CODE and sends every call as a request (service name, text) to it.
package com.hihonor.aipluginengine.nlu.analyzer;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import com.hihonor.aipluginengine.nlu.analyzer.callback.NluAnalyzerCallback;

import java.util.HashMap;

import unnamed.INLUService;
import unnamed.IPluginService;
import unnamed.InitCallback;
import unnamed.ListenerCallback;
import unnamed.VoiceListener;

public class NluAnalyzerServiceClient {
    public static final int SPLIT_CODE = 1049600;

    private Context context;
    private volatile INLUService service;
    private ServiceConnection connection;

    public boolean init(Context context, InitCallback callback) {
        this.context = context.getApplicationContext();
        connection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder binder) {
                try {
                    IBinder split = IPluginService.Stub.asInterface(binder).getSplitBinder(SPLIT_CODE);
                    if (split == null) {
                        callback.onError(1, "nlu analyzer split not found");
                        return;
                    }
                    IInterface local = split.queryLocalInterface("com.hihonor.voicekit.ccnlu.service.INLUService");
                    service = local instanceof INLUService ? (INLUService) local : new INLUService.Stub.Proxy2(split);
                    callback.onInited();
                } catch (RemoteException e) {
                    callback.onError(1, "getSplitBinder failed: " + e.getMessage());
                }
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                service = null;
                callback.onError(3, "SERVER_IS_DEAD");
            }
        };
        Intent intent = new Intent().setComponent(new ComponentName("com.hihonor.aipluginengine",
            "com.hihonor.aipluginengine.plugin.PluginService"));
        return this.context.bindService(intent, connection, Context.BIND_AUTO_CREATE);
    }

    private String request(String serviceName, String text, VoiceListener listener) {
        INLUService current = service;
        if (current == null || text == null) {
            return "";
        }
        try {
            String result = current.request(serviceName, text, context.getPackageName(), new HashMap<>(),
                new ListenerCallback(listener));
            return result == null ? "" : result;
        } catch (RemoteException e) {
            return "";
        }
    }

    public boolean hasConnected() {
        return service != null;
    }

    public void destroy() {
        if (context != null && connection != null && service != null) {
            context.unbindService(connection);
        }
        service = null;
    }

    public String analyzeAssistant(String text) {
        return request("ANALYZE_ASSISTANT", text, null);
    }

    public String analyzeAssistant(String text, NluAnalyzerCallback callback) {
        return request("ANALYZE_ASSISTANT", text, new VoiceListener() {
            @Override
            public void onStart() {
                callback.onStart();
            }

            @Override
            public void onEnd() {
                callback.onEnd();
            }

            @Override
            public void onPartialResult(String result) {
                callback.onPartialResult(result);
            }

            @Override
            public void onError(int statusCode, String desc) {
                callback.onError(statusCode, desc);
            }
        });
    }

    public String analyzeDialog(String text) {
        return request("ANALYZE_DIALOG", text, null);
    }

    public String analyzeGalleryIntention(String text) {
        return request("ANALYZE_GALLERY", text, null);
    }

    public String getNormalizedExtendEntity(String text) {
        return request("GET_NORMALIZED_EXTEND_ENTITY", text, null);
    }

    public String getSmoothText(String text) {
        return request("GET_SMOOTH_TEXT", text, null);
    }

    public String initAssistant() {
        return request("INIT_ASSISTANT", "init", null);
    }

    public String normalizeChinese(String text) {
        return request("GET_NORMALIZECHINESE", text, null);
    }

    public String participleContact(String text) {
        return request("PARTICIPLE_CONTACT", text, null);
    }

    public void preStartService(String text) {
        request("INIT_SOURCE", text, null);
    }

    public void releaseResources(String text) {
        request("DESTROY", text, null);
    }

    public String stopBigModelInfer() {
        return request("STOP_BIG_MODEL", "stop", null);
    }

    public String timeInferring(String text) {
        return request("TIME_INFERRING", text, null);
    }
}
