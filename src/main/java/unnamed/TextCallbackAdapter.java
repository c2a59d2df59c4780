package unnamed;

import android.os.RemoteException;

import com.hihonor.voicekit.dm.service.IDialogStreamResult;

/**
 * The IDialogStreamListener binder handed to the voice engine's dialog service with a streamed
 * turn; passes each event to the caller's listener.
 */
public final class TextCallbackAdapter extends DialogStreamListener.Stub {
    public final DialogStreamListener delegate;

    public TextCallbackAdapter(DialogStreamListener delegate) {
        this.delegate = delegate;
    }

    @Override
    public void onDmStreamResult(IDialogStreamResult result) throws RemoteException {
        delegate.onDmStreamResult(result);
    }

    @Override
    public boolean isCanceled() throws RemoteException {
        return delegate.isCanceled();
    }

    @Override
    public void onError(int errorCode, String errorMessage) throws RemoteException {
        delegate.onError(errorCode, errorMessage);
    }
}
