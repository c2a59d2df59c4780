// Stand-in for the AI plugin engine voice service library's VoiceServiceImpl (shipped with
// com.hihonor.aipluginengine, not served by any registry). It binds
// com.hihonor.aipluginengine/.plugin.PluginService, takes its "voiceservice_binder" and speaks the
// IVoiceService protocol to it through the app's own proxy (unnamed.VoiceService): sendParamsWithCallback,
// destroy, createVoiceControlImpl.
package com.hihonor.aipluginengine.voiceservice.service;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import com.hihonor.aipluginengine.voiceservice.interfaces.VoiceServiceListener;
import com.hihonor.aipluginengine.voiceservice.interfaces.voicecontrol.VoiceControlInterface;

import java.util.Map;

import unnamed.IPluginService;
import unnamed.IVoiceControlInterface;
import unnamed.InitCallback;
import unnamed.ServiceCallbackWrapper;
import unnamed.VoiceService;

/**
 * init binds the engine's PluginService and, once connected, fetches its voice binder into service
 * and sends params with an InitCallback that relays onInited or onError to the listener; a bind
 * failure or missing binder reports 1001, a RemoteException 1007 and a disconnect 1006.
 * createVoiceControlImpl needs that connection, else null; destroy destroys the remote and
 * unbinds.
 */
public class VoiceServiceImpl {
    private final Context context;
    private volatile VoiceService service;
    private ServiceConnection connection;
    private boolean bound;

    public VoiceServiceImpl(Context context) {
        this.context = context.getApplicationContext();
    }

    public void init(Map<String, String> params, VoiceServiceListener listener) {
        connection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder binder) {
                try {
                    IBinder voice = IPluginService.Stub.asInterface(binder).getBinder("voiceservice_binder");
                    if (voice == null) {
                        listener.onError(1001, "voice service not found");
                        return;
                    }
                    service = VoiceService.VoiceServiceStub.asInterface(voice);
                    service.sendParamsWithCallback(params, new ServiceCallbackWrapper(new InitCallback() {
                        @Override
                        public void onError(int code, String message) {
                            listener.onError(code, message);
                        }

                        @Override
                        public void onInited() {
                            listener.onInited();
                        }
                    }));
                } catch (RemoteException e) {
                    service = null;
                    listener.onError(1007, "init call dead aiengine");
                }
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                service = null;
                listener.onError(1006, "aiengine disconnected");
            }
        };
        Intent intent = new Intent().setComponent(new ComponentName("com.hihonor.aipluginengine",
            "com.hihonor.aipluginengine.plugin.PluginService"));
        bound = context.bindService(intent, connection, Context.BIND_AUTO_CREATE);
        if (!bound) {
            listener.onError(1001, "bind service fail");
        }
    }

    /** The engine's control binder, or null before init has connected (or when the engine gives none). */
    public VoiceControlInterface createVoiceControlImpl() {
        VoiceService current = service;
        if (current == null) {
            return null;
        }
        try {
            IVoiceControlInterface control = current.createVoiceControlImpl();
            return control == null ? null : new VoiceControlClient(control);
        } catch (RemoteException e) {
            return null;
        }
    }

    public void destroy() {
        VoiceService current = service;
        service = null;
        if (current != null) {
            try {
                current.destroy();
            } catch (RemoteException e) {
                // the engine is gone already
            }
        }
        if (bound) {
            bound = false;
            context.unbindService(connection);
        }
    }
}
