/*
 * Holds a dialog service wrapper that is filled in when the engine's service connection reports a
 * binder, and cleared on disconnect. The constructor builds the engine proxy and the connection
 * callback but starts no bind itself; only the callback sets dialog. Connection problems reach
 * errorListener with codes 1001 and 1006. Exceptions while setting up the wrapper are only logged.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.os.IBinder;
import android.os.IInterface;

public final class DialogServiceManager
{
    public DmEngineProxy engine;
    public DmServiceWrapper dialog;
    public DialogErrorListener errorListener;
    public DmEngineProxy.ServiceCallback connection;
    
    public DialogServiceManager(final Context context) {
        this.dialog = null;
        this.engine = new DmEngineProxy(context);
        this.connection = new DmEngineProxy.ServiceCallback() {
            @Override
            public final void onServiceConnected(final ComponentName componentName, final IBinder binder) {
                DmLog.logInfo("DmServiceImpl", "aiengine service connected");
                // engine is checked again here because the callback runs after construction. If
                // engine is null by then, 1001 is reported and dialog is left as it was.
                if (DialogServiceManager.this.engine == null) {
                    DmLog.logError("DmServiceImpl", "service connected, but aiengine dead");
                    if (DialogServiceManager.this.errorListener != null) {
                        DialogServiceManager.this.errorListener.onError(1001, "service connected, but aiengine dead");
                    }
                    return;
                }
                try {
                    final int stubFlag = DialogService.Stub.DEFAULT_CODE;
                    DialogService service;
                    // A null binder still produces a wrapper, built around a null service, rather
                    // than an early return.
                    if (binder == null) {
                        service = null;
                    }
                    else {
                        // use the local implementation when in-process, else a binder proxy
                        final IInterface localInterface = binder.queryLocalInterface("com.hihonor.voicekit.dm.service.IDialogInterface");
                        service = localInterface != null && localInterface instanceof DialogService ? (DialogService) localInterface : new DialogService.Stub.Proxy2(binder);
                    }
                    DialogServiceManager.this.dialog = new DmServiceWrapper(service);
                    // The adapter receives the errorListener reference held at this moment.
                    // Assigning a different listener to the field later does not reach this
                    // adapter.
                    DialogServiceManager.this.dialog.registerListener(new DialogCallbackAdapter(DialogServiceManager.this.errorListener));
                }
                catch (final IllegalStateException | NullPointerException ex) {
                    DmLog.logError("DmServiceImpl", TextUtils2.newBuilder("init dialog error:").append(ex.getMessage()).toString());
                }
            }
            
            @Override
            public final void onServiceDisconnected(final ComponentName componentName) {
                DmLog.logInfo("DmServiceImpl", "dialog service disconnected");
                // errorListener is null-checked on this path, so a disconnect may arrive
                // before it is set.
                if (DialogServiceManager.this.errorListener != null) {
                    DialogServiceManager.this.errorListener.onError(1006, "aiengine disconnected");
                }
                // dialog is cleared after the error report, so code using it must check it for
                // null again after a disconnect.
                DialogServiceManager.this.dialog = null;
            }
        };
    }
}
