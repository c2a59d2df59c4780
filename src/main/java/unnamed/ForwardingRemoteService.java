/*
 * IDSService that forwards every call unchanged to the delegate field, returning its result and
 * letting any RemoteException pass through to the caller.
 */
package unnamed;

import android.os.IBinder;
import android.os.RemoteException;

public final class ForwardingRemoteService implements IDSService {
    /**
     * Public and mutable, so the target can be swapped; each call reads it afresh, and a null
     * delegate makes every method throw NullPointerException.
     */
    public IDSService delegate;

    public ForwardingRemoteService(IDSService remoteService) {
        this.delegate = remoteService;
    }

    @Override
    public final IBinder asBinder() {
        // Returns the delegate's binder rather than one of its own, so binder identity matches the
        // wrapped service.
        return this.delegate.asBinder();
    }

    @Override
    public final String update(String type) throws RemoteException {
        return this.delegate.update(type);
    }

    @Override
    public final String query(String type) throws RemoteException {
        return this.delegate.query(type);
    }

    @Override
    public final String delete(String type) throws RemoteException {
        return this.delegate.delete(type);
    }

    @Override
    public final String queryDialogHistory(String var) throws RemoteException {
        return this.delegate.queryDialogHistory(var);
    }

    @Override
    public final String updateDialogHistory(String type) throws RemoteException {
        return this.delegate.updateDialogHistory(type);
    }

    @Override
    public final void destroy() throws RemoteException {
        // Forwarded like the rest; the delegate reference is kept afterwards.
        this.delegate.destroy();
    }

    @Override
    public final String updateHotWords(String type) throws RemoteException {
        return this.delegate.updateHotWords(type);
    }

    @Override
    public final String deleteHotWords(String type) throws RemoteException {
        return this.delegate.deleteHotWords(type);
    }

    @Override
    public final String queryHotWords(String type) throws RemoteException {
        return this.delegate.queryHotWords(type);
    }
}
