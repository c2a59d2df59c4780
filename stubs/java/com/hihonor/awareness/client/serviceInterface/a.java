// Stand-in for the Honor Awareness client SDK's listener holder (obfuscated name kept by the callers).
package com.hihonor.awareness.client.serviceInterface;

import android.os.RemoteException;

public final class a {
    private a() {
    }

    /** Result listener whose callback the app overrides as U(event). */
    public abstract static class a_2 implements IResultListener {
        public abstract void U(WorkingEvent event) throws RemoteException;

        @Override
        public void onResult(WorkingEvent event) throws RemoteException {
            U(event);
        }
    }
}
