/*
 * Keeps one process-wide client that binds to an awareness service and relays requests and events
 * through a dedicated handler thread. Callers hand requests to dispatchRequest, which only posts
 * them as message 1 to AwarenessClientHandler; dispatchOneRequest does the actual send through
 * whichever service proxy matches the sysApp mode chosen in the constructor. Fence requests that
 * are sent are tracked per key in pendingRequests, and later requests for a busy key can be parked
 * in per-key lists in cacheMap instead of being sent. The two ServiceConnection classes fill or
 * clear the proxies and post message 1 on connect and 5 on disconnect, while events arriving
 * through ClientCallback are posted as message 2.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Context;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Message;
import android.util.Log;

import com.hihonor.android.os.SystemPropertiesEx;
import com.hihonor.awareness.client.serviceInterface.AwarenessRequest;
import com.hihonor.awareness.client.serviceInterface.WorkingEvent;

import java.util.HashMap;
import java.util.LinkedList;

public final class AwarenessClient {
    /**
     * Created lazily by getInstance under the class lock; the Context given on that first call is
     * the one the client keeps for later unbinding.
     */
    @SuppressLint("StaticFieldLeak")
    public static AwarenessClient instance;
    /**
     * Maps a fence key to a LinkedList of PendingRequest parked because a request for that key was
     * already pending or parked; it stays null when the client is disabled.
     */
    public HashMap cacheMap;
    public LinkedList cachedRequests;
    /**
     * Read from the msc.bind_awareness_service.enable system property at construction; when false,
     * dispatchRequest refuses every request.
     */
    public boolean enabled;
    public Context context;
    public AwarenessClientHandler clientHandler;
    public HandlerThread handlerThread;
    /**
     * Maps a fence key to the request most recently sent for it; a later needCache request for the
     * same key is parked in cacheMap instead of sent.
     */
    public HashMap pendingRequests;
    /**
     * True when the package holds com.hihonor.awareness.permission.BASE; it selects
     * awarenessService over awarenessServiceNoSigned in dispatchOneRequest and decides whether
     * message 4 or 6 is posted at construction.
     */
    public boolean sysApp;
    /**
     * Each connection object writes only its own proxy field: this one awarenessServiceNoSigned,
     * serviceConnection awarenessService.
     */
    public final NoSignedConnection noSignedServiceConnection;
    public final BoundConnection serviceConnection;
    /**
     * Null until the matching connection reports onServiceConnected and reset to null on
     * disconnect; dispatchOneRequest drops requests while the proxy for the current mode is null.
     */
    public IAwarenessService awarenessService;
    public IAwarenessService awarenessServiceNoSigned;
    /**
     * Attached to each fence request sent by dispatchOneRequest; events it receives go to the
     * handler thread as message 2.
     */
    public ClientCallback eventCallback;

    /**
     * Holder for a fence request kept in pendingRequests or in a cacheMap queue.
     */
    public static final class PendingRequest {
        public AwarenessRequest request;

        public PendingRequest(AwarenessRequest awarenessRequest) {
            this.request = awarenessRequest;
        }
    
    }

    /**
     * Moves each WorkingEvent off the calling thread by posting it as message 2 to clientHandler;
     * a null event is logged and dropped.
     */
    class ClientCallback extends com.hihonor.awareness.client.serviceInterface.a.a_2 {
        @Override
        public final void U(WorkingEvent event) {
            if (event != null) {
                Message message = Message.obtain();
                message.what = 2;
                message.obj = event;
                clientHandler.sendMessage(message);
                return;
            }
            Log.e("AwarenessClient", "event is null");
        }
    
    }

    /**
     * Synchronized so concurrent first calls build only one client; later calls return it and
     * ignore their Context argument.
     */
    public static synchronized AwarenessClient getInstance(Context context) {
        if (instance == null) {
            instance = new AwarenessClient(context);
        }
        return instance;
    }

    /**
     * Reads the enable flag first; when disabled it returns early, leaving context, both maps and
     * the handler null, which the enabled and null checks elsewhere guard against.
     */
    public AwarenessClient(Context context) {
        this.awarenessService = null;
        this.awarenessServiceNoSigned = null;
        this.clientHandler = null;
        this.enabled = true;
        this.eventCallback = new ClientCallback();
        this.serviceConnection = new BoundConnection();
        this.noSignedServiceConnection = new NoSignedConnection();
        Log.i("AwarenessClient", "AwarenessClient created");
        // The system property overrides the true assigned above, and itself defaults to true when
        // unset.
        this.enabled = SystemPropertiesEx.getBoolean("msc.bind_awareness_service.enable", true);
        if (!isAwarenessEnabled()) {
            return;
        }
        this.context = context;
        this.pendingRequests = new HashMap();
        this.cacheMap = new HashMap();
        this.cachedRequests = new LinkedList();
        this.handlerThread = new HandlerThread("honor_awareness_client_thread");
        // The thread has to be running before getLooper can hand back its looper, so every message
        // from this client is then handled on that one thread.
        this.handlerThread.start();
        this.clientHandler = new AwarenessClientHandler(this, this.handlerThread.getLooper());
        String packageName = context.getPackageName();
        Log.d("AwarenessClient", "packageName: " + packageName);
        PackageManager packageManager = context.getPackageManager();
        // A missing PackageManager counts as
        // not granted.
        boolean hasPermission = packageManager != null
                && packageManager.checkPermission("com.hihonor.awareness.permission.BASE", packageName) == PackageManager.PERMISSION_GRANTED;
        this.sysApp = hasPermission;
        AwarenessClientHandler clientHandler = this.clientHandler;
        if (clientHandler != null) {
            // Message 4 is posted when the permission is granted and 6 otherwise; the handler
            // decides what each means.
            clientHandler.sendEmptyMessage(hasPermission ? 4 : 6);
        } else {
            Log.e("AwarenessClient", "clientThreadHandler is null");
        }
    }

    /**
     * Logs the flag on every call.
     */
    public final boolean isAwarenessEnabled() {
        Log.i("AwarenessClient", "isAwarenessEnable:" + this.enabled);
        return this.enabled;
    }

    /**
     * Returns true once the request is queued as message 1 on the handler thread, not when the
     * service has received it; false for a disabled client, a null request or a missing handler.
     */
    public final boolean dispatchRequest(AwarenessRequest awarenessRequest) {
        if (!this.enabled) {
            Log.i("AwarenessClient", "dispatchRequest.isAwarenessEnable false");
            return false;
        } else if (awarenessRequest == null) {
            Log.e("AwarenessClient", "dispatchRequest: request is null");
            return false;
        } else if (this.clientHandler == null) {
            Log.e("AwarenessClient", "dispatchRequest: clientThreadHandler is null");
            return false;
        } else {
            Message message = Message.obtain();
            message.what = 1;
            message.obj = awarenessRequest;
            this.clientHandler.sendMessage(message);
            return true;
        }
    }

    /**
     * Tracks the binding used when sysApp is true.
     */
    class BoundConnection implements ServiceConnection {
        @Override
        public final void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            Log.i("AwarenessClient", "onServiceConnected");
            // The proxy is stored before message 1 is posted so the handler thread sees it set.
            awarenessService = IAwarenessService.Stub.fromSafeBinder(iBinder);
            AwarenessClientHandler clientHandler = AwarenessClient.this.clientHandler;
            if (clientHandler != null) {
                clientHandler.sendEmptyMessage(1);
            }
        }

        @Override
        public final void onServiceDisconnected(ComponentName componentName) {
            Log.e("AwarenessClient", "onServiceDisconnected conn unbindService");
            // Unbinds this connection, clears the proxy so dispatchOneRequest stops sending, then
            // posts message 5.
            AwarenessClient.unbindSafely(AwarenessClient.this, serviceConnection);
            awarenessService = null;
            if (clientHandler != null) {
                clientHandler.sendEmptyMessage(5);
            }
        }
    
    }

    /**
     * Unbinds the given connection from the client's Context without ever throwing: a null Context
     * or any Throwable from unbindService is only logged.
     */
    public static void unbindSafely(AwarenessClient client, ServiceConnection serviceConnection) {
        Context context = client.context;
        String message;
        if (context == null) {
            message = "context == null";
        } else {
            try {
                context.unbindService(serviceConnection);
                return;
            } catch (Throwable th) {
                message = "unbindService err:" + th.getMessage();
            }
        }
        Log.e("AwarenessClient", message);
    }

    /**
     * Sends one request to the proxy for the current mode, or drops it with a log line if that
     * proxy is null. Requests of the four fence types are keyed by request.b(): with needCache set
     * and the key already pending or parked, the request is appended to that key's cacheMap list
     * and not sent; otherwise it is recorded in pendingRequests and a new AwarenessRequest built
     * from it, carrying eventCallback, is sent. Other types go out unchanged, and any exception
     * from sendRequest is logged, not thrown.
     */
    public final void dispatchOneRequest(final AwarenessRequest request, final boolean needCache) {
        AwarenessRequest requestToSend;
        if (request == null) {
            Log.e("AwarenessClient", "dispatchOneRequest: request is null");
            return;
        }
        if (this.sysApp) {
            if (this.awarenessService == null) {
                Log.e("AwarenessClient", "dispatchOneRequest: awarenessService is null");
                return;
            }
        } else if (this.awarenessServiceNoSigned == null) {
            Log.e("AwarenessClient", "dispatchOneRequest: awarenessServiceNoSigned is null");
            return;
        }
        if ("register_fence_by_intent".equals(request.c()) || "register_fence_by_pending_intent".equals(request
                .c()) || "register_fence_by_listener".equals(request.c()) || 
                "unregister_fence".equals(request.c())) {
            String key = request.b();
            System.currentTimeMillis();
            PendingRequest pendingRequest = new PendingRequest(request);
            // A fence request for a key that is still in flight is queued until that one completes.
            if (needCache && (this.pendingRequests.containsKey(key) || this
                    .cacheMap.containsKey(key))) {
                // Appends to the key's existing queue, or starts a one-element queue when the key
                // is only pending.
                if (this.cacheMap.containsKey(key)) {
                    ((LinkedList) this.cacheMap.get(key)).add(pendingRequest);
                } else {
                    LinkedList linkedList = new LinkedList();
                    linkedList.add(pendingRequest);
                    this.cacheMap.put(key, linkedList);
                }
                Log.i("AwarenessClient", "cache request,type=" + request.c() + ",rId=" + 
                        request.d() + ",key=" + key + ",sysApp=" + this.sysApp);
                requestToSend = null;
            } else {
                // With needCache false this replaces any earlier entry for the same key.
                this.pendingRequests.put(key, pendingRequest);
                Log.i("AwarenessClient", "wait result,type=" + 
                        request.c() + ",rId=" + request.d() + ",key=" + key + ",isNeedCache=" + 
                        needCache + ",sysApp=" + this.sysApp);
                AwarenessRequest wrappedRequest = new AwarenessRequest(request);
                wrappedRequest.f(this.eventCallback);
                requestToSend = wrappedRequest;
            }
        } else {
            Log.i("AwarenessClient", "dispatch{" + request.d() + "," + request.c() + "," + request
                    .b() + ",needCache=" + needCache + ",sysApp=" + this.sysApp + "}");
            requestToSend = request;
        }
        // Null here means the request was parked, so nothing is sent.
        if (requestToSend == null) {
            return;
        }
        try {
            if (this.sysApp) {
                this.awarenessService.sendRequest(requestToSend);
            } else {
                this.awarenessServiceNoSigned.sendRequest(requestToSend);
            }
        } catch (Exception e) {
            Log.e("AwarenessClient", "dispatchOneRequest exception:" + e);
        }
    }

    /**
     * Same role as BoundConnection for the mode without the permission, keeping
     * awarenessServiceNoSigned.
     */
    class NoSignedConnection implements ServiceConnection {
        private NoSignedConnection() {
        }

        @Override
        public final void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            Log.i("AwarenessClient", "onServiceNoSignedConnected");
            awarenessServiceNoSigned = IAwarenessService.Stub.fromSafeBinder(iBinder);
            AwarenessClientHandler clientHandler = AwarenessClient.this.clientHandler;
            if (clientHandler != null) {
                clientHandler.sendEmptyMessage(1);
            }
        }

        @Override
        public final void onServiceDisconnected(ComponentName componentName) {
            Log.e("AwarenessClient", "onServiceNoSignedDisconnected connNoSigned unbindService");
            AwarenessClient.unbindSafely(AwarenessClient.this, noSignedServiceConnection);
            awarenessServiceNoSigned = null;
            if (clientHandler != null) {
                clientHandler.sendEmptyMessage(5);
            }
        }
    
    
}
}
