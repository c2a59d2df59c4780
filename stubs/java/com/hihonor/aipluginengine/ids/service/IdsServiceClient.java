// Stand-in for the AI plugin engine client library's IdsServiceClient (shipped with
// com.hihonor.aipluginengine, not served by any registry). bindIdsService binds
// com.hihonor.aipluginengine/.plugin.PluginService and takes the IDS engine by split code
// SPLIT_CODE (the IDSServiceInterface protocol); every call goes to it, null while unbound.
package com.hihonor.aipluginengine.ids.service;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import unnamed.IDSService;
import unnamed.IPluginService;

public class IdsServiceClient {
    public static final int SPLIT_CODE = 1051648;

    private final Context context;
    private volatile IDSService service;
    private final ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            try {
                IBinder split = IPluginService.Stub.asInterface(binder).getSplitBinder(SPLIT_CODE);
                service = split == null ? null : new IDSService.Stub.Proxy2(split);
            } catch (RemoteException e) {
                service = null;
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            service = null;
        }
    };

    public IdsServiceClient(Context context) {
        this.context = context.getApplicationContext();
    }

    public void bindIdsService() {
        context.bindService(new Intent().setComponent(new ComponentName("com.hihonor.aipluginengine",
            "com.hihonor.aipluginengine.plugin.PluginService")), connection, Context.BIND_AUTO_CREATE);
    }

    public String query(String params) throws RemoteException {
        IDSService current = service;
        return current == null ? null : current.query(params);
    }

    public String update(String params) throws RemoteException {
        IDSService current = service;
        return current == null ? null : current.update(params);
    }

    public String delete(String params) throws RemoteException {
        IDSService current = service;
        return current == null ? null : current.delete(params);
    }

    public String queryDialogHistory(String params) throws RemoteException {
        IDSService current = service;
        return current == null ? null : current.queryDialogHistory(params);
    }

    public String updateDialogHistory(String params) throws RemoteException {
        IDSService current = service;
        return current == null ? null : current.updateDialogHistory(params);
    }

    public String queryHotWords(String params) throws RemoteException {
        IDSService current = service;
        return current == null ? null : current.queryHotWords(params);
    }

    public String updateHotWords(String params) throws RemoteException {
        IDSService current = service;
        return current == null ? null : current.updateHotWords(params);
    }

    public String deleteHotWords(String params) throws RemoteException {
        IDSService current = service;
        return current == null ? null : current.deleteHotWords(params);
    }

    public String destroy() throws RemoteException {
        IDSService current = service;
        if (current == null) {
            return "-1";
        }
        current.destroy();
        service = null;
        context.unbindService(connection);
        return "0";
    }
}
