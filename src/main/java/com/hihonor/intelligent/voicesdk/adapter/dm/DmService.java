package com.hihonor.intelligent.voicesdk.adapter.dm;

import android.os.RemoteException;

/**
 * Dialog management on a device engine: one dialog turn as a whole answer or streamed, and release.
 */
public interface DmService {
    String doDialog(String cardInfo) throws RemoteException;

    String doDialogStream(String cardInfo, IDialogStreamListener listener) throws RemoteException;

    void destroy();
}
