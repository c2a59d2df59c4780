// Stand-in for the AI plugin engine voice service library's VoiceServiceImpl (shipped with
// com.hihonor.aipluginengine, not served by any registry). It binds
// com.hihonor.aipluginengine/.plugin.PluginService, takes its "voiceservice_binder" and speaks the
// IVoiceService protocol to it: sendParamsWithCallback (1), destroy (2), createVoiceControlImpl (3).
package com.hihonor.aipluginengine.voiceservice.service;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.hihonor.aipluginengine.voiceservice.interfaces.VoiceServiceListener;
import com.hihonor.aipluginengine.voiceservice.interfaces.voicecontrol.VoiceControlInterface;

import java.util.Map;

import unnamed.IPluginService;

public class VoiceServiceImpl {
    static final String DESCRIPTOR = "com.hihonor.voicekit.voiceservice.remote.IVoiceService";
    static final String LISTENER_DESCRIPTOR = "com.hihonor.voicekit.voiceservice.remote.IVoiceServiceListener";

    private final Context context;
    private volatile IBinder service;
    private ServiceConnection connection;
    private boolean bound;

    public VoiceServiceImpl(Context context) {
        this.context = context.getApplicationContext();
    }

    public void init(Map<String, String> params, VoiceServiceListener listener) {
        connection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder binder) {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    IBinder voice = IPluginService.Stub.asInterface(binder).getBinder("voiceservice_binder");
                    if (voice == null) {
                        listener.onError(1001, "voice service not found");
                        return;
                    }
                    service = voice;
                    data.writeInterfaceToken(DESCRIPTOR);
                    VoiceControlClient.writeMap(data, params);
                    data.writeStrongBinder(new ListenerBinder(listener));
                    voice.transact(1, data, reply, 0);
                    reply.readException();
                } catch (RemoteException e) {
                    service = null;
                    listener.onError(1007, "init call dead aiengine");
                } finally {
                    reply.recycle();
                    data.recycle();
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
        IBinder current = service;
        if (current == null) {
            return null;
        }
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(DESCRIPTOR);
            current.transact(3, data, reply, 0);
            reply.readException();
            IBinder control = reply.readStrongBinder();
            return control == null ? null : new VoiceControlClient(control);
        } catch (RemoteException e) {
            return null;
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    public void destroy() {
        IBinder current = service;
        service = null;
        if (current != null) {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                data.writeInterfaceToken(DESCRIPTOR);
                current.transact(2, data, reply, 0);
                reply.readException();
            } catch (RemoteException e) {
                // the engine is gone already
            } finally {
                reply.recycle();
                data.recycle();
            }
        }
        if (bound) {
            bound = false;
            context.unbindService(connection);
        }
    }

    /** IVoiceServiceListener: 1 onInited, 2 onError(int, String). */
    private static final class ListenerBinder extends Binder {
        private final VoiceServiceListener listener;

        ListenerBinder(VoiceServiceListener listener) {
            this.listener = listener;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code == 1) {
                data.enforceInterface(LISTENER_DESCRIPTOR);
                listener.onInited();
            } else if (code == 2) {
                data.enforceInterface(LISTENER_DESCRIPTOR);
                listener.onError(data.readInt(), data.readString());
            } else {
                return super.onTransact(code, data, reply, flags);
            }
            reply.writeNoException();
            return true;
        }
    }
}
