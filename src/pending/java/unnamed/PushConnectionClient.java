/*
 * Holds the context, listener and connection state for a push service connection, and reports
 * connect failures to the listener on its handler's thread. connectionState starts at 1, and
 * isConnectingOrConnected counts only states 3 and 4 as active.
 */
package unnamed;

import android.content.Context;
import android.os.Looper;
import android.util.Log;

import com.hihonor.push.framework.aidl.IPushInvoke;
import com.hihonor.push.sdk.common.data.ErrorEnum;

import java.util.concurrent.atomic.AtomicInteger;

public final class PushConnectionClient
{
    /**
     * Marked volatile so a value stored on one thread is seen by reads on other threads.
     */
    public volatile IPushInvoke pushInvoke;
    public final Context context;
    public final PushConnectionListener listener;
    public PushServiceConnection connectionCallback;
    public final AtomicInteger connectionState;
    
    /**
     * listener is cast to PushClientManager.ConnectCallback, so any other listener type throws
     * ClassCastException. On the handler's own looper, the code is converted with
     * ErrorEnum.fromCode and delivered at once. Otherwise the raw code is posted inside an
     * ErrorCallbackRunnable. With a null listener, only the log line runs.
     */
    public final void notifyFailed(final int result) {
        Log.i("PushConnectionClient", "notifyFailed result: " + result);
        if (this.listener != null) {
            final PushClientManager.ConnectCallback callback = (PushClientManager.ConnectCallback)this.listener;
            // deliver on the handler's thread
            if (Looper.myLooper() == callback.outer.handler.getLooper()) {
                final ErrorEnum value = ErrorEnum.fromCode(result);
                callback.onConnectFailed(value);
            }
            else {
                callback.outer.handler.post(new ErrorCallbackRunnable(callback, result));
            }
        }
    }
    
    public PushConnectionClient(final Context context, final PushConnectionListener listener) {
        this.connectionState = new AtomicInteger(1);
        this.context = context;
        this.listener = listener;
    }
    
    public final boolean isConnectingOrConnected() {
        return this.connectionState.get() == 3 || this.connectionState.get() == 4;
    }
}
