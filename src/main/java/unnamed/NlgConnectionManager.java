/*
 * Keeps one connection to a remote NLG service and tells registered clients its state.
 * bindNlgService asks the system to bind an explicit plugin service, and the system answers
 * through serviceConnection. Its callbacks pass work to a single worker thread, which extracts the
 * NLG binder, stores the service, updates connectionState and sends the state code and message to
 * each client's callback. clientList, nlgService and connectionState are shared between caller
 * threads and that worker, and are changed under one write lock. context starts null, so binding
 * fails until it is set.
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

import com.hihonor.intelligent.kit.utils.DeviceNlgUtils;

import java.io.FileNotFoundException;
import java.net.BindException;
import java.util.ArrayList;
import java.util.ConcurrentModificationException;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantReadWriteLock;
import java.util.jar.JarException;
import java.util.stream.Collectors;

import org.json.JSONException;

public final class NlgConnectionManager {

    /**
     * Registered clients, iterated and changed while writeLock is held; describeClients reads it
     * from inside addClient's locked section.
     */
    public ArrayList clientList;
    public volatile NlgService nlgService;
    /**
     * Volatile so isConnected can read it without the lock; writes go through
     * updateConnectionStatus.
     */
    public volatile ConnectionState connectionState;
    public Context context;
    public ReentrantReadWriteLock rwLock;
    /**
     * Only the write side of rwLock is taken in this class, so every guarded section is exclusive;
     * it is reentrant, which the nested calls in onNlgServiceConnected need.
     */
    public Lock writeLock;
    public ThreadPoolExecutor executor;
    /**
     * Both callbacks hand their work to executor, so binder calls and lock waits run off the
     * callback thread, one at a time and in arrival order.
     */
    public final ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public final void onServiceConnected(ComponentName name, IBinder binder) {
            NlgLogger.info("ff1", "enter onServiceConnected...");
            executor.execute(new Runnable() {
                @Override
                public final void run() {
                    NlgConnectionManager manager = NlgConnectionManager.this;
                    NlgService nlgService = null;
                    try {
                        IPluginService ps = IPluginService.Stub.asInterface(binder);
                        if (ps == null) {
                            NlgLogger.error("ff1", "onServiceConnected:Get PluginService Failed");
                            return;
                        }

                        NlgLogger.info("ff1", "caller packageName is " + manager.context.getPackageName());
                        // The NLG binder is fetched from the plugin service by the key nlg_binder;
                        // null means it was not provided.
                        IBinder remoteBinder = ps.getBinder("nlg_binder");
                        if (remoteBinder != null) {
                            // queryLocalInterface returns the implementation when the binder is in
                            // this process; otherwise calls are wrapped in a Stub.Proxy that goes
                            // through the binder.
                            IInterface localInterface = remoteBinder.queryLocalInterface(
                                    "com.hihonor.voicekit.nlg.service.INLGService");
                            nlgService = localInterface instanceof NlgService
                                    ? (NlgService) localInterface
                                    : new NlgService.Stub.Proxy(remoteBinder);
                            // Returning here still runs the finally block, which is where success
                            // is reported.
                            return;
                        }

                        NlgLogger.error("ff1", "bind service failed, because remoteBinder is null.");
                        return;
                    } catch (RemoteException e) {
                        NlgLogger.error("ff1", "onServiceConnected:Get NlgService Failed");
                    } finally {
                        // Every path ends here: report failure or hand over the bound service
                        if (nlgService == null) {
                            NlgLogger.error("ff1", "bind service failed, because daService is null.");
                            // On failure each client with a callback receives code 1 and message
                            // NOT_CONNECT through notifyClientsStatus.
                            manager.updateConnectionStatus(NlgConnectionManager.ConnectionState.NOT_CONNECT);
                            manager.notifyClientsStatus();
                        } else {
                            NlgLogger.info("ff1", String.format(Locale.ENGLISH, "bind nlgService success,caller pkg is %s.", manager.getCallerPackageName()));
                            manager.onNlgServiceConnected(nlgService);
                        }
                    }
                }
            });
        }

        @Override
        public final void onServiceDisconnected(ComponentName name) {
            NlgLogger.info("ff1", "onServiceDisconnected...");
            executor.execute(new Runnable() {
                @Override
                public final void run() {
                    NlgConnectionManager manager = NlgConnectionManager.this;
                    // The state is set before clients are told, and each client's callback
                    // receives code 1 and message NOT_CONNECT from this captured value.
                    ConnectionState state = ConnectionState.NOT_CONNECT;
                    manager.updateConnectionStatus(state);

                    Lock lock = manager.writeLock;
                    lock.lock();
                    Iterator iter = manager.clientList.iterator();
                    while (iter.hasNext()) {
                        NlgClient client = (NlgClient) iter.next();
                        ClientInfo info = client.serviceConnectCallback;
                        if (info != null) {
                            DeviceNlgUtils.dispatchInitResult(info.utils, info.listener, state.getCode(), state.getMessage());
                        }
                    }

                    lock.unlock();
                }
            });
        }
    };

    public NlgConnectionManager() {
        this.clientList = new ArrayList();
        this.connectionState = ConnectionState.NOT_CONNECT;
        this.context = null;
        this.rwLock = new ReentrantReadWriteLock();
        this.writeLock = rwLock.writeLock();
        // One worker thread with at most 8 waiting tasks: callbacks run one at a time in order,
        // and under the default rejection policy execute throws RejectedExecutionException when
        // the queue is full.
        this.executor = new ThreadPoolExecutor(
                1, 
                1, 
                0L, 
                TimeUnit.MILLISECONDS,
                new LinkedBlockingQueue(8));
    }

    /**
     * Shared instance created when the class loads; its context is null until something sets it.
     */
    public static final NlgConnectionManager instance = new NlgConnectionManager();

    /**
     * Codes 0 to 3 are what clients receive through dispatchInitResult; each message repeats its
     * constant's name.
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
            return this.code;
        }

        public String getMessage() {
            return this.message;
        }
    }

    public void notifyClientsStatus() {
        // The lock stops clientList from changing during iteration and also blocks
        // updateConnectionStatus, so every client sees the same state even though connectionState
        // is re-read per client.
        Lock lock = writeLock;
        lock.lock();
        Iterator iter = clientList.iterator();
        while (iter.hasNext()) {
            NlgClient client = (NlgClient) iter.next();
            ClientInfo info = client.serviceConnectCallback;
            ConnectionState connectionState = this.connectionState;
            if (info != null) {
                int code = connectionState.getCode();
                String msg = connectionState.getMessage();
                DeviceNlgUtils.dispatchInitResult(info.utils, info.listener, code, msg);
            }
        }
        lock.unlock();
    }

    public boolean bindNlgService() {
        try {
            NlgLogger.info("ff1", "start bind NLGLocalService.");
            // The result only says whether the bind request was accepted; the connection outcome
            // arrives later through serviceConnection.
            boolean result = bindPluginService();
            StringBuilder msg = new StringBuilder("trigger bind service result is ");
            msg.append(result);
            NlgLogger.info("ff1", msg.toString());
            return result;
        } catch (SecurityException throwable) {
            // Nothing is logged unless debug logging is on; the method returns false either way.
            if (NlgLogger.debugEnabled == true) {
                String msg = ProviderUtils.concatThree("ff1", ": ", "bindService err SecurityException");
                // For JSONException or any listed type, the message is sanitized, given a suffix
                // and logged at the end without a stack trace; any other type is logged at once
                // with the throwable.
                if (JSONException.class.isAssignableFrom(throwable.getClass())) {
                    String customMsg = NlgLogger.sanitize(msg);
                    StringBuilder sb = new StringBuilder(customMsg);
                    sb.append(" from JSONException!");
                    msg = sb.toString();
                } else {
                    boolean matched = false;
                    if (FileNotFoundException.class.isAssignableFrom(throwable.getClass())
                            || JarException.class.isAssignableFrom(throwable.getClass())) {
                        matched = true;
                    } else {
                        matched = false;
                    }

                    if (matched || MissingResourceException.class.isAssignableFrom(throwable.getClass())) {
                        matched = true;
                    }

                    // NotOwnerException is matched by class name rather than by class literal.
                    if (matched
                            || "java.security.acl.NotOwnerException".equals(throwable.getClass().getName())
                            || ConcurrentModificationException.class.isAssignableFrom(throwable.getClass())
                            || BindException.class.isAssignableFrom(throwable.getClass())) {
                        matched = true;
                    }

                    if (matched
                            || OutOfMemoryError.class.isAssignableFrom(throwable.getClass())
                            || StackOverflowError.class.isAssignableFrom(throwable.getClass())) {
                        matched = true;
                    }

                    if (matched) {
                        msg = NlgLogger.sanitize(msg);
                        StringBuilder sb = new StringBuilder(msg);
                        sb.append(String.valueOf(throwable.getClass()));
                        msg = sb.toString();
                    } else {
                        Log.e("NLG_SDK",NlgLogger.sanitize(msg), throwable);
                        return false;
                    }
                }
                Log.e("NLG_SDK", msg);
            }
            return false;
        }
    }

    public void addClient(NlgClient nlgClient) {
        // Duplicates are found by contains, that is by equals, and only logged as a warning; the
        // client list text is built under the lock and logged after release.
        Lock lock = writeLock;
        lock.lock();
        if (clientList.contains(nlgClient)) {
            String msg = String.format(
                    Locale.ENGLISH, 
                    "current nlgClient is already in connectedClientList, no need add again, nlgClient is %s.",
                    Integer.valueOf(nlgClient.hashCode()));
            NlgLogger.warn("ff1", msg);
        } else {
            clientList.add(nlgClient);
        }
        String clientDesc = String.format(Locale.ENGLISH, "connectedClientList are %s.", describeClients());
        lock.unlock();
        NlgLogger.info("ff1", clientDesc);
    }

    /**
     * Falls back to UNKNOW_PKG while context is unset.
     */
    public String getCallerPackageName() {
        if (context != null) {
            return context.getPackageName();
        }
        return "UNKNOW_PKG";
    }

    /**
     * Lists clients by hash code, for example [12345, 678]; with no clients it returns an empty
     * string, not [].
     */
    public String describeClients() {
        if (clientList.isEmpty()) {
            return "";
        }
        return ((List) clientList.stream()
                .map(client -> Integer.valueOf(client.hashCode()))
                .collect(Collectors.toList())).toString();
    }

    /**
     * True only for IS_CONNECTED, so BEGIN_CREATE_CONNECTION and SERVER_IS_DEAD both count as not
     * connected.
     */
    public boolean isConnected() {
        if (connectionState == ConnectionState.IS_CONNECTED) {
            return true;
        }
        return false;
    }

    public boolean bindPluginService() {
        if (context == null) {
            NlgLogger.error("ff1", "local service not init.");
            return false;
        }
        // An explicit component binds only that package's service, and BIND_AUTO_CREATE has the
        // system start it if it is not running.
        Intent intent = new Intent();
        ComponentName compo = new ComponentName("com.hihonor.voiceengine",
                "com.hihonor.voiceengine.plugin.NlgPluginService");
        intent.setComponent(compo);
        boolean flag = context.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
        if (flag) {
            return true;
        }
        NlgLogger.info("ff1", "NLGAPILocalService is not bound.");
        return false;
    }

    /**
     * @param newStatus 服务连通状态
     */
    public void updateConnectionStatus(ConnectionState newStatus) {
        // The write lock is reentrant, so this also works when called from onNlgServiceConnected,
        // which already holds it.
        NlgLogger.info("ff1", String.format(Locale.ENGLISH, "begin to update connectionStatus to %s.",
                newStatus.getMessage()));
        Lock lock = writeLock;
        lock.lock();
        connectionState = newStatus;
        lock.unlock();
        NlgLogger.info(  "ff1", String.format(Locale.ENGLISH, "success to update connectionStatus to %s.",
                newStatus.getMessage()));
    }

    /**
     * @param nlgService 服务绑定成功
     */
    public void onNlgServiceConnected(NlgService nlgService) {
        // The lock is held across storing the service, setting IS_CONNECTED and notifying, so
        // addClient and the disconnect task cannot interleave; the nested calls take the same lock
        // again.
        Lock lock = writeLock;
        lock.lock();
        this.nlgService = nlgService;
        updateConnectionStatus(ConnectionState.IS_CONNECTED);
        notifyClientsStatus();
        lock.unlock();
    }
}
