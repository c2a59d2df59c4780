/*
 * Bridges a bound service to a ConnectionCallback. The ServiceConnection built in the constructor
 * handles each connect or disconnect on a new thread. On connect it asks the plugin binder for the
 * sub-binder named by serviceAction, then hands that sub-binder, or a disconnect notice, to the
 * volatile callback. unbindService is the shared teardown used on failure and on disconnect. It
 * releases the binding and shuts down the executor at most once per bound state, guarded by
 * bindState, and always clears the callback. The constructor does not set callback, serviceAction
 * or executor.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.atomic.AtomicInteger;

public final class IdsEngineConnector {
   /**
    * Read on the worker threads and nulled by unbindService; when it is null, the connection
    * handlers only log, and on connect they unbind.
    */
   public volatile IdsEngineConnector.ConnectionCallback callback;
   public Context appContext;
   public String serviceAction;
   /**
    * Holds 1 while bound and 0 otherwise; unbindService releases the binding only when it can swap
    * 1 to 0.
    */
   public AtomicInteger bindState;
   public ServiceConnection connection;
   /**
    * May be null; shut down and dropped only when a binding is actually released.
    */
   public ExecutorService executor;

   public IdsEngineConnector(Context context) {
      this.appContext = context.getApplicationContext();
      this.bindState = new AtomicInteger(0);
      this.connection = new ServiceConnection() {
         @Override
         public final void onServiceConnected(final ComponentName componentName, final IBinder iBinder) {
            (new Thread(new Runnable() {
               @Override
               public final void run() {
                  SdkLog.logInfo("IdsEngineService", "service connected ");
                  // Copied to a local because unbindService nulls the field, and the local is
                  // still needed for the disconnect notice on the failure path.
                  IdsEngineConnector.ConnectionCallback callback = IdsEngineConnector.this.callback;
                  if (callback == null) {
                     SdkLog.logWarn("IdsEngineService", "service connected, but callback has dead");
                     IdsEngineConnector.this.unbindService();
                  } else {
                     try {
                        IPluginService pluginService = IPluginService.Stub.asInterface(iBinder);
                        String message;
                        if (pluginService != null) {
                           // A null sub-binder falls through to the error log; the binding is then
                           // released and the callback told it is disconnected.
                           IBinder subBinder = pluginService.getBinder(IdsEngineConnector.this.serviceAction);
                           if (subBinder != null) {
                              callback.onServiceConnected(componentName, subBinder);
                              return;
                           }
                           message = "sub service is null";
                        } else {
                           message = "plu service is null";
                        }

                        SdkLog.logError("IdsEngineService", message);
                     } catch (RemoteException throwable) {
                        SdkLog.logWarn("IdsEngineService", "service connected error" + ": " + throwable);
                     }
                     // Reached after a null plugin service, a null sub-binder or a
                     // RemoteException, so the caller hears of a disconnect rather than waiting
                     // for a connect.
                     IdsEngineConnector.this.unbindService();
                     callback.onServiceDisconnected(componentName);
                  }

               }
            })).start();
         }

         @Override
         public final void onServiceDisconnected(final ComponentName componentName) {
            (new Thread(new Runnable() {
               @Override
               public final void run() {
                  SdkLog.logInfo("IdsEngineService", "service disconnected");
                  IdsEngineConnector.ConnectionCallback callback = IdsEngineConnector.this.callback;
                  // Unbinding before notifying is fine because the callback was captured just
                  // above. Clearing the field also makes later events see no callback.
                  IdsEngineConnector.this.unbindService();
                  if (callback == null) {
                     SdkLog.logWarn("IdsEngineService", "service disconnected, but callback has dead");
                  } else {
                     callback.onServiceDisconnected(componentName);
                  }

               }
            })).start();
         }
      };
   }

   /**
    * The compare-and-set lets only one caller, on any thread, run Context.unbindService and shut
    * down the executor. Repeated calls, or calls while not bound, just clear the callback.
    */
   public final void unbindService() {
      if (this.bindState.compareAndSet(1, 0)) {
         try {
            this.appContext.unbindService(this.connection);
            ExecutorService executor = this.executor;
            if (executor != null) {
               executor.shutdown();
               this.executor = null;
            }

            SdkLog.logInfo("IdsEngineService", "unbind service succ");
         } catch (SecurityException | IllegalArgumentException e) {
            SdkLog.logWarn("IdsEngineService", "unbind service error" + ": " + e);
         }
      }

      this.callback = null;
   }

   /**
    * The supplied ServiceConnection receives the sub-binder, not the plugin binder, in
    * onServiceConnected.
    */
   public interface ConnectionCallback extends ServiceConnection {
   }
}
