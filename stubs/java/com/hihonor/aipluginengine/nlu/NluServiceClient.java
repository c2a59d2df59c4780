// Stand-in for the AI plugin engine client library's NluServiceClient (shipped with
// com.hihonor.aipluginengine, not served by any registry). init binds
// com.hihonor.aipluginengine/.plugin.PluginService and takes its "nlu_binder" (the voice kit NLU
// protocol, com.hihonor.voicekit.nlu.service.INLUService); participleContact sends the text to it as
// a PARTICIPLE_CONTACT query ("" while unbound).
package com.hihonor.aipluginengine.nlu;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import java.util.HashMap;
import java.util.UUID;

import unnamed.IPluginService;
import unnamed.NluService2;

public class NluServiceClient {
    private Context context;
    private volatile NluService2 service;
    private ServiceConnection connection;

    public boolean init(Context context, NluServiceConnectCallback callback) {
        this.context = context.getApplicationContext();
        connection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder binder) {
                try {
                    IBinder nlu = IPluginService.Stub.asInterface(binder).getBinder("nlu_binder");
                    service = nlu == null ? null : new NluService2.NluServiceStub.NluServiceProxy(nlu);
                } catch (RemoteException e) {
                    service = null;
                }
                callback.onServiceConnect(service == null ? -1 : 0, service == null ? "nlu not found" : "connected");
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                service = null;
                callback.onServiceDisconnected();
            }
        };
        return this.context.bindService(new Intent().setComponent(new ComponentName("com.hihonor.aipluginengine",
            "com.hihonor.aipluginengine.plugin.PluginService")), connection, Context.BIND_AUTO_CREATE);
    }

    public String participleContact(String text) {
        NluService2 current = service;
        try {
            String result = current == null ? null
                : current.nluQuery("PARTICIPLE_CONTACT", text, UUID.randomUUID().toString(), new HashMap<>());
            return result == null ? "" : result;
        } catch (RemoteException e) {
            return "";
        }
    }

    public void destroy() {
        if (connection != null) {
            context.unbindService(connection);
            connection = null;
        }
        service = null;
    }
}
