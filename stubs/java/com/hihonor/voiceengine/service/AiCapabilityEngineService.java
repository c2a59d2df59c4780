// Stand-in for the voice engine's capability engine service (com.hihonor.voiceengine/.service.AiCapabilityEngineService,
// a device system app not served by any registry). Its binder is an ICapabilityEngine
// (com.hihonor.voiceengine.base.interfaces.ICapabilityEngine) over the phone-assistant command capabilities
// the engine holds (putCapability: the resource version installed and the newest one). checkCapabilityStatus
// (transaction 1) answers the callback (ICheckCapabilityCallBack, transaction 1) with JSON
// {"code":"0","message":"success","capabilityStatus":{name: 0 unknown | 1 supported | 2 newer resource to update to}};
// updateCapabilityRes (transaction 2) installs the newest resource of each named capability, reporting the
// progress (IUpdateCallBack transaction 1, percent) and then an UpdateResultInfo (transaction 2: 0 when every
// name was known, 1 otherwise). The start command and the tests register it with Robolectric for binding.
package com.hihonor.voiceengine.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.hihonor.voiceengine.base.remote.UpdateResultInfo;
import com.hihonor.voiceengine.base.request.CheckCapabilityStatusRequest;
import com.hihonor.voiceengine.base.request.UpdateCapabilityResRequest;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class AiCapabilityEngineService extends Service {
    private static final String DESCRIPTOR = "com.hihonor.voiceengine.base.interfaces.ICapabilityEngine";
    private static final String CHECK_DESCRIPTOR = "com.hihonor.voiceengine.base.interfaces.ICheckCapabilityCallBack";
    private static final String UPDATE_DESCRIPTOR = "com.hihonor.voiceengine.base.interfaces.IUpdateCallBack";
    /** capability name -> {installed version, newest version} */
    private static final Map<String, int[]> CAPABILITIES = new LinkedHashMap<>();

    public static synchronized void putCapability(String name, int installedVersion, int newestVersion) {
        CAPABILITIES.put(name, new int[] {installedVersion, newestVersion});
    }

    public static synchronized void clearCapabilities() {
        CAPABILITIES.clear();
    }

    private static synchronized int status(String name) {
        int[] versions = CAPABILITIES.get(name);
        if (versions == null) {
            return 0;
        }
        return versions[0] < versions[1] ? 2 : 1;
    }

    private static synchronized boolean install(String name) {
        int[] versions = CAPABILITIES.get(name);
        if (versions == null) {
            return false;
        }
        versions[0] = versions[1];
        return true;
    }

    private final Binder engine = new Binder() {
        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code != 1 && code != 2) {
                return super.onTransact(code, data, reply, flags);
            }
            data.enforceInterface(DESCRIPTOR);
            List<String> names;
            if (code == 1) {
                names = data.readInt() != 0 ? CheckCapabilityStatusRequest.CREATOR.createFromParcel(data).a() : null;
            } else {
                names = data.readInt() != 0 ? UpdateCapabilityResRequest.CREATOR.createFromParcel(data).a() : null;
            }
            if (data.readInt() != 0) {
                Bundle.CREATOR.createFromParcel(data);
            }
            IBinder callback = data.readStrongBinder();
            reply.writeNoException();
            if (code == 1) {
                check(names == null ? new ArrayList<>() : names, callback);
            } else {
                update(names == null ? new ArrayList<>() : names, callback);
            }
            return true;
        }
    };

    private static void check(List<String> names, IBinder callback) throws RemoteException {
        String answer;
        try {
            JSONObject statuses = new JSONObject();
            for (String name : names) {
                statuses.put(name, status(name));
            }
            answer = new JSONObject().put("code", "0").put("message", "success")
                .put("capabilityStatus", statuses).toString();
        } catch (JSONException e) {
            answer = null;
        }
        Parcel data = Parcel.obtain();
        data.writeInterfaceToken(CHECK_DESCRIPTOR);
        if (answer != null) {
            data.writeString(answer);
        } else {
            data.writeInt(2);
            data.writeString("bad capability name");
        }
        send(callback, answer != null ? 1 : 2, data);
        data.recycle();
    }

    private static void update(List<String> names, IBinder callback) throws RemoteException {
        List<String> updated = new ArrayList<>();
        for (int i = 0; i < names.size(); i++) {
            if (install(names.get(i))) {
                updated.add(names.get(i));
            }
            Parcel progress = Parcel.obtain();
            progress.writeInterfaceToken(UPDATE_DESCRIPTOR);
            progress.writeInt((i + 1) * 100 / names.size());
            send(callback, 1, progress);
            progress.recycle();
        }
        Parcel result = Parcel.obtain();
        result.writeInterfaceToken(UPDATE_DESCRIPTOR);
        result.writeInt(1);
        new UpdateResultInfo(updated.size() == names.size() ? 0 : 1, updated).writeToParcel(result, 0);
        send(callback, 2, result);
        result.recycle();
    }

    private static void send(IBinder callback, int code, Parcel data) throws RemoteException {
        if (callback == null) {
            return;
        }
        Parcel reply = Parcel.obtain();
        try {
            callback.transact(code, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return engine;
    }

    /** The binder bindService hands out; the start command and tests register it. */
    public IBinder binder() {
        return engine;
    }
}
