// Stand-in for the AI plugin engine client library's DmServiceImpl (shipped with
// com.hihonor.aipluginengine, not served by any registry). It binds
// com.hihonor.aipluginengine/.plugin.PluginService, takes the dialog engine by split code
// SPLIT_CODE (the IDialogInterface protocol) and passes each call to it.
package com.hihonor.aipluginengine.dm.device.impl;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import com.hihonor.aipluginengine.dm.service.IDialogStreamListener;
import com.hihonor.aipluginengine.dm.service.IDialogStreamResult;

import unnamed.DialogCallbackAdapter;
import unnamed.DialogErrorListener;
import unnamed.DialogService;
import unnamed.DialogStreamListener;
import unnamed.IPluginService;
import unnamed.TextCallbackAdapter;

public class DmServiceImpl {
    public static final int SPLIT_CODE = 1050624;

    private final Context context;
    private volatile DialogService service;
    private ServiceConnection connection;

    public DmServiceImpl(Context context) {
        this.context = context.getApplicationContext();
    }

    public void init(DialogListener listener) {
        connection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder binder) {
                try {
                    IBinder split = IPluginService.Stub.asInterface(binder).getSplitBinder(SPLIT_CODE);
                    if (split == null) {
                        listener.onError(1001, "dialog split not found");
                        return;
                    }
                    service = new DialogService.Stub.Proxy2(split);
                    service.registerListener(new DialogCallbackAdapter(new DialogErrorListener() {
                        @Override
                        public void onError(int errCode, String errMsg) {
                            listener.onError(errCode, errMsg);
                        }

                        @Override
                        public void onInited() {
                            listener.onInited();
                        }
                    }));
                } catch (RemoteException e) {
                    listener.onError(1001, "dialog service error: " + e.getMessage());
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
        if (!context.bindService(intent, connection, Context.BIND_AUTO_CREATE)) {
            listener.onError(1001, "bind service fail");
        }
    }

    public String doDialog(String cardInfo) throws RemoteException {
        DialogService current = service;
        return current == null ? null : current.doDialog(cardInfo);
    }

    public String doDialogStream(String cardInfo, IDialogStreamListener listener) throws RemoteException {
        DialogService current = service;
        if (current == null) {
            return null;
        }
        return current.sendTextWithCallback(cardInfo, new TextCallbackAdapter(new DialogStreamListener() {
            @Override
            public IBinder asBinder() {
                return listener.asBinder();
            }

            @Override
            public void onDmStreamResult(com.hihonor.voicekit.dm.service.IDialogStreamResult result)
                throws RemoteException {
                listener.onDmStreamResult(new IDialogStreamResult(result.getData(), result.getType()));
            }

            @Override
            public boolean isCanceled() throws RemoteException {
                return listener.isCanceled();
            }

            @Override
            public void onError(int errorCode, String errorMessage) throws RemoteException {
                listener.onError(errorCode, errorMessage);
            }
        }));
    }

    public void destroy() {
        DialogService current = service;
        service = null;
        try {
            if (current != null) {
                current.destroy();
            }
        } catch (RemoteException e) {
            // the engine is gone already
        }
        if (connection != null && current != null) {
            context.unbindService(connection);
        }
    }
}
