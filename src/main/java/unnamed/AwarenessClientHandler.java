/*
 * Runs the awareness client's work on this handler's looper, chosen by message code: 1 queues a
 * request and either sends all queued requests out or schedules a service bind, 2 hands a result
 * to the caller's listener, 3 sends the next cached request for a key, 4 and 6 bind the signed or
 * no-signed service, and 5 drops pending and cached requests. All state lives on the shared
 * AwarenessClient. Each handled result (2) posts a 3 for its key, so every delivered result
 * releases at most one more cached request for that key.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.RemoteException;
import android.util.Log;

import com.hihonor.awareness.client.serviceInterface.AwarenessRequest;
import com.hihonor.awareness.client.serviceInterface.IResultListener;
import com.hihonor.awareness.client.serviceInterface.WorkingEvent;

import java.util.LinkedList;
import java.util.Objects;

public final class AwarenessClientHandler extends Handler {
    public final AwarenessClient client;

    public AwarenessClientHandler(AwarenessClient client, Looper looper) {
        super(looper);
        this.client = client;
    }

    @Override
    public final void handleMessage(Message msg) {
        int what;
        String message;
        // Cases read msg.obj by type. An object of the wrong type is ignored rather than failing,
        // except in case 1, where the dispatch check still runs.
        switch (msg.what) {
            case 1:
                AwarenessClient awarenessClient = this.client;
                Object obj = msg.obj;
                Objects.requireNonNull(awarenessClient);
                // The request is queued before the connection check, so it waits in cachedRequests
                // while a bind is pending.
                if (obj instanceof AwarenessRequest) {
                    awarenessClient.cachedRequests.add((AwarenessRequest) obj);
                }
                // A system app must have the signed service; any other caller needs the no-signed
                // one. When a system app's signed service is already connected, the else-if below
                // is taken because sysApp is true.
                if (awarenessClient.sysApp && awarenessClient.awarenessService == null) {
                    Log.i("AwarenessClient", "beginDispatch: awarenessService == null, call connectService");
                    Handler handler = awarenessClient.clientHandler;
                    // With no clientHandler, no bind is scheduled and the request stays queued.
                    if (handler != null) {
                        what = 4;
                        // Removing a pending 4 before posting a new one merges bursts: three
                        // dispatches 30 ms apart give one bind attempt, 100 ms after the last.
                        handler.removeMessages(4);
                        awarenessClient.clientHandler.sendEmptyMessageDelayed(what, 100);
                        return;
                    }
                    return;
                } else if (awarenessClient.sysApp || awarenessClient.awarenessServiceNoSigned != null) {
                    // Drains every queued request, including ones cached during earlier failed
                    // checks, in the queue's poll order.
                    while (!awarenessClient.cachedRequests.isEmpty()) {
                        awarenessClient.dispatchOneRequest((AwarenessRequest) awarenessClient.cachedRequests.poll(), true);
                    }
                    return;
                } else {
                    Log.i("AwarenessClient", "beginDispatch: awarenessServiceNoSigned == null, call connectServiceNoSigned");
                    Handler handler2 = awarenessClient.clientHandler;
                    if (handler2 != null) {
                        what = 6;
                        handler2.removeMessages(6);
                        awarenessClient.clientHandler.sendEmptyMessageDelayed(what, 100);
                        return;
                    }
                    return;
                }
            case 2:
                AwarenessClient awarenessClient2 = this.client;
                Object obj2 = msg.obj;
                Objects.requireNonNull(awarenessClient2);
                if (obj2 instanceof WorkingEvent) {
                    WorkingEvent workingEvent = (WorkingEvent) obj2;
                    // pendingRequests maps an event key to the request that is waiting for its
                    // result.
                    AwarenessClient.PendingRequest pendingRequest = (AwarenessClient.PendingRequest) awarenessClient2.pendingRequests.get(workingEvent.getKey());
                    if (pendingRequest != null) {
                        IResultListener origListener = pendingRequest.request.getListener();
                        if (origListener != null) {
                            try {
                                // A RemoteException from the caller's process is only logged, so
                                // the entry is still removed and the next cached request is still
                                // released.
                                origListener.onResult(workingEvent);
                            } catch (RemoteException e) {
                                StringBuilder sb = new StringBuilder();
                                sb.append("origListener.onResult.error:");
                                sb.append(e.toString());
                                Log.e("AwarenessClient", sb.toString());
                            }
                        }
                        // Removal comes after the listener call. A second event with the same key
                        // then finds no entry and takes the error branch below.
                        awarenessClient2.pendingRequests.remove(workingEvent.getKey());
                        Log.i("AwarenessClient", "handle wait rm for " + workingEvent.getKey());
                        // Posting message 3 with the key lets the next cached request for that key
                        // go out only after this result is handled.
                        Message obtain = Message.obtain();
                        obtain.what = 3;
                        obtain.obj = workingEvent.getKey();
                        awarenessClient2.clientHandler.sendMessage(obtain);
                        return;
                    }
                    // No message 3 is posted on this path, so cached requests for this key are not
                    // released by this event.
                    Log.e("AwarenessClient", "innerListener: waitResultReqList get fail,key=" + workingEvent.getKey());
                    return;
                }
                return;
            case 3:
                AwarenessClient awarenessClient3 = this.client;
                Object obj3 = msg.obj;
                Objects.requireNonNull(awarenessClient3);
                if (obj3 instanceof String) {
                    String key = (String) obj3;
                    if (awarenessClient3.cacheMap.containsKey(key)) {
                        LinkedList list = (LinkedList) awarenessClient3.cacheMap.get(key);
                        if (list != null) {
                            AwarenessClient.PendingRequest pendingRequest2 = (AwarenessClient.PendingRequest) list.poll();
                            if (pendingRequest2 != null) {
                                StringBuilder builder = new StringBuilder("dispatchWaitingRequest: dispatch cache request, for key=").append(key).append(",messagetype=");
                                builder.append(pendingRequest2.request.getMessageType());
                                Log.i("AwarenessClient", builder.toString());
                                awarenessClient3.dispatchOneRequest(pendingRequest2.request, false);
                                // the remaining cached requests for this key stay queued
                                return;
                            } else {
                                Log.i("AwarenessClient", "dispatchWaitingRequest: list is empty for key=" + key + ",remove list");
                            }
                        } else {
                            Log.e("AwarenessClient", "dispatchWaitingRequest: list is null for key=" + key + ",remove list");
                        }
                        // Reached when the list is null or already empty. Dropping the key means a
                        // later message 3 for it only logs "no cached".
                        awarenessClient3.cacheMap.remove(key);
                        return;
                    }
                    Log.i("AwarenessClient", "dispatch no cached for " + key);
                    return;
                }
                return;
            case 4:
                AwarenessClient awarenessClient4 = this.client;
                // The checks run in order, and only the first failing one is logged. An already
                // connected service is treated as a logged no-op.
                if (awarenessClient4.context == null) {
                    message = "connectService: context is null";
                } else if (!PackageChecker.isInstalled(awarenessClient4.context)) {
                    message = "connectService: awareness apk is not installed";
                } else if (awarenessClient4.awarenessService != null) {
                    message = "connectService: Service is already connected.";
                } else {
                    // Setting the package makes the intent explicit, which Android requires for
                    // bindService.
                    Intent intent = new Intent();
                    intent.setAction("com.hihonor.awareness.connect");
                    intent.setPackage("com.hihonor.awareness");
                    try {
                        Log.i("AwarenessClient", "begin connectService");
                        // A SecurityException is logged below instead of being thrown.
                        awarenessClient4.context.bindService(intent, awarenessClient4.serviceConnection, Context.BIND_AUTO_CREATE);
                        return;
                    } catch (SecurityException e) {
                        message = "connectService: bindService fail,error is " + e.toString();
                    }
                }
                Log.e("AwarenessClient", message);
                return;
            case 5:
                AwarenessClient awarenessClient5 = this.client;
                Objects.requireNonNull(awarenessClient5);
                Log.d("AwarenessClient", "releaseRequest");
                // Only pendingRequests and cacheMap are cleared. Requests still waiting in
                // cachedRequests for a connection stay queued.
                if (!awarenessClient5.pendingRequests.isEmpty()) {
                    awarenessClient5.pendingRequests.clear();
                }
                if (!awarenessClient5.cacheMap.isEmpty()) {
                    awarenessClient5.cacheMap.clear();
                    return;
                }
                return;
            case 6:
                AwarenessClient awarenessClient6 = this.client;
                if (awarenessClient6.context == null) {
                    message = "connectServiceNoSigned: context is null";
                } else if (!PackageChecker.isInstalled(awarenessClient6.context)) {
                    message = "connectServiceNoSigned: awareness apk is not installed";
                } else if (awarenessClient6.awarenessServiceNoSigned != null) {
                    message = "connectServiceNoSigned: ServiceNoSigned is already connected.";
                } else {
                    // Mirrors case 4, but uses the no-signed action and noSignedServiceConnection,
                    // and checks awarenessServiceNoSigned.
                    Intent intent2 = new Intent();
                    intent2.setAction("com.hihonor.awarenessnosigned.connect");
                    intent2.setPackage("com.hihonor.awareness");
                    try {
                        Log.i("AwarenessClient", "begin connectServiceNoSigned");
                        awarenessClient6.context.bindService(intent2, awarenessClient6.noSignedServiceConnection, Context.BIND_AUTO_CREATE);
                        return;
                    } catch (SecurityException e) {
                        message = "connectServiceNoSigned: bindService fail,error is " + e.toString();
                    }
                }
                Log.e("AwarenessClient", message);
                return;
            // Any other message code is ignored.
            default:
                return;
        }
    }
}
