/*
 * Keeps one process-wide connection to a remote NLU service and tells registered clients when that
 * connection changes. connect binds a plugin service through the Context. The binder callbacks
 * hand their work to a one-thread executor. That work asks the plugin for a named binder, wraps it
 * as INLUService, stores it and sets the state to IS_CONNECTED, or to NOT_CONNECT on failure or
 * disconnect. Each state change is pushed, as the state's code and message, to every registered
 * client whose callback is set. Client list, state and service reference are written under one
 * reentrant write lock, and context must be non-null before connect is called.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;
import android.util.Log;

import com.hihonor.intelligent.voicesdk.adapter.nluanalyzer.NluAnalyzerServiceClient;

import java.io.FileNotFoundException;
import java.net.BindException;
import java.util.ArrayList;
import java.util.ConcurrentModificationException;
import java.util.List;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReentrantReadWriteLock;
import java.util.function.Function;
import java.util.jar.JarException;
import java.util.stream.Collectors;

import org.json.JSONException;

public final class CcNluClient {
    public static final CcNluClient INSTANCE = new CcNluClient();
    public static final String TAG = CcNluClient.class.getSimpleName();

    /**
     * A single worker with a bounded queue of eight runs connection work strictly in order. Under
     * the default rejection policy, a task submitted while eight are already waiting is rejected.
     */
    public ThreadPoolExecutor executor;
    /**
     * Raw list of NluClient instances. The shown code reads and changes it only while writeLock is
     * held.
     */
    public ArrayList connectedClients;
    /**
     * Volatile so that isConnected sees the latest state without taking the lock.
     */
    public volatile ConnectionState connectionState;
    public Context context;
    public volatile INLUService nluService;
    /**
     * Write half of a private read-write lock; no read lock is ever taken, so it acts as a plain
     * reentrant mutex. Reentrancy lets onNluServiceConnected hold it while calling methods that
     * lock it again.
     */
    public final ReentrantReadWriteLock.WriteLock writeLock;
    public final ServiceConnection serviceConnection;

    /**
     * Clients receive these codes (0 to 3) and matching names through onServiceConnect.
     */
    public enum ConnectionState {
        IS_CONNECTED(0, "IS_CONNECTED"),
        NOT_CONNECT(1, "NOT_CONNECT"),
        BEGIN_CREATE_CONNECTION(2, "BEGIN_CREATE_CONNECTION"),
        SERVER_IS_DEAD(3, "SERVER_IS_DEAD");

        private int code;
        private String message;

        ConnectionState(int code, String message) {
            this.code = code;
            this.message = message;
        }

        public int getCode() {
            return code;
        }

        public String getMessage() {
            return message;
        }
    }

    public CcNluClient() {
        executor = new ThreadPoolExecutor(
                1, 1, 0L, TimeUnit.MILLISECONDS, new LinkedBlockingQueue<>(8)
        );
        connectedClients = new ArrayList();
        connectionState = ConnectionState.NOT_CONNECT;
        context = null;
        writeLock = new ReentrantReadWriteLock().writeLock();
        serviceConnection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName componentName, IBinder asBinder) {
                DebugLog.info(TAG, "enter onServiceConnected...");
                // The lookup runs on the executor instead of inside the callback, so it stays in
                // order with the other connection tasks.
                executor.execute(
                        new Runnable() {
                            @Override
                            public final void run() {
                                INLUService service = null;
                                try {
                                    // asInterface yields null when the binder cannot be used; the
                                    // early return still reaches the finally block below.
                                    IPluginService pluginService = IPluginService.Stub.asInterface(asBinder);
                                    if (pluginService == null) {
                                        DebugLog.error(TAG, "onServiceConnected:Get PluginService Failed");
                                        return;
                                    }
                                    DebugLog.info(TAG, "caller packageName is " + context.getPackageName());
                                    // Asks the plugin for the NLU binder by a fixed key, and the
                                    // plugin may answer null.
                                    IBinder remoteBinder = pluginService.getBinder("central_control_nlu_binder");
                                    if (remoteBinder == null) {
                                        DebugLog.error(TAG, "bind service failed, because remoteBinder is null.");
                                        return;
                                    }
                                    // Within the same process, queryLocalInterface returns the
                                    // real object and the cast skips IPC. Otherwise a proxy wraps
                                    // the remote binder.
                                    IInterface localInterface = remoteBinder.queryLocalInterface(
                                            "com.hihonor.voicekit.ccnlu.service.INLUService");
                                    service = localInterface != null && localInterface instanceof INLUService
                                            ? (INLUService) localInterface
                                            : new INLUService.Stub.Proxy2(remoteBinder);
                                } catch (RemoteException e) {
                                    DebugLog.error(TAG, "onServiceConnected:Get NluService Failed");
                                    return;
                                } finally {
                                    // Any failure leaves the service unset: report the disconnected state
                                    if (service == null) {
                                        // The finally block runs on every exit, so the early
                                        // returns and the RemoteException path all arrive here
                                        // with service still null.
                                        DebugLog.error(TAG, "bind service failed, because daService is null.");
                                        updateConnectionState(ConnectionState.NOT_CONNECT);
                                        notifyClients();
                                    }
                                }
                                DebugLog.info(TAG, String.format(Locale.ENGLISH,
                                        "bind nluService success,caller pkg is %s.", getCallerPackage()));
                                // Reached only when service was set; it stores the service and
                                // broadcasts IS_CONNECTED.
                                onNluServiceConnected(service);
                            }
                        }
                );
            }

            @Override
            public void onServiceDisconnected(ComponentName componentName) {
                DebugLog.info(TAG, "onServiceDisconnected...");
                executor.execute(
                        new Runnable() {
                            @Override
                            public final void run() {
                                // The state is set before notifying, so callbacks receive code 1
                                // and its message. nluService is left unchanged here.
                                updateConnectionState(ConnectionState.NOT_CONNECT);
                                writeLock.lock();
                                for (NluClient client : (ArrayList<NluClient>) connectedClients) {
                                    ConnectionCallback callback = client.nluBinder;
                                    if (callback != null) {
                                        callback.onServiceConnect(connectionState.getCode(), connectionState.getMessage());
                                    }
                                }
                                unlockWriteLock();
                            }
                        }
                );
            }
        };
    }

    /**
     * Reads connectionState for each client inside the locked loop and skips clients whose
     * nluBinder is null.
     */
    public final void notifyClients() {
        writeLock.lock();
        for (NluClient client : (ArrayList<NluClient>) connectedClients) {
            ConnectionCallback callback = client.nluBinder;
            ConnectionState state = connectionState;
            if (callback == null) {
                continue;
            }
            callback.onServiceConnect(state.getCode(), state.getMessage());
        }
        unlockWriteLock();
    }

    /**
     * Returns whether the bind request was accepted, not whether the service is connected. The
     * actual outcome arrives later through serviceConnection.
     */
    public final boolean connect() {
        try {
            DebugLog.info(TAG, "start bind NLPLocalService.");
            boolean bindNluService = bindNluService();
            DebugLog.info(
                    TAG, "trigger bind service result is " + bindNluService
            );
            return bindNluService;
        } catch (SecurityException e) {
            // A SecurityException from binding becomes false. Logging happens only when debug
            // logging is on, and the exception's class decides whether the message carries a
            // suffix, the class name or the full stack trace.
            if (DebugLog.debugEnabled) {
                String message = ProviderUtils.concatThree(TAG, ": ", "bindService err SecurityException");
                String logMessage;
                if (JSONException.class.isAssignableFrom(e.getClass())) {
                    logMessage = DebugLog.sanitize(message) + " from JSONException!";
                } else if (FileNotFoundException.class.isAssignableFrom(e.getClass())
                        || JarException.class.isAssignableFrom(e.getClass())
                        || MissingResourceException.class.isAssignableFrom(e.getClass())
                        || "java.security.acl.NotOwnerException".equals(e.getClass().getName())
                        || ConcurrentModificationException.class.isAssignableFrom(e.getClass())
                        || BindException.class.isAssignableFrom(e.getClass())
                        || OutOfMemoryError.class.isAssignableFrom(e.getClass())
                        || StackOverflowError.class.isAssignableFrom(e.getClass())) {
                    // For these exception types only the class is logged, not the exception itself
                    logMessage = DebugLog.sanitize(message) + String.valueOf(e.getClass());
                } else {
                    Log.e("CC_NLU_SDK", DebugLog.sanitize(message), e);
                    return false;
                }
                Log.e("CC_NLU_SDK", logMessage);
            }
            return false;
        }
    }

    /**
     * Duplicates are detected through contains, which uses equals. A duplicate is logged and not
     * added, so each client is notified once per change.
     */
    public final void addClient(NluClient nluClient) {
        writeLock.lock();
        if (connectedClients.contains(nluClient)) {
            DebugLog.warn(
                    TAG, String.format(
                            Locale.ENGLISH, "current nluClient is already in "
                                    + "connectedClientList, no need add again, nluClient is %s.",
                            Integer.valueOf(nluClient.hashCode())
                    )
            );
        } else {
            connectedClients.add(nluClient);
        }
        DebugLog.info(
                TAG,
                String.format(Locale.ENGLISH, "connectedClientList are %s.", describeClients())
        );
        unlockWriteLock();
    }

    public final String getCallerPackage() {
        Context context2 = context;
        // Fallback text for logs when no Context has been set.
        return context2 != null ? context2.getPackageName() : "UNKNOW_PKG";
    }

    /**
     * Lists clients by hash code rather than toString; for example, two clients give text like
     * [12345, 67890], and an empty list gives an empty string.
     */
    public final String describeClients() {
        return connectedClients.isEmpty() ? "" : ((List) connectedClients.stream().map(
                        new Function() {
                            @Override
                            public final Object apply(Object obj) {
                                return Integer.valueOf(obj.hashCode());
                            }
                        }
                ).collect(Collectors.toList())).toString();
    }

    public final boolean isConnected() {
        return connectionState == ConnectionState.IS_CONNECTED;
    }

    /**
     * Binds to a fixed component with callbacks delivered on executor, so they are queued behind
     * earlier connection work. Returns false at once when context is null.
     */
    public final boolean bindNluService() {
        if (context == null) {
            DebugLog.error(TAG, "local service not init.");
            return false;
        }
        Intent intent = new Intent();
        intent.setComponent(
                new ComponentName(
                        "com.hihonor.voiceengine", "com.hihonor.voiceengine.plugin.CCNluPluginService"
                )
        );
        // BIND_AUTO_CREATE lets the system start the service if it is not running. A false result
        // means the bind was not set up.
        if (context.bindService(intent, Context.BIND_AUTO_CREATE | Context.BIND_IMPORTANT, executor, serviceConnection)) {
            return true;
        }
        DebugLog.info(TAG, "NLPAPILocalService is not bound.");
        return false;
    }

    /**
     * Unlocks only when this thread holds the lock, so a call without a matching lock does not
     * throw IllegalMonitorStateException. Each call releases one hold of the reentrant lock.
     */
    public final void unlockWriteLock() {
        if (writeLock.isHeldByCurrentThread()) {
            writeLock.unlock();
        }
    }

    /**
     * Locks even when the caller already holds the lock; the hold count rises and falls back,
     * leaving the caller's hold intact.
     */
    public final void updateConnectionState(ConnectionState newState) {
        DebugLog.info(
                TAG, String.format(Locale.ENGLISH, "begin to update connectionStatus to %s.", newState.getMessage())
        );
        writeLock.lock();
        connectionState = newState;
        unlockWriteLock();
        DebugLog.info(
                TAG, String.format(Locale.ENGLISH, "success to update connectionStatus to %s.", newState.getMessage())
        );
    }

    /**
     * Holds the lock across storing the service, setting the state and notifying, so no other
     * locked operation sees the new service with an old state. Across the nested calls the hold
     * count goes 1, 2, 1, 2, 1, 0.
     */
    public final void onNluServiceConnected(INLUService iNLUService) {
        writeLock.lock();
        nluService = iNLUService;
        updateConnectionState(ConnectionState.IS_CONNECTED);
        notifyClients();
        unlockWriteLock();
    }

}
