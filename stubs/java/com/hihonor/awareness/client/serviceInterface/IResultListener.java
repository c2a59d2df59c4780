// Stand-in for the Honor Awareness client SDK's result listener interface.
package com.hihonor.awareness.client.serviceInterface;

import android.os.RemoteException;

public interface IResultListener {
    void onResult(WorkingEvent event) throws RemoteException;
}
