/*
 * Wraps a bound Android service connection so that callers get a sub-service binder instead of the
 * binder the system delivers. On connection, a new thread turns the delivered binder into
 * IPluginService, asks it for the binder named by serviceName and passes that binder to the
 * registered ServiceCallback. Any failure on that path unbinds and reports a disconnection
 * instead. unbind is the shared teardown: it unbinds at most once per bound state, shuts down the
 * executor and always drops the callback.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.atomic.AtomicInteger;

public final class DmEngineProxy {

    public Context context ;
    /**
     * Each connection thread reads this once into a local, because unbind sets it to null and the
     * thread must still notify the callback it started with.
     */
    public volatile ServiceCallback callback;
    public ServiceConnection serviceConnection;
    public String serviceName ;
    /**
     * 0 means not bound and 1 means bound. unbind only tears down when it flips 1 to 0, so
     * repeated or concurrent calls unbind the service once.
     */
    public AtomicInteger bindState;

    public ExecutorService executor;

    public DmEngineProxy(Context context) {
        this.context=context;
        bindState=new AtomicInteger(0);
        serviceConnection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        DmLog.logDebug("service connected ");

                        ServiceCallback cb=callback;
                        if(cb==null){
                            DmLog.logWarn("service connected, but callback has dead");
                            // With no callback left, nothing can receive the sub-service, so the
                            // connection is released.
                            unbind();
                            return ;
                        }
                        try {
                            IPluginService voiceService= IPluginService.Stub.asInterface(service);
                            if(voiceService!=null){
                                IBinder subService= voiceService.getBinder(serviceName);
                                if(subService!=null){
                                    cb.onServiceConnected(name,subService);
                                    return ;
                                }else {
                                    DmLog.logError("DmEngineProxy","sub service is null");
                                }
                            }else {
                                DmLog.logError("DmEngineProxy","plu service is null");
                            }
                        } catch (RemoteException e) {
                            DmLog.logWarnWithThrowable("service connected error", e);
                        }
                        // Reached when the plugin interface is null, the named sub-service is null
                        // or the remote call failed.
                        unbind();
                        cb.onServiceDisconnected(name);

                    }
                }).start();
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        DmLog.logDebug("service disconnected");
                        ServiceCallback cb=callback;
                        unbind();
                        if(cb!=null){
                            cb.onServiceDisconnected(name);
                        }else{
                            DmLog.logWarn("service disconnected, but callback has dead");
                        }

                    }
                }).start();
            }
        };
    }

    public final void unbind(){
        if(bindState.compareAndSet(1,0)){
            try {
                context.unbindService(serviceConnection);
                if (executor != null) {
                    executor.shutdown();
                    executor=null;
                }
                DmLog.logInfo("DmEngineProxy", "unbind service succ");

            } catch (SecurityException | IllegalArgumentException e) {
                DmLog.logWarnWithThrowable("unbind service error", e);
            }
        }
        this.callback=null;
    }

    public interface ServiceCallback extends ServiceConnection {

    }
}
