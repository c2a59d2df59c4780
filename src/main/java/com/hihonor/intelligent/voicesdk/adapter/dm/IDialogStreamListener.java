/*
 * The listener passed to DmService.doDialogStream. Extending IInterface lets it cross a binder, so
 * every method may throw RemoteException.
 */
package com.hihonor.intelligent.voicesdk.adapter.dm;

import android.os.IInterface;
import android.os.RemoteException;

/**
 * The caller's listener of a streamed dialog turn.
 */
public interface IDialogStreamListener extends IInterface {
    void onDmStreamResult(IDialogStreamResult result) throws RemoteException;

    boolean isCanceled() throws RemoteException;

    void onError(int errorCode, String errorMessage) throws RemoteException;
}
