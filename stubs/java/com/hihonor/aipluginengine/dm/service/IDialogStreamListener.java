// Stand-in for the AI plugin engine client library's IDialogStreamListener (shipped with
// com.hihonor.aipluginengine, not served by any registry): listener of a streamed dialog turn.
package com.hihonor.aipluginengine.dm.service;

import android.os.IInterface;
import android.os.RemoteException;

public interface IDialogStreamListener extends IInterface {
    void onDmStreamResult(IDialogStreamResult result) throws RemoteException;

    boolean isCanceled() throws RemoteException;

    void onError(int errorCode, String errorMessage) throws RemoteException;
}
