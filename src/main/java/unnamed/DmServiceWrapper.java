/*
 * Forwards each DialogService call to the held delegate. Apart from asBinder, each forward catches
 * RemoteException and logs it. The two string-returning calls then return an empty string, and the
 * void calls simply return.
 */
package unnamed;

import android.os.IBinder;
import android.os.RemoteException;

public final class DmServiceWrapper implements DialogService {
    /**
     * Public and not final, so other code can swap the target after construction; every call reads
     * it at call time.
     */
    public DialogService delegate;

    public DmServiceWrapper(DialogService service) {
        this.delegate = service;
    }

    @Override
    public final IBinder asBinder() {
        return this.delegate.asBinder();
    }

    @Override
    public final String doDialog(String inputJson) {
        try {
            return this.delegate.doDialog(inputJson);
        } catch (RemoteException e) {
            DmLog.logThrowable(e);
            // A failed remote call and a genuinely empty reply look the same to callers.
            return "";
        }
    }

    @Override
    public final void destroy() {
        DmLog.logInfo("DmServiceWrapper", "destroy ability engine");
        try {
            this.delegate.destroy();
        } catch (RemoteException e) {
            DmLog.logThrowable(e);
        }
    }

    @Override
    public final void registerListener(DialogCallback listener) {
        DmLog.logInfo("DmServiceWrapper", "init");
        try {
            this.delegate.registerListener(listener);
        } catch (RemoteException e) {
            DmLog.logThrowable(e);
        }
    }

    @Override
    public final String sendTextWithCallback(String inputJson, DialogStreamListener callback) {
        try {
            return this.delegate.sendTextWithCallback(inputJson, callback);
        } catch (RemoteException e) {
            DmLog.logThrowable(e);
            return "";
        }
    }
}
